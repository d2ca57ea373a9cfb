/*
 * Shows the level buttons and a back button for a game type and mode handed over by the previous
 * screen, and passes the chosen level on to the game screen together with both of those values.
 * onCreate reads the extras and the preferences once, and onClick uses them later. onResume
 * creates a new music player each time the screen comes to the front, and onPause releases it, so
 * a player exists only while the screen is in front. The rules dialog shown at creation depends on
 * whether the mode equals "Exam".
 */
package com.renrifen.kidsmath.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.ui.UiHelper;

/**
 * Lets the user choose the level for the game type under "mathfun", in the mode under "activity"
 * ("practice" or "Exam"). Each level button carries its level word as its tag.
 */
public class ChooseLevelActivity extends AppCompatActivity implements View.OnClickListener {

    private String gameType;
    private String mode;
    private MediaPlayer player;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_level);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        gameType = getIntent().getStringExtra("mathfun");
        mode = getIntent().getStringExtra("activity");
        // This is the package-named preferences file, the same store the launcher and the sound
        // setting use. It is handed to UiHelper.playOrStopMusic on every resume.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Chicle-Regular.ttf");
        // The back button shares this listener. onClick tells it apart by id and treats every
        // other view as a level button.
        for (int id : new int[]{R.id.btn_level_one, R.id.btn_level_two, R.id.btn_level_three, R.id.btn_back}) {
            Button button = findViewById(id);
            button.setTypeface(typeface);
            button.setOnClickListener(this);
        }
        // Writing "Exam".equals(mode) keeps a missing "activity" extra from throwing; a null mode
        // or any other word gets the practice rules.
        UiHelper.showLevelInstruction(this, getString("Exam".equals(mode) ? R.string.exam_rules : R.string.practice_rules));
    }

    @Override
    public void onClick(View v) {
        // Back starts nothing: it finishes this screen and plays the reverse slide, so the user
        // returns to the game choice.
        if (v.getId() == R.id.btn_back) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return;
        }
        Intent intent = new Intent(this, ArithmaticOperationActivity.class);
        intent.putExtra("mathfun", gameType);
        // The tag is cast to String, so every level button needs a String tag. A button with no
        // tag would pass a null level to the game.
        intent.putExtra("level", (String) v.getTag());
        intent.putExtra("activity", mode);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new player is needed on every resume because onPause released the previous one.
        player = MediaPlayer.create(this, R.raw.birds);
        // A failure while starting the music is printed and swallowed, so the screen stays usable
        // without sound.
        try {
            UiHelper.playOrStopMusic(this, player, prefs, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
