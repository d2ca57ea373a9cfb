/*
 * Final IndexException subtype, so it is also an AppIndexException.
 */
package com.google.firebase.appindexing;

public final class QuotaException extends IndexException {
    public QuotaException(String str) {
        super(str);
    }
}
