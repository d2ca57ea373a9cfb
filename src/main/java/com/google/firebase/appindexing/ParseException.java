/*
 * Final AppIndexException subtype; the message is its only content.
 */
package com.google.firebase.appindexing;

public final class ParseException extends AppIndexException {
    public ParseException(String str) {
        super(str);
    }
}
