/*
 * Holds two builders: ThingBuilder, which passes the type name "Thing" to its parent a.a unless
 * another name is given, and ThingMetadataBuilder, whose flag, priority and label start from the
 * values dt.a.n() returns and which build wraps with its extras Bundle into a Thing.a.
 */
package com.google.firebase.appindexing;

import android.os.Bundle;

import com.google.android.gms.internal.c.dt;
import com.google.firebase.appindexing.internal.Thing;

public interface Indexable {

    public static class ThingBuilder extends com.google.firebase.appindexing.a.a<ThingBuilder> {
        public ThingBuilder() {
            this("Thing");
        }

        public ThingBuilder(String str) {
            super(str);
        }
    }

    public interface ThingMetadata {

        public static final class ThingMetadataBuilder {
            private boolean wasWebPageUrlSet = dt.a.n().k();
            private int priority = dt.a.n().l();
            private String label = dt.a.n().m();
            private final Bundle extras = new Bundle();

            public final Thing.a build() {
                return new Thing.a(this.wasWebPageUrlSet, this.priority, this.label, this.extras);
            }
        }
    }
}
