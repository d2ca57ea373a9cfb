/*
 * Tests the path from game choice through level choice to the game screen, the rules each level's
 * questions keep, feedback in the stored language, and exam scores saved in the database. play
 * opens the game screen directly with its three extras. options reads the four option buttons as
 * numbers, and shownAnswer recomputes the result from the shown operands and operator. choose
 * clicks the option equal to the answer, or for a wrong answer the next option in button order.
 */
package com.renrifen.kidsmath.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renrifen.kidsmath.App;
import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.db.DbHelper;
import com.renrifen.kidsmath.ui.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The order matters: a wrong choice is the option at the next index, wrapping from the fourth
     * button to the first.
     */
    private static final int[] OPTIONS = {R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4};

    /** The game screen as the level choice opens it, after home has stored the language. */
    static ArithmaticOperationActivity play(String type, String level, String mode) {
        // Home stores "" here when a game button is clicked, and the game screen reads this key. A
        // value the test has already put is kept.
        if (!App.prefs().contains("Language")) {
            App.prefs().edit().putString("Language", "").commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArithmaticOperationActivity.class)
                .putExtra("mathfun", type).putExtra("level", level).putExtra("activity", mode);
        return Robolectric.buildActivity(ArithmaticOperationActivity.class, intent).setup().get();
    }

    static String text(ArithmaticOperationActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    static List<Integer> options(ArithmaticOperationActivity game) {
        List<Integer> options = new ArrayList<>();
        for (int id : OPTIONS) {
            options.add(Integer.parseInt(text(game, id)));
        }
        return options;
    }

    /** The result of the question on the screen. */
    static int shownAnswer(ArithmaticOperationActivity game) {
        int first = Integer.parseInt(text(game, R.id.txt_no1));
        int second = Integer.parseInt(text(game, R.id.txt_no2));
        switch (text(game, R.id.txt_operator)) {
            case "+": return first + second;
            case "-": return first - second;
            case "*": return first * second;
            // The default case covers "/" and any other sign. Integer division is exact here
            // because dividends are generated as multiples of the divisor.
            default: return first / second;
        }
    }

    /** Clicks the option equal to answer, or another one. */
    static void choose(ArithmaticOperationActivity game, int answer, boolean right) {
        // Options are distinct, so the next index always holds a different value. For example,
        // with options [4, 7, 2, 9] and answer 2, index 2 is right and index 3 (9) is wrong; with
        // answer 9 the wrong click is (3+1)%4 = 0, which is 4.
        int index = options(game).indexOf(answer);
        game.findViewById(OPTIONS[right ? index : (index + 1) % 4]).performClick();
    }

    static void answer(ArithmaticOperationActivity game, boolean right) {
        choose(game, shownAnswer(game), right);
    }

    private static ChooseGameActivity subtractionChoice() {
        HomeActivity home = App.startHome();
        home.findViewById(R.id.btn_subtraction).performClick();
        return App.next(home, ChooseGameActivity.class);
    }

    @Test
    public void gameChoiceOpensPracticeAndExamLevelsAndGoesBack() throws Exception {
        ChooseGameActivity choice = subtractionChoice();
        App.idle();
        assertTrue(((ImageView) choice.findViewById(R.id.img_monkey)).getDrawable() instanceof GifDrawable);
        MediaPlayer first = ReflectionHelpers.getField(choice, "player");
        assertTrue(first.isPlaying());
        // A pause and resume releases the monkey screen's player (END) and starts a new one, just
        // as on the level screen.
        App.pauseAndResume(choice);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(choice, "player")).isPlaying());
        for (int id : new int[]{R.id.btn_mathfun, R.id.btn_exams}) {
            choice.findViewById(id).performClick();
            Intent intent = shadowOf(choice).getNextStartedActivity();
            assertEquals(ChooseLevelActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Minus", intent.getStringExtra("mathfun"));
            // Both buttons pass on "Minus" from home's subtraction button; the practice button
            // sends "practice" and the exams button sends "Exam".
            assertEquals(id == R.id.btn_mathfun ? "practice" : "Exam", intent.getStringExtra("activity"));
        }
        choice.findViewById(R.id.btn_back).performClick();
        App.next(choice, HomeActivity.class);
    }

    @Test
    public void levelChoiceShowsRulesAndOpensGameAtLevel() {
        ChooseGameActivity choice = subtractionChoice();
        choice.findViewById(R.id.btn_exams).performClick();
        ChooseLevelActivity levels = App.next(choice, ChooseLevelActivity.class);
        // The rules appear in the latest dialog, and the exam mode selects the exam rules text.
        TextView rules = ShadowDialog.getLatestDialog().findViewById(R.id.txt_level_inst);
        assertEquals(levels.getString(R.string.exam_rules), rules.getText().toString());
        MediaPlayer music = ReflectionHelpers.getField(levels, "player");
        assertTrue(music.isPlaying() && music.isLooping());
        App.pauseAndResume(levels);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        levels.findViewById(R.id.btn_level_two).performClick();
        ArithmaticOperationActivity game = App.next(levels, ArithmaticOperationActivity.class);
        // btn_level_two carries the tag "two", which reaches the game screen unchanged.
        assertEquals("two", game.getIntent().getStringExtra("level"));
        assertEquals("Minus", game.getIntent().getStringExtra("mathfun"));
        assertEquals("Exam", game.getIntent().getStringExtra("activity"));
        assertEquals("-", text(game, R.id.txt_operator));
        levels.findViewById(R.id.btn_back).performClick();
        assertTrue(levels.isFinishing());
    }

    @Test
    public void eachTypeShowsAQuestionWhoseResultIsAnOption() {
        for (String type : new String[]{"Addition", "Minus", "Multiplication", "Division"}) {
            ArithmaticOperationActivity game = play(type, "three", "practice");
            assertTrue(type, options(game).contains(shownAnswer(game)));
        }
    }

    @Test
    public void choicesShowAndSpeakRightOrWrongInStoredLanguage() {
        App.prefs().edit().putString("Language", "fr").commit();
        ArithmaticOperationActivity game = play("Addition", "one", "practice");
        TextToSpeech tts = ReflectionHelpers.getField(game, "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("fr", shadowOf(tts).getCurrentLanguage().getLanguage());
        // After 24 answers, the option buttons are still shown, so practice has no end the way an
        // exam does.
        for (int round = 0; round < 12; round++) {
            answer(game, true);
            assertEquals("bonne réponse", text(game, R.id.txt_feedback));
            assertEquals("bonne réponse", shadowOf(tts).getLastSpokenText());
            answer(game, false);
            assertEquals("mauvaise réponse", shadowOf(tts).getLastSpokenText());
        }
        assertTrue("practice goes on", game.findViewById(R.id.btn_option1).isShown());
        // Once "Language" is removed, both feedback texts fall back to English.
        App.prefs().edit().remove("Language").commit();
        assertEquals("Right Answer", UiHelper.getCorrectText(App.prefs()));
        assertEquals("Wrong Answer", UiHelper.getWrongText(App.prefs()));
    }

    @Test
    public void randomGamePicksAmongTheFourOperations() {
        ArithmaticOperationActivity game = play("random", "two", "practice");
        Set<String> signs = new HashSet<>();
        // The random game picks an operator for each question. One hundred right answers are
        // expected to show all four signs.
        for (int i = 0; i < 100; i++) {
            signs.add(text(game, R.id.txt_operator));
            assertTrue(options(game).contains(shownAnswer(game)));
            answer(game, true);
        }
        assertEquals(new HashSet<>(Arrays.asList("+", "-", "*", "/")), signs);
    }

    /**
     * Calls the generators directly on an instance that is never started. Row l of each table is
     * the inclusive range for level l. For example, at level "two" both Addition operands lie in
     * 10..25, and Minus must never go below zero.
     */
    @Test
    public void questionsKeepToTheirLevelsRules() throws Exception {
        ArithmaticOperationActivity game = new ArithmaticOperationActivity();
        String[] levels = {"one", "two", "three"};
        int[][] sums = {{0, 9}, {10, 25}, {25, 50}};
        int[][] products = {{1, 6}, {6, 12}, {10, 15}};
        int[][] dividends = {{1, 20}, {10, 55}, {20, 80}};
        for (int l = 0; l < 3; l++) {
            for (int i = 0; i < 100; i++) {
                for (String type : new String[]{"Addition", "Minus", "Multiplication"}) {
                    JSONObject q = game.generateQuestion(levels[l], type);
                    int[] range = type.equals("Multiplication") ? products[l] : sums[l];
                    int first = q.getInt("no1");
                    int second = q.getInt("no2");
                    assertTrue(first >= range[0] && first <= range[1] && second >= range[0] && second <= range[1]);
                    int result = type.equals("Addition") ? first + second : type.equals("Minus") ? first - second : first * second;
                    assertTrue(result >= 0);
                    assertEquals(result, q.getInt("answer"));
                    assertFourDistinctWith(result, q.get("random_array"));
                }
                JSONObject q = game.generateDivision(levels[l]);
                int dividend = q.getInt("division");
                assertTrue(dividend >= dividends[l][0] && dividend <= dividends[l][1]);
                // "diveder" and "division" are the key names the generator uses. The dividend must
                // divide evenly, so the answer is a whole number.
                assertEquals(0, dividend % q.getInt("diveder"));
                assertEquals(dividend / q.getInt("diveder"), q.getInt("answer"));
                assertFourDistinctWith(q.getInt("answer"), q.get("options_arr"));
            }
        }
    }

    /**
     * An option list must hold four distinct values, one of which is the answer.
     */
    private static void assertFourDistinctWith(int answer, Object options) {
        List<?> list = (List<?>) options;
        assertEquals(4, new HashSet<>(list).size());
        assertTrue(list.contains(answer));
    }

    @Test
    public void examAnsweredThroughTheScreenSavesItsRowAndListsTenProblems() {
        ArithmaticOperationActivity game = play("Addition", "two", "Exam");
        for (int i = 0; i < 10; i++) {
            // The first three answers are wrong and the other seven are right.
            answer(game, i >= 3);
        }
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // The row reads rating, right count and level. Seven right answers give 3.5 stars, which
        // is half a star for each right answer.
        assertEquals(Arrays.asList("3.5", "7", "two"), Arrays.asList(db.getRecord("Addition", "two")));
        // Only the played operation gets a row.
        assertNull(db.getRecord("Minus", "two"));
        assertEquals(3.5f, ((RatingBar) game.findViewById(R.id.rating_exam)).getRating(), 0f);
        assertEquals("Right answers: 7 of 10", text(game, R.id.txt_feedback));
        RecyclerView results = game.findViewById(R.id.list_results);
        assertEquals(10, results.getAdapter().getItemCount());
        // The option buttons are hidden once the exam ends, unlike in practice.
        assertFalse(game.findViewById(R.id.btn_option1).isShown());
        // Idling lets the results list lay out its rows before the first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        View firstRow = results.getChildAt(0);
        int first = Integer.parseInt(((TextView) firstRow.findViewById(R.id.text_addno1)).getText().toString());
        int second = Integer.parseInt(((TextView) firstRow.findViewById(R.id.text_addno2)).getText().toString());
        assertEquals("+", ((TextView) firstRow.findViewById(R.id.text_operation)).getText().toString());
        assertEquals(String.valueOf(first + second), ((TextView) firstRow.findViewById(R.id.text_rightresult)).getText().toString());
        // The first answer was wrong, so its row shows a wrong result different from the sum,
        // along with the wrong sign.
        assertFalse(((TextView) firstRow.findViewById(R.id.text_wrongresult)).getText().toString().equals(String.valueOf(first + second)));
        assertEquals(R.drawable.sign_wrong, shadowOf(((ImageView) firstRow.findViewById(R.id.img_sign)).getDrawable()).getCreatedFromResId());
        // No congratulation appears, because the other operations have no perfect scores.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The other three operations already have five stars at level one; Division gets two exams. */
    @Test
    public void secondExamUpdatesTheRowAndCongratulatesOnlyWhenAllFourArePerfect() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        for (String operation : new String[]{"Addition", "Minus", "Multiplication"}) {
            // Seeding three operations with five stars at level one leaves only Division missing,
            // so a perfect Division exam completes the level.
            db.insertRecord(operation, "one", 5f, 10);
        }
        db.insertRecord("Addition", "two", 5f, 10);
        for (boolean right : new boolean[]{false, true}) {
            ArithmaticOperationActivity game = play("Division", "one", "Exam");
            for (int i = 0; i < 10; i++) {
                assertNull(ShadowDialog.getLatestDialog());
                // The first exam gets only its first answer right, and the second gets every
                // answer right. No dialog may appear before an exam ends.
                answer(game, right || i == 0);
            }
            // One right answer gives 0.5 stars and ten give 5.0. The second exam overwrites the
            // same Division row.
            assertEquals(right ? "5.0" : "0.5", db.getRecord("Division", "one")[0]);
        }
        // Five rows are expected: three at level one, Addition at level two, and one Division row
        // that was updated rather than inserted twice.
        assertEquals(5, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "kidsfun"));
        // Level two has only Addition at five stars, so it is not all perfect.
        assertFalse(UiHelper.isAllPerfect(db, "two"));
        // The perfect second Division exam made all four operations perfect at level one, which
        // opens the congratulation dialog.
        Dialog congratulation = ShadowDialog.getLatestDialog();
        assertTrue(congratulation.isShowing());
        congratulation.findViewById(R.id.close_dialog).performClick();
        assertFalse(congratulation.isShowing());
    }
}
