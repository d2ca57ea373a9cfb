/*
 * Parent of the app-indexing exceptions here; it carries only a message.
 */
package com.google.firebase.appindexing;

import com.google.firebase.FirebaseException;

public class AppIndexException extends FirebaseException {
    public AppIndexException(String str) {
        super(str);
    }
}
