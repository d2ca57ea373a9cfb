// Stand-in for Play services' task (not served by Maven Central): the finished result of AppIndex.update.
package com.google.android.gms.d;

public class g<TResult> {
}
