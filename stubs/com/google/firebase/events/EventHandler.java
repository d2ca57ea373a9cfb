// Stand-in for Firebase's event handler (firebase-components is not used; see Event).
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
