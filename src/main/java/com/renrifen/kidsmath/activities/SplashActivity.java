/*
 * Decides on each launch whether to show the help screen. When the stored flag "activity_executed"
 * is true, it opens home and finishes before any layout is set. Otherwise it shows help, and the
 * play button stores the flag and then opens home. Both paths go through openHome, which finishes
 * this screen so that pressing back on home does not return here.
 */
package com.renrifen.kidsmath.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrifen.kidsmath.R;

/**
 * The launcher. Shows the help screen until "activity_executed" is stored, then opens the home
 * screen.
 */
public class SplashActivity extends AppCompatActivity {

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // A missing key reads as false, so the first launch, and any launch after the flag is
        // removed, shows help.
        if (preferences.getBoolean("activity_executed", false)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_splash);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Chicle-Regular.ttf");
        ((TextView) findViewById(R.id.txt_how_to_play)).setTypeface(typeface);
        Button playButton = findViewById(R.id.btn_play);
        playButton.setTypeface(typeface);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes the flag synchronously before home opens, so the next launch skips
                // help.
                preferences.edit().putBoolean("activity_executed", true).commit();
                openHome();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
