// Stand-in for Play services' indexing metadata defaults (not served by Maven Central): not set as a
// web page URL, priority 0, no label.
package com.google.android.gms.internal.c;

public final class dt {
    public static final dt a = new dt();

    private dt() {
    }

    /** The default metadata values. */
    public dt n() {
        return this;
    }

    public boolean k() {
        return false;
    }

    public int l() {
        return 0;
    }

    public String m() {
        return "";
    }
}
