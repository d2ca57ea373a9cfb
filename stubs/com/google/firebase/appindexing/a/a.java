// Stand-in for Firebase's indexable builder base (not served by Maven Central): collects the type,
// the phrases and the URL of an item, and builds it.
package com.google.firebase.appindexing.a;

import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.internal.Thing;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T extends a<?>> {
    private final String type;
    private final List<String> phrases = new ArrayList<>();
    private String url;

    protected a(String type) {
        this.type = type;
    }

    /** Adds a phrase that finds the item. */
    @SuppressWarnings("unchecked")
    public T a(String phrase) {
        phrases.add(phrase);
        return (T) this;
    }

    /** Sets the item's URL. */
    @SuppressWarnings("unchecked")
    public T b(String url) {
        this.url = url;
        return (T) this;
    }

    public Indexable build() {
        return new Thing(type, phrases, url);
    }
}
