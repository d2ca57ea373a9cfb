// Stand-in for Firebase's event handler (not served by Maven Central).
package com.google.firebase.a;

public interface b<T> {
    void a(a<T> event);
}
