// Stand-in for Firebase's built indexable (not served by Maven Central): an item's type, phrases and
// URL, and its metadata type.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;

import com.google.firebase.appindexing.Indexable;

import java.util.ArrayList;
import java.util.List;

public final class Thing implements Indexable {
    final String type;
    final List<String> phrases;
    final String url;

    public Thing(String type, List<String> phrases, String url) {
        this.type = type;
        this.phrases = new ArrayList<>(phrases);
        this.url = url;
    }

    /** An item's metadata. */
    public static final class a {
        final boolean webPageUrlSet;
        final int priority;
        final String label;
        final Bundle extras;

        public a(boolean webPageUrlSet, int priority, String label, Bundle extras) {
            this.webPageUrlSet = webPageUrlSet;
            this.priority = priority;
            this.label = label;
            this.extras = extras;
        }
    }
}
