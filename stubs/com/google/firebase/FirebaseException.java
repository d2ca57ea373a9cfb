// Stand-in for Firebase's FirebaseException (not served by Maven Central): base of the indexing exceptions.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
