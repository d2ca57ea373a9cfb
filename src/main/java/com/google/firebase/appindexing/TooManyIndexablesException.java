/*
 * AppIndexException; the no-argument constructor supplies a fixed message asking for smaller
 * batches.
 */
package com.google.firebase.appindexing;

public class TooManyIndexablesException extends AppIndexException {
    public TooManyIndexablesException() {
        super("Too many Indexables provided. Try splitting them in batches.");
    }

    public TooManyIndexablesException(String str) {
        super(str);
    }
}
