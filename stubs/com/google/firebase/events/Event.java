// Stand-in for Firebase's event type (firebase-components is not used: its served versions need
// AndroidX and hold their own EventBus): an event that EventBus delivers to the handlers of its type.
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;

    public Event(Class<T> type) {
        this.type = type;
    }

    /** The event's type, which picks its handlers. */
    public Class<T> getType() {
        return type;
    }
}
