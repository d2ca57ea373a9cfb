/*
 * Hands out one shared AppIndex, made lazily and held only weakly.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

public abstract class AppIndex {
    @GuardedBy("AppIndex.class")
    private static WeakReference<AppIndex> instance;

    public abstract Task<Void> update(Indexable... indexableArr);

    public static synchronized AppIndex getInstance() {
        AppIndex appIndex = instance == null ? null : instance.get();
        // Null before the first call and after the garbage collector has cleared the weak
        // reference; either way a new g is built on the default FirebaseApp's application context.
        if (appIndex == null) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            appIndex = new com.google.firebase.appindexing.internal.g(context);
            instance = new WeakReference<>(appIndex);
        }
        return appIndex;
    }
}
