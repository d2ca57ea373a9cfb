/*
 * Final AppIndexException subtype that adds nothing but its own type.
 */
package com.google.firebase.appindexing;

public final class ConnectionException extends AppIndexException {
    public ConnectionException(String str) {
        super(str);
    }
}
