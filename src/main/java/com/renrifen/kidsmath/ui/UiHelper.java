/*
 * Static helpers for localized right and wrong feedback text chosen from the stored Language
 * preference, instruction and congratulation dialogs, starting or stopping background music, a
 * density-dependent image animation, dimming behind a popup, and a check that all four operations
 * scored five stars at a level. State lives in static fields. dialog holds the most recently
 * created dialog. animateForDensity stores the image, context and density name that
 * DensityAnimationListener reads later, so it must run before those callbacks fire. Both text
 * getters write the shared feedbackText field before returning it.
 */
package com.renrifen.kidsmath.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.activities.ChooseGameActivity;
import com.renrifen.kidsmath.activities.ChooseLevelActivity;
import com.renrifen.kidsmath.activities.DemoActivity;
import com.renrifen.kidsmath.activities.HomeActivity;
import com.renrifen.kidsmath.db.DbHelper;

public class UiHelper {

    /**
     * Set by animateForDensity and read by the listener and setImageMargins; it always holds the
     * image from the most recent call.
     */
    private static ImageView animatedImage;
    /**
     * Reassigned by each dialog helper. The close and OK listeners read it at click time, so they
     * dismiss whichever dialog was created last.
     */
    public static AlertDialog dialog;
    private static Context appContext;
    /**
     * Stays null until animateForDensity meets a density it names. Low and tv densities and
     * unlisted values leave the previous value in place.
     */
    private static String densityName;
    /**
     * Scratch result for both text getters; it is overwritten on each call.
     */
    private static String feedbackText;
    /**
     * Returns the localized "right answer" text for the stored language code, or the English one
     * with no "Language" key.
     */
    public static String getCorrectText(SharedPreferences sharedPreferences){
        // Regional variants share one entry: en-GB and en-US both give lowercase right answer. An
        // unknown code such as xx falls to default and gives Right Answer with capitals, as does a
        // missing key.
        if(sharedPreferences.contains("Language")) {
            String language = sharedPreferences.getString("Language", "");
            switch (language) {
                case "hi":
                    feedbackText = "सही जवाब";
                    break;
                case "it":
                    feedbackText = "risposta esatta";
                    break;
                case "en-AU":
                case "en-GB":
                case "en-US":
                case "en":
                    feedbackText = "right answer";
                    break;
                case "ar":
                    feedbackText = "al'iijabat alsahiha";
                    break;
                case "az":
                    feedbackText = "düzgün cavab";
                    break;
                case "eu":
                    feedbackText = "erantzun egokia";
                    break;
                case "zh-CN":
                case "zh-HK":
                case "zh-TW":
                    feedbackText = "正确答案";
                    break;
                case "da":
                    feedbackText = "Rigtigt svar";
                    break;
                case "nl":
                    feedbackText = "correct antwoord";
                    break;
                case "fr":
                    feedbackText = "bonne réponse";
                    break;
                case "de":
                    feedbackText = "richtige Antwort";
                    break;
                case "el":
                    feedbackText = "σωστή απάντηση";
                    break;
                case "he":
                    feedbackText = "תשובה נכונה";
                    break;
                case "hu":
                    feedbackText = "helyes válasz";
                    break;
                case "id":
                    feedbackText = "jawaban benar";
                    break;
                case "ja":
                    feedbackText = "正しい答え";
                    break;
                case "ko":
                    feedbackText = "정답";
                    break;
                case "mk":
                    feedbackText = "вистинскиот одговор";
                    break;
                case "nb":
                    feedbackText = "riktig svar";
                    break;
                case "pl":
                    feedbackText = "poprawna odpowiedź";
                    break;
                case "pt-BR":
                    feedbackText = "resposta correta";
                    break;
                case "ro":
                    feedbackText = "raspuns corect";
                    break;
                case "ru":
                    feedbackText = "правильный ответ";
                    break;
                case "gd":
                    feedbackText = "freagairt ceart";
                    break;
                case "sr":
                    feedbackText = "Прави одговор";
                    break;
                case "sk":
                    feedbackText = "Správnu odpoveď";
                    break;
                case "es":
                    feedbackText = "respuesta correcta";
                    break;
                case "sv":
                    feedbackText = "rätt svar";
                    break;
                case "th":
                    feedbackText = "คำตอบที่ถูกต้อง";
                    break;
                case "tr":
                    feedbackText = "doğru cevap";
                    break;
                case "uz":
                    feedbackText = "to'g'ri javob";
                    break;
                case "cy":
                    feedbackText = "ateb cywir";
                    break;
                default:
                    feedbackText = "Right Answer";
            }
        } else {
            feedbackText = "Right Answer";
        }

    return feedbackText;
    }

    public static void showCongratulateDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_congratulate, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog goes into the static field so that the close listener below can reach it.
        dialog = builder.create();
        // The window animation, background and size are set on the window before show, so the
        // first appearance already uses them.
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 300 by 350 is in pixels, not dp, so the dialog takes up a smaller share of denser
        // screens.
        dialog.getWindow().setLayout(300, 350);
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void playOrStopMusic(final Context context, MediaPlayer backgroundMusic, SharedPreferences sharedPreferencesState, Float vol) {
        // Boolean.parseBoolean(null) is false, so a missing Key counts as false and lets music
        // start.
        boolean isItOn = sharedPreferencesState.getBoolean("Key", Boolean.parseBoolean(null));
        // Music starts only when Key is false and the player is idle; any other call stops it. For
        // example, two calls in a row with Key false first start the player, then find it playing
        // and stop it.
        if (!isItOn && !backgroundMusic.isPlaying()) {
            backgroundMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backgroundMusic.setVolume(vol, vol);
            // Playback loops when vol is exactly 0.4f or when the context is a HomeActivity,
            // ChooseGameActivity or ChooseLevelActivity. Anywhere else it plays once.
            backgroundMusic.setLooping((vol == 0.4f || context instanceof HomeActivity || context instanceof ChooseGameActivity || context instanceof ChooseLevelActivity));
            backgroundMusic.start();
            // Completion only fires for playback that does not loop, so only one-shot players are
            // released here. A released MediaPlayer cannot be started again.
            backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else if (backgroundMusic!=null){
            // Once stopped, a MediaPlayer must be prepared again before another start call
            // succeeds.
            backgroundMusic.setVolume(0, 0);
            backgroundMusic.stop();

        }
    }

    public static void animateForDensity(Context context, ImageView image) {
        // The image and context go into static fields because DensityAnimationListener takes no
        // constructor arguments and reads them when its callbacks run.
        animatedImage = image;
        appContext = context;
        int density = context.getResources().getDisplayMetrics().densityDpi;

        // Only exact bucket values match. A device at an in-between density such as 420 dpi gets
        // no animation and keeps the old densityName.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "mdpi";
                // The image slides from its place 240 pixels right and 260 pixels up over two
                // seconds; negative y is upward.
                TranslateAnimation animation1 =
                        new TranslateAnimation(0, 240, 0, -260);
                animation1.setDuration(2000);
                // With fill-after off, the view is drawn back at its layout position when the
                // animation ends.
                animation1.setFillAfter(false);
                animation1.setAnimationListener(new DensityAnimationListener());
                animatedImage.startAnimation(animation1);
                break;
            case DisplayMetrics.DENSITY_TV:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityName = "hdpi";
                TranslateAnimation animation2 =
                        new TranslateAnimation(0, 180, 0, -180);
                animation2.setDuration(2000);
                animation2.setFillAfter(false);
                animation2.setAnimationListener(new DensityAnimationListener());
                animatedImage.startAnimation(animation2);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "xhdpi";
                TranslateAnimation animation3 =
                        new TranslateAnimation(0, 310, 0, -270);
                animation3.setDuration(2000);
                animation3.setFillAfter(false);
                animation3.setAnimationListener(new DensityAnimationListener());
                animatedImage.startAnimation(animation3);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityName = "xxhdpi";
                TranslateAnimation animation4 =
                        new TranslateAnimation(0, 400, 0, -430);
                animation4.setDuration(2000);
                animation4.setFillAfter(false);
                animation4.setAnimationListener(new DensityAnimationListener());
                animatedImage.startAnimation(animation4);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                // only the density name is recorded, no animation is played
                densityName = "xxxhdpi";
                break;
        }
    }

    /**
     * Package-private. It returns null until a named density has been seen.
     */
    static String getDensityName() {
        return densityName;
    }

    public static void showLevelInstruction(Context context, String instructions) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_level_instruct, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setView(view);
        // Unlike the congratulation dialog, no transparent background is set, so the default
        // dialog frame stays.
        dialog.getWindow().setLayout(300, 350);
        TextView instTxt = view.findViewById(R.id.txt_level_inst);
        // The font is loaded from assets on every call and applied to both the instruction text
        // and the OK label.
        Typeface myfont = Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf");
        instTxt.setTypeface(myfont);
        instTxt.setText(instructions);
        TextView ok = view.findViewById(R.id.txt_ok);
        ok.setTypeface(myfont);
        dialog.show();
        // The OK listener is attached after show. It still works because it reads the static
        // dialog when tapped.
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void dimPopupBackground(PopupWindow popup) {
        View container;
        // Walks up from the content view to the view attached to the window manager. From M on,
        // the popup wraps its content in a decor view, so one extra parent is needed. A background
        // adds another wrapper, giving two levels from M on and one before it.
        if (popup.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popup.getContentView().getParent();
            } else {
                container = popup.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popup.getContentView().getParent().getParent();
            } else {
                container = (View) popup.getContentView().getParent();
            }
        }
        Context context = popup.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cast holds only once the popup is showing, since only then does the container carry
        // WindowManager.LayoutParams; call this after showing the popup.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // dimAmount runs from 0 for no dimming to 1 for full black, so 0.7 darkens the screen
        // behind the popup strongly.
        p.dimAmount = 0.7f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Replaces the image's layout params with new LinearLayout params sized to its current pixel
     * width and height, so any earlier weight or gravity is dropped. Margins are in pixels. The
     * params type assumes the image's parent is a LinearLayout.
     */
    private static ImageView setImageMargins(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                animatedImage.getWidth(), animatedImage.getHeight());
        lp.setMargins(left, top, right, bottom);
        animatedImage.setLayoutParams(lp);
        return animatedImage;
    }

    /**
     * Shifts the image with margins chosen by densityName, then restarts or clears the animation.
     * A new instance is created for each started animation.
     */
    private static class DensityAnimationListener implements Animation.AnimationListener {

        public DensityAnimationListener() {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            Log.e("dencity>>", getDensityName() + "");
            try {
                // Only mdpi and xhdpi get margins at start; hdpi gets its margins at the end, and
                // xxhdpi never does. The try catches any exception, including one from a null
                // densityName, and only prints it.
                if (getDensityName().equals("mdpi")) {
                    setImageMargins(0, 140, 400, 0);
                } else if (getDensityName().equals("xhdpi")) {
                    setImageMargins(0, 140, 500, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
          }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Inside DemoActivity the same animation is restarted, so the slide repeats
            // indefinitely. Elsewhere it plays once and is cleared.
            if (appContext instanceof DemoActivity) {
                animatedImage.startAnimation(animation);

            } else {
                animatedImage.clearAnimation();
            }
            try {
                // Margins are set again after the move. For example, hdpi ends with a 70 pixel top
                // margin and a 320 pixel right margin.
                if (getDensityName().equals("mdpi")) {
                    setImageMargins(0, 140, 400, 0);
                } else if (getDensityName().equals("xhdpi")) {
                    setImageMargins(0, 140, 500, 0);
                } else if (getDensityName().equals("hdpi")) {
                    setImageMargins(0, 70, 320, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Returns the localized "wrong answer" text, or the English one with no "Language" key.
     */
    public static String getWrongText(SharedPreferences sharedPreferences){
        // Uses the same language codes as getCorrectText and also logs the stored code. An unknown
        // code or a missing key both give Wrong Answer with capitals.
        if(sharedPreferences.contains("Language")){
            String language = sharedPreferences.getString("Language", "");
        Log.e(">>",language);
            switch (language) {
                case "hi":
                    feedbackText = "गलत जवाब";
                    break;
                case "it":
                    feedbackText="risposta sbagliata";
                    break;
                case "en-AU":
                case "en-GB":
                case "en-US":
                case "en":
                    feedbackText = "wrong answer";
                    break;
                case "ar":
                    feedbackText = "'iijabatan khatia";
                    break;
                case "az":
                    feedbackText = "səhv cavab";
                    break;
                case "eu":
                    feedbackText = "erantzun okerra";
                    break;
                case "zh-TW":
                case "zh-HK":
                case "zh-CN":
                    feedbackText = "Cuòwù de dá'àn";
                    break;
                case "da":
                    feedbackText = "forkert svar";
                    break;
                case "nl":
                    feedbackText = "verkeerde antwoord";
                    break;
                case "fr":
                    feedbackText = "mauvaise réponse";
                    break;
                case "de":
                    feedbackText = "falsche Antwort";
                    break;
                case "el":
                    feedbackText = "lanthasméni apántisi";
                    break;
                case "he":
                    feedbackText = "תשובה לא נכונה";
                    break;
                case "hu":
                    feedbackText = "rossz válasz";
                    break;
                case "id":
                    feedbackText = "jawaban yang salah";
                    break;
                case "ja":
                    feedbackText = "Machigatta kotae";
                    break;
                case "ko":
                    feedbackText = "jalmosdoen dabbyeon";
                    break;
                case "mk":
                    feedbackText = "pogrešen odgovor";
                    break;
                case "nb":
                    feedbackText = "feil svar";
                    break;
                case "pl":
                    feedbackText = "zła odpowiedź";
                    break;
                case "pt-BR":
                    feedbackText = "resposta errada";
                    break;
                case "ro":
                    feedbackText = "r\u0103spuns gre\u0219it";
                    break;
                case "ru":
                    feedbackText = "nevernyy otvet";
                    break;
                case "gd":
                    feedbackText = "freagairt ce\u00e0rr";
                    break;
                case "sr":
                    feedbackText = "pogrešan odgovor";
                    break;
                case "sk":
                    feedbackText = "zlá odpoveď";
                    break;
                case "es":
                    feedbackText = "respuesta incorrecta";
                    break;
                case "sv":
                    feedbackText = "fel svar";
                    break;
                case "th":
                    feedbackText = "Kh\u1ea3 txb th\u012b\u0300 m\u1ecb\u0300 t\u0304h\u016bk t\u0302xng";
                    break;
                case "tr":
                    feedbackText = "yanlış cevap";
                    break;
                case "uz":
                    feedbackText = "notog'ri javob";
                    break;
                case "cy":
                    feedbackText = "ateb anghywir";
                    break;
                default:
                    feedbackText = "Wrong Answer";
                    break;
            }

        } else {
            feedbackText = "Wrong Answer";
        }
        return feedbackText;
    }

    public static boolean isAllPerfect(DbHelper db, String level) {
        // Each of these four names is looked up at the given level, so they must match the
        // operation strings stored in DbHelper rows.
        String[] operations = {"Addition", "Minus", "Multiplication", "Division"};
        int valueSum=0;
        for(int i=0;i<operations.length;i++){
            // Operations with no row are skipped, which counts them as not perfect.
            if(db.hasRecord(operations[i],level)) {
                // getRecord returns the star as a string, so it is parsed back to a float.
                float star=Float.parseFloat(db.getRecord(operations[i], level)[0]);
                Log.e(">-",star+"");
                // Only an exact 5.0 counts, so a rating of 4.5 does not. For example, three
                // operations at 5.0 and one missing give valueSum 3, and the result is false.
                if(star==5.0f){
                    valueSum++;
                }
            }
        }
        if(valueSum==4){
            return true;
        }else{
            return false;
        }
    }
}
