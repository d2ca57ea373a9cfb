/*
 * Final AppIndexException subtype that carries only the given message.
 */
package com.google.firebase.appindexing;

public final class StorageException extends AppIndexException {
    public StorageException(String str) {
        super(str);
    }
}
