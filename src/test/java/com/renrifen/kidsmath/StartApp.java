package com.renrifen.kidsmath;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.renrifen.kidsmath.activities.HomeActivity;
import com.renrifen.kidsmath.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in Robolectric, its host here: the launcher, then the home screen, whose buttons
 * it prints. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.btn_play).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.btn_addition, R.id.btn_subtraction, R.id.btn_multiplication,
                R.id.btn_division, R.id.btn_count, R.id.btn_random}) {
            System.out.println(((Button) home.findViewById(id)).getText());
        }
    }
}
