/*
 * Drives the home screen as a user meets it. Most tests start from App.startHome, which goes
 * through the launcher with the help flag already set. The tests read private fields by reflection
 * ("mediaPlayer", "tts", "supportedLocales", "languageListView"), so renaming those fields breaks
 * them. The preferences shared with the app hold "Language" and the sound flag "Key", where true
 * means sound off. Language tests register a voice with the shadow speech engine before choosing,
 * because a language without a registered voice falls back to the device default.
 */
package com.renrifen.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renrifen.kidsmath.activities.ChooseGameActivity;
import com.renrifen.kidsmath.activities.HomeActivity;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The store page for this package. It is compared with the indexed entry, the end of the
     * shared text and the fallback of the rate item.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.renrifen.kidsmath";

    private static MediaPlayer music(HomeActivity home) {
        return ReflectionHelpers.getField(home, "mediaPlayer");
    }

    private static String language() {
        return App.prefs().getString("Language", null);
    }

    /**
     * The language item builds the list that the screen keeps in "languageListView"; that field is
     * read after the click.
     */
    private static ListView openLanguages(HomeActivity home) {
        App.popupItem(home, R.id.pop_language).performClick();
        return ReflectionHelpers.getField(home, "languageListView");
    }

    /**
     * Items are matched by their "(code)" suffix and clicked with position and id both equal to
     * the index. An absent code fails the test.
     */
    private static void choose(ListView list, String code) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((String) list.getItemAtPosition(i)).endsWith("(" + code + ")")) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(code + " is not listed");
    }

    @Test
    public void homeOpensWithButtonsPlaneMusicAndAnalytics() throws Exception {
        HomeActivity home = App.startHome();
        int[] buttons = {R.id.btn_addition, R.id.btn_subtraction, R.id.btn_multiplication, R.id.btn_division, R.id.btn_count, R.id.btn_random};
        for (int id : buttons) {
            assertTrue(home.findViewById(id).isShown());
        }
        // App.idle gives Glide time to decode the plane GIF in the background before its drawable
        // is checked.
        App.idle();
        assertTrue(((ImageView) home.findViewById(R.id.img_plane)).getDrawable() instanceof GifDrawable);
        assertTrue(music(home).isPlaying());
        // The first log line under the analytics tag must be the view_item event sent when home
        // opens.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("view_item"));
        assertFalse(((List<?>) ReflectionHelpers.getField(home, "supportedLocales")).isEmpty());
    }

    @Test
    public void soundOffAtStartKeepsMusicSilent() {
        // With the flag set to true before start, home creates its player but leaves it silent.
        App.prefs().edit().putBoolean("Key", true).commit();
        assertFalse(music(App.startHome()).isPlaying());
    }

    @Test
    public void startIndexesStoreUrlThatOpensHome() throws Exception {
        // A fresh Firebase makes home's index write into this test's "app_index" store.
        App.freshFirebase();
        App.startHome();
        String entry = RuntimeEnvironment.getApplication().getSharedPreferences("app_index", 0).getString(STORE_URL, "");
        assertTrue(entry.contains("\"Kids Basic Mathematic\"") && entry.contains("\"educational app\""));
        // A browsable VIEW intent for the store URL must resolve to home, so the link opens the
        // app.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL)).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void gameButtonsOpenGameChoiceWithTheirTypeAndStoreSettings() {
        int[] buttons = {R.id.btn_addition, R.id.btn_subtraction, R.id.btn_multiplication, R.id.btn_division, R.id.btn_random};
        String[] types = {"Addition", "Minus", "Multiplication", "Division", "random"};
        for (int i = 0; i < buttons.length; i++) {
            // A new home is started on each pass because each game button click finishes the home
            // screen.
            HomeActivity home = App.startHome();
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(ChooseGameActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("Key_id"));
            assertTrue(home.isFinishing());
        }
        // The defaults passed to get (null and true) differ from the expected values, so these
        // checks pass only if a click actually wrote "" and false.
        assertEquals("", language());
        assertFalse(App.prefs().getBoolean("Key", true));
    }

    @Test
    public void settingsPopupShowsSixItemsOverDimmedScreen() {
        PopupWindow popup = App.openSettings(App.startHome());
        for (int id : new int[]{R.id.pop_help, R.id.pop_demo, R.id.pop_language, R.id.pop_share, R.id.pop_ratus, R.id.pop_soundoff}) {
            assertTrue(popup.getContentView().findViewById(id).hasOnClickListeners());
        }
        // The popup's content view sits two levels below the popup window's root view, whose
        // layout params carry the dim flag and the 0.7 dim amount.
        View window = (View) popup.getContentView().getParent().getParent();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertEquals(0.7f, params.dimAmount, 0.001f);
    }

    @Test
    public void supportedLanguageIsStoredAndVoiceDataChecked() {
        HomeActivity home = App.startHome();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr"));
        ListView list = openLanguages(home);
        // The list has one entry more than the languages array: a leading "Device (xx)" entry for
        // the device language.
        assertEquals(1 + home.getResources().getStringArray(R.array.languages).length, list.getCount());
        assertEquals("Device (" + Locale.getDefault().getLanguage() + ")", list.getItemAtPosition(0));
        choose(list, "fr");
        assertEquals("fr", language());
        assertEquals("fr", home.getResources().getConfiguration().locale.getLanguage());
        // Choosing a language starts a voice-data check for a result, and the tests answer that
        // check with receiveResult.
        Intent check = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());

        // PASS keeps "fr". FAIL resets the stored value to the device's default locale string and
        // shows the unsupported toast.
        shadowOf(home).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertEquals("fr", language());
        shadowOf(home).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(Locale.getDefault().toString(), language());
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsupportedLanguageFallsBackToDeviceDefault() {
        HomeActivity home = App.startHome();
        // No voice is registered for "ja", so it falls back just as a failed voice check does.
        choose(openLanguages(home), "ja");
        assertEquals(Locale.getDefault().toString(), language());
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedLanguageIsAppliedWhenSpeechIsReady() {
        App.prefs().edit().putString("Language", "fr").commit();
        HomeActivity home = App.startHome();
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr"));
        TextToSpeech tts = ReflectionHelpers.getField(home, "tts");
        // The test fires the init callback itself with SUCCESS, and that is when home applies the
        // stored language.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("fr", shadowOf(tts).getCurrentLanguage().getLanguage());
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        HomeActivity home = App.startHome();
        App.popupItem(home, R.id.pop_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT; only that inner intent holds
        // the shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_URL));
    }

    @Test
    public void rateOpensStoreAppElseStorePage() {
        HomeActivity home = App.startHome();
        App.popupItem(home, R.id.pop_ratus).performClick();
        assertEquals("market://details?id=com.renrifen.kidsmath", shadowOf(home).getNextStartedActivity().getDataString());
        // No store app answers the market link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        App.popupItem(home, R.id.pop_ratus).performClick();
        assertEquals(STORE_URL, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void soundItemTogglesKeyIconAndMusic() {
        HomeActivity home = App.startHome();
        TextView sound = App.popupItem(home, R.id.pop_soundoff);
        sound.performClick();
        assertTrue(App.prefs().getBoolean("Key", false));
        assertEquals("Sound off", App.prefs().getString("sound", null));
        // Index 0 of the compound drawables is the left icon, which the sound item swaps between
        // its red off and on images.
        assertEquals(R.drawable.sound_off_red, shadowOf(sound.getCompoundDrawables()[0]).getCreatedFromResId());
        assertFalse(music(home).isPlaying());

        sound.performClick();
        assertFalse(App.prefs().getBoolean("Key", true));
        assertEquals(R.drawable.sound_on_red, shadowOf(sound.getCompoundDrawables()[0]).getCreatedFromResId());
        assertTrue(music(home).isPlaying());
    }

    @Test
    public void comingBackKeepsSpeechAndEachReplacedOrLastPlayerIsReleased() {
        // A pause and resume replaces the music player and releases the old one (END), while the
        // speech engine stays up.
        HomeActivity home = App.startHome();
        TextToSpeech tts = ReflectionHelpers.getField(home, "tts");
        MediaPlayer first = music(home);
        App.pauseAndResume(home);
        assertFalse(shadowOf(tts).isShutdown());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(music(home).isPlaying());

        MediaPlayer second = music(home);
        TextView sound = App.popupItem(home, R.id.pop_soundoff);
        // Turning sound off and then on again also replaces the player and releases the previous
        // one.
        sound.performClick();
        sound.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertTrue(music(home).isPlaying());

        // Destroying the screen releases the last player and shuts down the speech engine.
        home.finish();
        App.host(home).callActivityOnDestroy(home);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music(home)).getState());
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        HomeActivity home = App.startHome();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms passes the two-second window, so the next back press counts as a first
        // press again and shows the toast without finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
