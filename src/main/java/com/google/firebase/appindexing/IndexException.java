/*
 * AppIndexException subtype, left open so QuotaException can extend it.
 */
package com.google.firebase.appindexing;

public class IndexException extends AppIndexException {
    public IndexException(String str) {
        super(str);
    }
}
