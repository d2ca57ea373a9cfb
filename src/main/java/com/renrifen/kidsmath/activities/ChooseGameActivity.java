/*
 * Shows the menu for the game type received under "Key_id": a GIF picked for that type, a banner
 * ad, and practice, exam and back buttons. Practice and exam both open ChooseLevelActivity with
 * the type under "mathfun" and "practice" or "Exam" under "activity"; the back button and the
 * system back key return to HomeActivity. A bird-sound MediaPlayer is rebuilt on each resume,
 * stopped on pause and released on destroy, and the window is kept in immersive fullscreen.
 */
package com.renrifen.kidsmath.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.db.DbHelper;
import com.renrifen.kidsmath.ui.UiHelper;

public class ChooseGameActivity extends AppCompatActivity implements View.OnClickListener {


    private Button mathFunButton, examsButton, backButton;

    private AdView adView;
    private AdRequest adRequest;

    private MediaPlayer player;
    private DbHelper dbHelper;
    private String gameType;
    private SharedPreferences prefs;

    /**
     * Set to this activity in onCreate before initViews reads assets through it.
     */
    private Context context;

    /**
     * Initialize the views.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        adView = findViewById(R.id.adView);

        ImageView monkeyImg = findViewById(R.id.img_monkey);
        ImageView butterflyImg = findViewById(R.id.img_butterfly);

        // AUTOMATIC lets Glide choose what to cache on disk according to where each GIF comes
        // from.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(this).asGif().load(R.drawable.butterfly).apply(requestOptions).into(butterflyImg);

        // The five known types each load their own monkey GIF; any other string leaves the image
        // empty, and a null gameType throws here, which onCreate catches before the listeners and
        // the ad are set.
        if (gameType.equals("Addition")) {
            Glide.with(this).asGif().load(R.drawable.monkeygif).apply(requestOptions).into(monkeyImg);
        }
        if (gameType.equals("Minus")) {
            Glide.with(this).asGif().load(R.drawable.monkeygif_sub).apply(requestOptions).into(monkeyImg);
        }
        if (gameType.equals("Multiplication")) {
            Glide.with(this).asGif().load(R.drawable.monkeygif_mul).apply(requestOptions).into(monkeyImg);
        }
        if (gameType.equals("Division")) {
            Glide.with(this).asGif().load(R.drawable.monkeygif_div).apply(requestOptions).into(monkeyImg);
        }
        if (gameType.equals("random")) {
            Glide.with(this).asGif().load(R.drawable.monkeygif_random).apply(requestOptions).into(monkeyImg);
        }


        mathFunButton = findViewById(R.id.btn_mathfun);
        mathFunButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
        examsButton = findViewById(R.id.btn_exams);
        examsButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
        backButton = findViewById(R.id.btn_back);
        backButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
    }

    /**
     * Set the Click Listeners for buttons.
     */
    private void setListeners() {
        // All three buttons route to onClick, which switches on the view id.
        mathFunButton.setOnClickListener(this);
        examsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Create the Ad Request.
     */
    private void buildAdRequest() {
        adRequest = new AdRequest.Builder().build();
    }

    /**
     * Load the AdBanner
     */
    private void loadAd() {
        // Uses the request from buildAdRequest, so the two must run in that order.
        adView.loadAd(adRequest);
    }

    /**
     * Opens HomeActivity without the CLEAR_TOP flag the back button uses, then finishes;
     * overridePendingTransition after finish sets the closing animation.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ChooseGameActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Handle the button clicks.
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent(ChooseGameActivity.this, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity in this task forward and closes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.btn_mathfun:
                Intent mathfunIntent = new Intent(this, ChooseLevelActivity.class);
                // This screen is not finished, so leaving the level screen comes back here; only
                // the "activity" value differs between the two buttons.
                mathfunIntent.putExtra("mathfun", gameType);
                mathfunIntent.putExtra("activity", "practice");
                startActivity(mathfunIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.btn_exams:
                Intent examIntent = new Intent(this, ChooseLevelActivity.class);
                examIntent.putExtra("activity", "Exam");
                examIntent.putExtra("mathfun", gameType);
                startActivity(examIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    /**
     * Forces landscape again on any configuration change delivered to this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_game);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Order matters: context and prefs are set before initViews and onResume read them, and
        // buildAdRequest runs before loadAd uses its request; a failure anywhere is logged and
        // skips the steps after it.
        try {
            gameType = getIntent().getStringExtra("Key_id");

            context = this;
            prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            player = MediaPlayer.create(this, R.raw.birds);
            dbHelper = new DbHelper(this);
            initViews();
            setListeners();
            buildAdRequest();
            loadAd();

        } catch (Exception e) {
            Log.e("ChooseGameActivity", "" + e.toString());
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player is the one made by the latest onResume; it is stopped if still playing, then
        // released.
        if (player.isPlaying()) {
            player.stop();

        }
        player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stops playback; the player is released by the next onResume or by onDestroy.
        if (player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a new player, after releasing the previous one.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, R.raw.birds);
        try {
            // Hands the new player and prefs to UiHelper.playOrStopMusic; any exception is printed
            // and the screen carries on.
            UiHelper.playOrStopMusic(this, player, prefs, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the immersive fullscreen flags each time the window gains focus; TargetApi marks
     * IMMERSIVE_STICKY as needing KitKat.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


}
