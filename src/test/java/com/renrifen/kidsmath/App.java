package com.renrifen.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.AppIndex;
import com.renrifen.kidsmath.activities.HomeActivity;
import com.renrifen.kidsmath.activities.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app in tests as a user does: from the launcher, by clicks, screen to screen.
 */
public final class App {

    private App() {
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.renrifen.kidsmath", Context.MODE_PRIVATE);
    }

    /** A later start: the launcher goes straight to the home screen. Sounds get a host to play. */
    public static HomeActivity startHome() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        prefs().edit().putBoolean("activity_executed", true).commit();
        return next(Robolectric.setupActivity(SplashActivity.class), HomeActivity.class);
    }

    /** Opens the screen that from started last, checking that it is of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static PopupWindow openSettings(HomeActivity home) {
        home.findViewById(R.id.home_setting).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static <T extends View> T popupItem(HomeActivity home, int id) {
        return openSettings(home).getContentView().findViewById(id);
    }

    /** A fresh process: the default FirebaseApp and the index belong to this test's application. */
    public static void freshFirebase() {
        ReflectionHelpers.setStaticField(FirebaseApp.class, "defaultApp", null);
        ReflectionHelpers.setStaticField(AppIndex.class, "instance", null);
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** The host that moves a screen through its lifecycle. */
    public static Instrumentation host(Activity activity) {
        return ReflectionHelpers.getField(activity, "mInstrumentation");
    }

    /** Another screen, a chooser or the voice-data check covers this one and then closes. */
    public static void pauseAndResume(Activity activity) {
        host(activity).callActivityOnPause(activity);
        host(activity).callActivityOnResume(activity);
    }

    /** Lets Glide decode in the background and post its result. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
