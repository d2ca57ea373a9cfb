// Stand-in for Firebase's event publisher (not served by Maven Central).
package com.google.firebase.a;

public interface c {
    void a(a<?> event);
}
