// Stand-in for Firebase's FirebaseException (Maven Central serves only its AndroidX versions): base
// of the indexing exceptions.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
