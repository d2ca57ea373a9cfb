/*
 * Home screen of a landscape math game for children. onCreate reads shared preferences, starts the
 * background music, loads a banner ad, creates a text-to-speech engine and collects the locales
 * for which the engine reports voice data. The operation buttons save the language and the sound
 * flag, then open the game chooser or the counting screen. The settings icon opens a popup with
 * help, demo, language, share, rate and sound entries. A language choice changes the resource
 * locale and the TTS voice, saves it under "Language", and starts the engine's voice-data check,
 * whose answer arrives in onActivityResult with request code 1.
 */
package com.renrifen.kidsmath.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.AppIndex;
import com.google.firebase.appindexing.Indexable;
import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.model.OperationLevel;
import com.renrifen.kidsmath.ui.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This activity behaves as a home screen.
 */

public class HomeActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {

    private AdRequest adRequest;
    private TextToSpeech tts;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Language code kept in step with the "Language" preference, for example "en" or "pt-BR"; it
     * is written back before each game screen starts.
     */
    private String language;
    private LinearLayout rootLayout;
    private MediaPlayer mediaPlayer;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private Button randomButton;
    /**
     * Static, so every instance of this screen shares it; true means the music is muted. It is
     * loaded from the "Key" preference in onCreate and written back to it on each toggle and
     * navigation.
     */
    private static boolean soundOff;
    private AdView adView;
    private ImageView planeImage;
    private Button additionButton;
    private Button subtractionButton;
    private Button multiplicationButton;
    private Button divisionButton;
    private Button countButton;
    private ImageView settingImage;
    /**
     * Static and rebuilt from scratch each time the language dialog opens, as pairs of display
     * label and language code.
     */
    private static ArrayList<OperationLevel> languageItems;
    private AlertDialog.Builder languageDialogBuilder;
    private ArrayList<String> languageCodes;
    private Map<String, String> languageMap;
    private ListView languageListView;
    private ArrayList<String> languageLabels;
    private OperationLevel languageItem;
    private String selectedLanguage;
    /**
     * Filled in onCreate with hyphen-form locales, for example "en_US" becomes new
     * Locale("en-US"). The language dialog and onInit build their locales the same way, so
     * membership tests compare like with like.
     */
    private ArrayList<Locale> supportedLocales;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * closes the app.
     */
    private boolean exitPending=false;
    private FirebaseAnalytics firebaseAnalytics;

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    private void showPopup(View anchorView) {
        View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.poppup_window, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events, so back and touches outside close it.
        popupWindow.setFocusable(true);

        // Show anchored to the clicked view
        popupWindow.showAsDropDown(anchorView);
        UiHelper.dimPopupBackground(popupWindow);

        TextView helpText = popupView.findViewById(R.id.pop_help);
        Typeface helpTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        helpText.setTypeface(helpTypeface);
        Drawable drawable = context.getResources().getDrawable(R.drawable.tutorials);
        // setCompoundDrawables draws only within the bounds it is given, so each icon gets an
        // explicit pixel size first: 50x50 here and 40x35 for share and rate.
        drawable.setBounds(0, 0, 50, 50);
        helpText.setCompoundDrawables(drawable, null, null, null);


        TextView demo = popupView.findViewById(R.id.pop_demo);
        Typeface typefaceDemo = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        demo.setTypeface(typefaceDemo);
        Drawable d = context.getResources().getDrawable(R.drawable.demo);
        d.setBounds(0, 0, 50, 50);
        demo.setCompoundDrawables(d, null, null, null);

        //language

        TextView languageText = popupView.findViewById(R.id.pop_language);
        Typeface typefaceLanguage = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        languageText.setTypeface(typefaceLanguage);
        Drawable drawableLanguage = context.getResources().getDrawable(R.drawable.language);
        drawableLanguage.setBounds(0, 0, 50, 50);
        languageText.setCompoundDrawables(drawableLanguage, null, null, null);


        // Share

        TextView shareText = popupView.findViewById(R.id.pop_share);
        Typeface typefaceShare = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        shareText.setTypeface(typefaceShare);
        Drawable drawableShare = context.getResources().getDrawable(R.drawable.ic_new_share);
        drawableShare.setBounds(0, 0, 40, 35);
        shareText.setCompoundDrawables(drawableShare, null, null, null);

        //rate

        TextView rateText = popupView.findViewById(R.id.pop_ratus);
        Typeface typefaceRate = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        rateText.setTypeface(typefaceRate);
        Drawable drawableRate = context.getResources().getDrawable(R.drawable.ic_new_star);
        drawableRate.setBounds(0, 0, 40, 35);
        rateText.setCompoundDrawables(drawableRate, null, null, null);

        //sound

        final TextView soundOffText = popupView.findViewById(R.id.pop_soundoff);
        Typeface typefaceSound = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        soundOffText.setTypeface(typefaceSound);
        Drawable drawableSound;
        // Both branches show the same label; only the icon tells whether sound is currently off or
        // on.
        if (soundOff) {
            soundOffText.setText("Sound");
            drawableSound = context.getResources().getDrawable(R.drawable.sound_off_red);
        } else {
            soundOffText.setText("Sound");
            drawableSound = context.getResources().getDrawable(R.drawable.sound_on_red);

        }
        drawableSound.setBounds(0, 0, 50, 50);
        soundOffText.setCompoundDrawables(drawableSound, null, null, null);


        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(HomeActivity.this, DemoActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

            }
        });

        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
                // Removes "activity_executed" and commits synchronously before the splash screen
                // starts, so the key is already gone by the time that screen can read the
                // preferences.
                preferencesEditor.remove("activity_executed");
                preferencesEditor.commit();
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the dialog opens. warmUpTts then flushes anything
                // still queued on the engine.
                popupWindow.dismiss();
                try {
                    showLanguageDialog();
                    warmUpTts();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        soundOffText.setOnClickListener(new View.OnClickListener() {


            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {

                // Toggle from muted to on. The flag is saved both as a "sound" text and as the
                // "Key" boolean, and the music restarts with a fresh player.
                if (soundOff) {
                    soundOffText.setText("Sound");
                    Drawable d = context.getResources().getDrawable(R.drawable.sound_on_red);
                    d.setBounds(0, 0, 50, 50);
                    soundOffText.setCompoundDrawables(d, null, null, null);
                    preferencesEditor.putString("sound", "Sound on");
                    preferencesEditor.commit();
                    soundOff = false;
                    Log.e(">>", "sound on");
                    preferencesEditor.putBoolean("Key", soundOff);
                    preferencesEditor.commit();

                    // A fresh player is created because a stopped MediaPlayer cannot be started
                    // again without preparing it; the stopped one is released first.
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(HomeActivity.this, R.raw.mainscreen);
                    try {
                        UiHelper.playOrStopMusic(HomeActivity.this, mediaPlayer, preferences, 1.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!soundOff) {
                    soundOffText.setText("Sound");
                    Drawable d1 = context.getResources().getDrawable(R.drawable.sound_off_red);
                    d1.setBounds(0, 0, 50, 50);
                    soundOffText.setCompoundDrawables(d1, null, null, null);
                    preferencesEditor.putString("sound", "Sound off");
                    preferencesEditor.commit();
                    soundOff = true;
                    Log.e(">>", "sound off");
                    preferencesEditor.putBoolean("Key", soundOff);
                    preferencesEditor.commit();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }

                // Runs after either branch, so the popup closes whichever state was chosen.
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Records an analytics view-item event that names this screen, so visits to the home screen
     * can be counted.
     */
    private void logViewItem() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle parameter = new Bundle();
        parameter.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Activity");
        parameter.putString(FirebaseAnalytics.Param.ITEM_NAME, "HomeActivity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, parameter);
    }


    @SuppressLint("CommitPrefEdits")
    private void bindViews() {
        rootLayout = findViewById(R.id.activity_home);
        additionButton = findViewById(R.id.btn_addition);
        subtractionButton = findViewById(R.id.btn_subtraction);
        multiplicationButton = findViewById(R.id.btn_multiplication);
        divisionButton = findViewById(R.id.btn_division);
        countButton = findViewById(R.id.btn_count);
        randomButton = findViewById(R.id.btn_random);
        settingImage = findViewById(R.id.home_setting);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        planeImage = findViewById(R.id.img_plane);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(HomeActivity.this)
                .asGif()
                .load(R.drawable.plane)
                .apply(options)
                .into(planeImage);
        // The engine is created here, so every later use of tts in onCreate depends on bindViews
        // having run first.
        tts = new TextToSpeech(this, this);
        adView = findViewById(R.id.adView);

    }

    /**
     * Every button and the settings icon share this activity's onClick, which tells them apart by
     * view id.
     */
    private void setClickListeners() {
        additionButton.setOnClickListener(this);
        subtractionButton.setOnClickListener(this);
        multiplicationButton.setOnClickListener(this);
        divisionButton.setOnClickListener(this);
        countButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        settingImage.setOnClickListener(this);
    }

    /**
     * Must run before loadAd, which passes this request to the ad view.
     */
    private void createAdRequest() {
        adRequest = new AdRequest
                .Builder()
                .build();
    }

    private void loadAd() {
        adView.loadAd(adRequest);
    }

    /**
     * Speaks an empty string with QUEUE_FLUSH, which drops anything already queued on the engine.
     */
    private void warmUpTts() {
        tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Builds the language dialog from R.array.languages. Slot 0 of the shown array holds the
     * device's default language, and slots 1 to n hold "display name (code)" labels. languageMap
     * turns a label back into its code. A tapped row updates the resource locale and the TTS
     * voice, then saves the choice.
     */
    private void showLanguageDialog() {

        languageListView = new ListView(context);
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        languageLabels = new ArrayList<String>();
        languageItems = new ArrayList<OperationLevel>();
        languageCodes = new ArrayList<String>();
        languageMap = new HashMap<>();
        String[] languagesArray = getResources().getStringArray(R.array.languages);
        // One slot longer than the resource array, because index 0 is kept for the device entry.
        final String[] languages = new String[languagesArray.length + 1];

        String language;
        for (int i = 0; i < languagesArray.length; i++) {
            language = languagesArray[i];

            // Only the part before the hyphen names the language, for example "pt-BR" gives
            // Locale("pt"). On an English device that yields the label "Portuguese (pt-BR)", which
            // maps back to "pt-BR".
            if (language.contains("-")) {
                language = language.substring(0, language.indexOf("-"));
            }

            Locale temp_locale = new Locale(language);
            languages[i + 1] = temp_locale.getDisplayLanguage() + " (" + languagesArray[i] + ")";
            languageMap.put(languages[i + 1], languagesArray[i]);
            languageLabels.add(languages[i + 1]);
            languageCodes.add(languagesArray[i]);
        }
        // Pairs each label with its code in the same order they were added, with the label as
        // operation and the code as level.
        for (int j = 0; j < languageLabels.size(); j++) {
            languageItem = new OperationLevel();
            String strName = String.valueOf(languageLabels.get(j));
            languageItem.setOperation(strName);
            String strValue = String.valueOf(languageCodes.get(j));
            languageItem.setLevel(strValue);
            languageItems.add(languageItem);
        }
        // Device entry, shown as the device label followed by the default language, for example
        // "(en)". It maps to that bare language code.
        languages[0] = context.getString(R.string.device) + " (" + Locale.getDefault().getLanguage() + ")";
        languageMap.put(languages[0], Locale.getDefault().getLanguage());

        // Sorting languageLabels does not affect the dialog, because the adapter shows the
        // languages array.
        Collections.sort(languageLabels);
        // Sorting starts at index 1 so the device entry stays first. Rows are resolved through
        // languageMap by label, so reordering cannot mismatch a label and its code.
        Arrays.sort(languages, 1, languages.length);

        languageDialogBuilder = new AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, languages);
        languageListView.setAdapter(languageAdapter);
        layout.addView(languageListView);
        languageDialogBuilder.setView(layout);
        languageDialogBuilder.setCancelable(true);
        languageDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog languageAlert = languageDialogBuilder.create();
        languageAlert.show();

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resources resources = getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();

                Configuration configuration = resources.getConfiguration();
                // The position indexes the sorted array that the adapter shows, so the label, and
                // through the map its code, is the one the user tapped.
                selectedLanguage = languageMap.get(languages[position]);
                Locale resourceLocale;
                // A regional code is split for resources, so "pt-BR" becomes Locale("pt", "BR"); a
                // plain code such as "fr" becomes Locale("fr").
                if (selectedLanguage.contains("-")) {
                    resourceLocale = new Locale(selectedLanguage.substring(0, selectedLanguage.indexOf("-")), selectedLanguage.substring(selectedLanguage.indexOf("-") + 1, selectedLanguage.length()));
                } else {
                    resourceLocale = new Locale(selectedLanguage);
                }
                configuration.locale = resourceLocale;
                // Resources fetched after this call use the new locale. Views already on screen
                // keep their text until they are inflated again.
                resources.updateConfiguration(configuration, displayMetrics);

                // The TTS locale is built from the whole code, matching how supportedLocales was
                // built. "pt-BR" becomes new Locale("pt-BR"), and the Locale constructor
                // lowercases it to "pt-br" in both places.
                Locale locale = new Locale(selectedLanguage);
                int result = tts.setLanguage(locale);
                tts.isLanguageAvailable(locale);
                // The choice is refused if the engine lacks data, does not support the language,
                // or did not report it in onCreate. The fallback stores the device default's full
                // form, for example "en_US", and switches the voice to English.
                if (result == TextToSpeech.LANG_MISSING_DATA || !supportedLocales.contains(locale) || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                    Toast.makeText(HomeActivity.this, "This Language is not supported", Toast.LENGTH_SHORT).show();
                    editor.putString("Language", Locale.getDefault().toString());
                    editor.apply();
                    tts.setLanguage(Locale.ENGLISH);
                } else {
                    editor.putString("Language", selectedLanguage);
                    editor.apply();
                    try {
                        warmUpTts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    // Starts the engine's voice-data check with request code 1; onActivityResult
                    // handles the answer.
                    intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(intent, 1);
                }
                languageAlert.dismiss();
                // apply updates the in-memory preferences at once, so this read returns whichever
                // value one of the branches just stored.
                HomeActivity.this.language = prefs.getString("Language", "");
            }
        });
    }


    /**
     * Opens a share chooser with a plain-text store link built from this app's package name.
     */
    private void shareApp() {
        String app_package_name = this.getPackageName();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + app_package_name);
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    /**
     * Tries the store app's market URI first. If no activity can handle it,
     * ActivityNotFoundException is caught and the store web page opens instead.
     */
    private void rateApp() {

        String app_package_name = this.getPackageName();

        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app_package_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from both the language dialog and onInit. A passing check leaves
        // the stored language as it is, since it writes back the value it just read. Any other
        // result replaces it with the device default locale string.
        if (requestCode == 1) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                language = preferences.getString("Language", "");
                preferencesEditor.putString("Language", language);
                preferencesEditor.apply();
                try {
                    warmUpTts();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(">>", "supports");
            } else {
                preferencesEditor.putString("Language", Locale.getDefault().toString());
                preferencesEditor.apply();
                Toast.makeText(HomeActivity.this, "This Language is not supported", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called when the user clicks back button. Exits the app when back is pressed twice within two seconds.
     */
    @Override
    public void onBackPressed() {
        // The second press within the window finishes this activity and every activity below it in
        // the same task affinity.
        if (exitPending) {
            ActivityCompat.finishAffinity(this);
        }
        else{
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is bound to the main looper, so the reset runs on the UI thread two
            // seconds after the first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }

    }

    /**
     * Handles clicks on the operation buttons and the settings icon.
     */
    @Override
    public void onClick(View v) {
        // The four operations and random open ChooseGameActivity with "Key_id" and "activity"
        // extras and finish this screen. Count opens CountActivity and does not finish, so back
        // returns here. Each branch commits the language and sound flag synchronously before the
        // next screen starts.
        Intent gameIntent;

        switch (v.getId()) {
            case R.id.btn_addition:
                gameIntent = new Intent(HomeActivity.this, ChooseGameActivity.class);
                gameIntent.putExtra("Key_id", "Addition");
                gameIntent.putExtra("activity", "Add");
                preferencesEditor.putString("Language", language);
                preferencesEditor.putBoolean("Key", soundOff);
                preferencesEditor.commit();
                HomeActivity.this.startActivity(gameIntent);
                finish();
                break;
            case R.id.btn_count:
                Intent i = new Intent(HomeActivity.this, CountActivity.class);
                i.putExtra("activity", "count");
                preferencesEditor.putString("Language", language);
                preferencesEditor.putBoolean("Key", soundOff);
                preferencesEditor.commit();
                HomeActivity.this.startActivity(i);
                break;
            case R.id.btn_division:
                gameIntent = new Intent(HomeActivity.this, ChooseGameActivity.class);
                gameIntent.putExtra("Key_id", "Division");
                gameIntent.putExtra("activity", "divide");
                preferencesEditor.putString("Language", language);
                preferencesEditor.putBoolean("Key", soundOff);
                preferencesEditor.commit();
                HomeActivity.this.startActivity(gameIntent);
                finish();
                break;
            case R.id.btn_multiplication:
                gameIntent = new Intent(HomeActivity.this, ChooseGameActivity.class);
                gameIntent.putExtra("Key_id", "Multiplication");
                gameIntent.putExtra("activity", "multiply");
                preferencesEditor.putBoolean("Key", soundOff);
                preferencesEditor.putString("Language", language);
                preferencesEditor.commit();
                HomeActivity.this.startActivity(gameIntent);
                finish();
                break;
            case R.id.btn_subtraction:
                gameIntent = new Intent(HomeActivity.this, ChooseGameActivity.class);
                gameIntent.putExtra("Key_id", "Minus");
                gameIntent.putExtra("activity", "minus");
                preferencesEditor.putString("Language", language);
                preferencesEditor.putBoolean("Key", soundOff);
                preferencesEditor.commit();
                HomeActivity.this.startActivity(gameIntent);
                finish();
                break;

            case R.id.btn_random:
                gameIntent = new Intent(HomeActivity.this, ChooseGameActivity.class);
                gameIntent.putExtra("Key_id", "random");
                gameIntent.putExtra("activity", "random");
                preferencesEditor.putBoolean("Key", soundOff);
                preferencesEditor.putString("Language", language);
                preferencesEditor.commit();
                HomeActivity.this.startActivity(gameIntent);
                finish();
                break;

            // The settings icon and unknown ids return early, so only screen launches get the
            // slide transition below.
            case R.id.home_setting:
                try {
                    showPopup(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
        // Runs right after startActivity and before control leaves the method, which is when a
        // custom transition must be set.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is requested again after any configuration change the activity handles itself.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    /**
     * This method initializes views, configures media player.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen. context, the preferences and mediaPlayer are prepared before
        // bindViews and the listeners use them. The setup runs in a single try, so if one step
        // throws, every later step is skipped and only a log line records it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        try {
            logViewItem();
            context = this;
            preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            mediaPlayer = MediaPlayer.create(HomeActivity.this, R.raw.mainscreen);
            language = preferences.getString("Language", "");
            // Boolean.parseBoolean(null) is false, so on first run sound starts on.
            soundOff = preferences.getBoolean("Key", Boolean.parseBoolean(null));
            bindViews();
            setClickListeners();
            createAdRequest();
            loadAd();
            // Keeps every available locale, in hyphen form, for which the engine does not report
            // missing data. For example "de_DE" becomes new Locale("de-DE"), which the constructor
            // holds as "de-de".
            Locale[] locales = Locale.getAvailableLocales();
            supportedLocales = new ArrayList<>();
            for (Locale loc : locales) {
                Locale locale = new Locale(loc.toString().replaceAll("_", "-"));
                if (tts.isLanguageAvailable(locale) != TextToSpeech.LANG_MISSING_DATA) {
                    supportedLocales.add(locale);
                }
            }

        } catch (Exception e) {
            Log.e("HomeActivity", "" + e.toString());
        }

        Intent appLinkIntent = getIntent();
        appLinkIntent.getAction();
        appLinkIntent.getData();
    }

    /**
     * Shuts down TTS, stops and releases the music and destroys the ad view.
     */
    @Override
    public void onDestroy() {
        // The engine is stopped before shutdown so no speech is still playing. The player is
        // stopped if playing and then released, and the ad view is destroyed.
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Called to signal the completion of the TextToSpeech engine initialization
     */
    @Override
    public void onInit(int status) {
        // Runs once the engine started in bindViews is ready. If a language was stored, it is
        // applied to the voice and checked the same way as a choice in the dialog. A rejected
        // value is replaced by the device default locale string; an accepted one starts the
        // voice-data check with request code 1.
        if (status == TextToSpeech.SUCCESS) {
            if (preferences.contains("Language")) {
                language = preferences.getString("Language", "");
                Locale locale = new Locale(language);
                int result = tts.setLanguage(locale);

                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED || !supportedLocales.contains(locale)) {
                    Log.e(">>", "This Language is not supported");
                    preferencesEditor.putString("Language", Locale.getDefault().toString());
                    preferencesEditor.apply();
                } else {

                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(intent, 1);
                }
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * This method pauses the ad, stops TTS (shutting it down only when the screen is leaving for
     * good, as the voice-data check and other screens come back here) and stops the music
     */
    @Override
    public void onPause() {
        // Pausing the ad view suspends its refreshes until onResume.
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        if (tts != null) {
            tts.stop();
            if (isFinishing()) {
                tts.shutdown();
            }
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * This method resumes media player and controls sound
     */
    @Override
    public void onResume() {
        // Resumes the ad view first, then replaces the music player and lets the helper start it
        // using the stored preferences.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // A new player is created on every resume because onPause stops the previous one, and a
        // stopped player cannot be restarted without preparing it. The previous one is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(HomeActivity.this, R.raw.mainscreen);
        try {
            UiHelper.playOrStopMusic(HomeActivity.this, mediaPlayer, preferences, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method helps to index link in google search
     * */
    @Override
    protected void onStart() {
        // Builds an indexable entry from the store link and a set of search phrases, and passes it
        // to AppIndex's update. Any exception is printed and ignored, so a failure here does not
        // stop the screen from starting.
        super.onStart();
        try{
            Uri myUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.renrifen.kidsmath");
            Indexable obj= new Indexable.ThingBuilder()
                    .a("Kids Basic Mathematic")
                    .a("Free learning game")
                    .a("learning game")
                    .a("Mathematic")
                    .a("Free Puzzle & Math")
                    .a("Math games")
                    .a("Improve mathematics")
                    .a("Best numbers educational app for children")
                    .a("Learning App")
                    .a("Kids Game")
                    .a("educational app")
                    .b(myUrl.toString())
                    .build();
            AppIndex.getInstance().update(obj);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This method hides status and navigation bar
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again each time the window regains focus. Dialogs and popups take
        // focus away, and immersive sticky mode is applied while this window has focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
