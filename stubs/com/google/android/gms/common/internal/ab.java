// Stand-in for Play services' precondition helper (not served by Maven Central): the null check.
package com.google.android.gms.common.internal;

public final class ab {
    private ab() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
