/*
 * Covers the launch flow: a first start through help and its play button, a later start going
 * straight home, the help item clearing the flag so help shows again, and the demo screen's
 * repeating picture animation. Each test that reaches home first gives the shadow media player
 * media info, so home's music can be created.
 */
package com.renrifen.kidsmath;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renrifen.kidsmath.activities.DemoActivity;
import com.renrifen.kidsmath.activities.HomeActivity;
import com.renrifen.kidsmath.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartShowsHelpThenHomeWithFlagStored() {
        // Gives the home screen's sounds media info in the shadow player, as App.startHome does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btn_play).performClick();
        assertTrue(App.prefs().getBoolean("activity_executed", false));
        assertTrue(splash.isFinishing());
        App.next(splash, HomeActivity.class);
    }

    @Test
    public void laterStartGoesStraightHome() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        App.prefs().edit().putBoolean("activity_executed", true).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.isFinishing());
        // When the flag is true, no layout is ever set, so the play button does not exist.
        assertNull(splash.findViewById(R.id.btn_play));
        App.next(splash, HomeActivity.class);
    }

    @Test
    public void helpFromHomeShowsHelpAgain() {
        HomeActivity home = App.startHome();
        App.popupItem(home, R.id.pop_help).performClick();
        // Help removes the key rather than setting it to false; either way the launcher reads a
        // missing key as false.
        assertFalse(App.prefs().contains("activity_executed"));
        SplashActivity splash = App.next(home, SplashActivity.class);
        assertFalse(splash.isFinishing());
        assertTrue(splash.findViewById(R.id.btn_play).isShown());
    }

    @Test
    public void demoPictureMovesInALoop() {
        HomeActivity home = App.startHome();
        App.popupItem(home, R.id.pop_demo).performClick();
        // Created only: the host runs view animations at once, and this one never ends.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, shadowOf(home).getNextStartedActivity()).create().get();
        ImageView picture = demo.findViewById(R.id.img_demo);
        Animation animation = picture.getAnimation();
        assertTrue(animation instanceof TranslateAnimation);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time until the animation has started at or after 2000 ms
        // on the looper clock. The 1000-frame cap stops the loop from spinning forever if the
        // animation never repeats.
        for (int frame = 0; frame < 1000 && animation.getStartTime() < 2000; frame++) {
            looper.runOneTask();
        }
        // The same animation object is still attached, and its start time has moved past 2000 ms,
        // so it was restarted in place rather than ended or replaced.
        assertSame(animation, picture.getAnimation());
        assertTrue(animation.getStartTime() >= 2000);
    }
}
