// Stand-in for Firebase's event publisher (firebase-components is not used; see Event).
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
