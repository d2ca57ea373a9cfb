package com.renrifen.kidsmath;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Starts the default FirebaseApp, which AppIndex.getInstance reads on the home screen.
 */
public class KidsMathApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
