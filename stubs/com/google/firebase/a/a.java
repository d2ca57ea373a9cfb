// Stand-in for Firebase's event type (not served by Maven Central): an event that EventBus delivers
// to the handlers of its type.
package com.google.firebase.a;

public class a<T> {
    private final Class<T> type;

    public a(Class<T> type) {
        this.type = type;
    }

    /** The event's type, which picks its handlers. */
    public Class<T> a() {
        return type;
    }
}
