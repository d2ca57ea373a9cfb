/*
 * Drives each question: nextQuestion picks the operation, a random one of four when the type is
 * "random", gets a JSONObject of operands, answer and four shuffled options from generateQuestion
 * or generateDivision, and shows it on three text views and four buttons. onClick compares the
 * tapped label with the answer field, shows and speaks feedback, and in exam mode records each
 * problem until showExamResult takes over. The fields number1, number2, answer, minValue and
 * maxValue are shared state rewritten by each generator call, so results must be recorded before
 * the next question is made.
 */
package com.renrifen.kidsmath.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.adapter.ResultsAdapter;
import com.renrifen.kidsmath.db.DbHelper;
import com.renrifen.kidsmath.model.MenuItem;
import com.renrifen.kidsmath.ui.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game screen: questions of the type under "mathfun" at the level under "level". Practice goes
 * on until the user leaves; an exam ("activity" = "Exam") ends after ten questions with the saved
 * stars and the answered problems.
 */
public class ArithmaticOperationActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    /**
     * OPERATIONS and SIGNS are parallel arrays: nextQuestion finds an operation's sign at the same
     * index.
     */
    private static final String[] OPERATIONS = {"Addition", "Minus", "Multiplication", "Division"};
    private static final String[] SIGNS = {"+", "-", "*", "/"};
    private static final int EXAM_QUESTIONS = 10;
    private int number1;
    private int number2;
    private int answer = 0;
    /**
     * minValue and maxValue are written as a side effect by getRange and getMultiplicationRange,
     * then read back by generateQuestion.
     */
    private int minValue = 0;

    private int maxValue = 9;
    private JSONObject question;
    private String gameType;
    private String level;
    private String mode;
    private String operation;
    private SharedPreferences prefs;
    private TextToSpeech tts;
    private Button[] optionButtons;
    private TextView feedbackText;
    private int rightAnswers;
    private final ArrayList<MenuItem> examResults = new ArrayList<>();

    /**
     * Inclusive on both ends: randomBetween(3, 7) has range 4 and returns 3 + nextInt(5), so 3 to
     * 7. A reversed pair clamps the range to 0 and always returns num1.
     */
    public static int randomBetween(int num1, int num2) {
        int range = num2 - num1;
        if (range < 0)
            range = 0;
        return new Random().nextInt(range + 1) + num1;
    }

    /**
     * Returns the answer plus three distinct distractors, shuffled.
     */
    private ArrayList<Integer> buildOptions(int answer, String level) {
        int maxRandomNumber;
        int minRandomNumber;
        // Level one and any unknown level use answer-5 to answer+5; level two narrows this to
        // answer-2 to answer+3 and level three to answer-1 to answer+3.
        maxRandomNumber = answer + 5;
        minRandomNumber = answer - 5;

        if (level.equals("one")) {
            maxRandomNumber = answer + 5;
            minRandomNumber = answer - 5;
        }

        if (level.equals("two")) {
            maxRandomNumber = answer + 3;
            minRandomNumber = answer - 2;
        }
        if (level.equals("three")) {
            maxRandomNumber = answer + 3;
            minRandomNumber = answer - 1;
        }

        // Clamped so no option is negative; e.g. answer 2 at level one gives the window 0 to 7.
        if(minRandomNumber<0){
            minRandomNumber=0;
        }

        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(answer);

        // Draws until three values not already in the list are added, so the four options are
        // distinct. For any answer of zero or more the window holds at least four values, the
        // tightest being level three with answer 0, which gives exactly 0 to 3, so the loop ends.
        int counter = 0;
        do {
            int arrayRandomNumber = randomBetween(minRandomNumber, maxRandomNumber);
            if (!arrayList.contains(arrayRandomNumber)) {
                arrayList.add(arrayRandomNumber);
                counter++;
            }
        } while (counter < 3);

        // Logged before shuffling, so index 0 is still the answer here.
        Log.e("array>>", arrayList.get(0)+"__"+arrayList.get(1));
        
        Collections.shuffle(arrayList);
        return arrayList;
    }

    /**
     * Collects 1 and every divisor from 2 up to half the number, then picks one at random. The
     * number itself is left out, so 12 yields one of 1, 2, 3, 4 or 6, while a prime such as 7, or
     * 0 or 1, always yields 1.
     */
    private int randomDivisor(int division) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(1);
        for (int i = 2; i <= division / 2; i++) {
            if (division % i == 0) {
                arrayList.add(i);
            }
        }
        return arrayList.get(randomBetween(0, arrayList.size() - 1));
    }

    /**
     * Options come from answer-2 to answer+2; when answer-2 is negative the window moves to answer
     * to answer+8, so four distinct nonnegative values always exist. E.g. dividend 12 and divisor
     * 4 give answer 3 and options from 1 to 5, while answer 1 draws from 1 to 9.
     */
    private ArrayList<Integer> buildDivisionOptions(int dividend, int divisor) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        int answer = dividend / divisor;

        arrayList.add(answer);
        Log.e("ans::>", String.valueOf(answer));
        int minRandomNumber = answer - 2;
        int maxRandomNumber = answer + 2;
        if (minRandomNumber < 0) {
            minRandomNumber = answer;
            maxRandomNumber = answer + 8;
        }
        do {
            int arrayRandomNumber = randomBetween(minRandomNumber, maxRandomNumber);
            if (!arrayList.contains(arrayRandomNumber)) {
                arrayList.add(arrayRandomNumber);
            }

        } while (arrayList.size() < 4);

        Collections.shuffle(arrayList);

        return arrayList;
    }

    /**
     * Writes the bounds into minValue and maxValue and returns them; an unrecognized level leaves
     * the fields as they were, which may be bounds set by getMultiplicationRange in an earlier
     * call.
     */
    private int[] getRange(String level) {
        if (level.equals("one")) {
            minValue = 0;
            maxValue = 9;
        } else if (level.equals("two")) {
            minValue = 10;
            maxValue = 25;
        } else if (level.equals("three")) {
            minValue = 25;
            maxValue = 50;
        }
        return new int[]{minValue, maxValue};
    }


    /**
     * Resets to 1 to 6 first, so an unknown level gets level one's bounds; level two's 6 to 12
     * gives products from 36 to 144.
     */
    private int[] getMultiplicationRange(String level) {

        minValue = 1;
        maxValue = 6;

        if (level.equals("one")) {
            minValue = 1;
            maxValue = 6;
        } else if (level.equals("two")) {
            minValue = 6;
            maxValue = 12;
        } else if (level.equals("three")) {
            minValue = 10;
            maxValue = 15;
        }
        return new int[]{minValue, maxValue};
    }


    /**
     * The divisor is always an exact divisor, so the answer has no remainder. An unknown level
     * leaves dividend at 0, so randomDivisor gives 1 and the answer is 0.
     */
    public JSONObject generateDivision(String level) {
        JSONObject jsonObject = new JSONObject();
        int dividend = 0;
        if (level.equals("one")) {
                 dividend = randomBetween(1, 20);
        }
        if (level.equals("two")) {
                 dividend = randomBetween(10, 55);
        }
        if (level.equals("three")) {
                 dividend = randomBetween(20, 80);
        }
        number1 = dividend;
        number2 = randomDivisor(dividend);
        answer = number1 / number2;
        try {
            // "division" and "diveder" are the keys nextQuestion reads back for the operands; the
            // options are built from these stored values.
            jsonObject.put("division", dividend);
            jsonObject.put("diveder", number2);
            jsonObject.putOpt("options_arr", buildDivisionOptions(jsonObject.getInt("division"), jsonObject.getInt("diveder")));
            jsonObject.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("diveder", String.valueOf(randomDivisor(dividend)));
        Log.i("division", String.valueOf(dividend));
        return jsonObject;
    }

    /**
     * Fills number1, number2 and answer for addition, subtraction or multiplication only; any
     * other type keeps the previous question's values, and the options are still built around that
     * answer. nextQuestion reads the keys "no1", "no2", "random_array" and "answer".
     */
    JSONObject generateQuestion(String level, String gameType) {
        question = new JSONObject();

        if (gameType.equals("Addition")) {
            int[] arr = getRange(level);
            minValue = arr[0];
            maxValue = arr[1];

            number1 = randomBetween(minValue, maxValue);
            number2 = randomBetween(minValue, maxValue);
            answer = number1 + number2;
        } else if (gameType.equals("Minus")) {
            int[] arr = getRange(level);
            minValue = arr[0];
            maxValue = arr[1];

            number1 = randomBetween(minValue, maxValue);
            number2 = randomBetween(minValue, maxValue);
            // Swapping puts the larger operand first so the difference is never negative, e.g. 4
            // and 9 become 9 - 4 = 5.
            if (number1 < number2) {
                int tempNum = number1;
                number1 = number2;
                number2 = tempNum;
            }
            answer = number1 - number2;
        } else if (gameType.equals("Multiplication")) {
            int[] arr = getMultiplicationRange(level);
            minValue = arr[0];
            maxValue = arr[1];

            number1 = randomBetween(minValue, maxValue);
            number2 = randomBetween(minValue, maxValue);

            answer = number1 * number2;
        }
        ArrayList<Integer> buildOptionArray = buildOptions(answer,level);
        try {
            question.put("no1", number1);
            question.put("no2", number2);
            question.put("random_array", buildOptionArray);
            question.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arithmatic_operation);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The generators use a set range only for the levels "one", "two" and "three", and the
        // mode counts as an exam only when it equals "Exam" exactly.
        gameType = getIntent().getStringExtra("mathfun");
        level = getIntent().getStringExtra("level");
        mode = getIntent().getStringExtra("activity");
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The activity is its own init listener, so onInit sets the language once the engine has
        // started.
        tts = new TextToSpeech(this, this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Chicle-Regular.ttf");
        for (int id : new int[]{R.id.txt_no1, R.id.txt_operator, R.id.txt_no2, R.id.txt_feedback}) {
            ((TextView) findViewById(id)).setTypeface(typeface);
        }
        feedbackText = findViewById(R.id.txt_feedback);
        // Four buttons for the four options each generator returns; showOptions fills them in this
        // order.
        int[] optionIds = {R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4};
        optionButtons = new Button[optionIds.length];
        for (int i = 0; i < optionIds.length; i++) {
            optionButtons[i] = findViewById(optionIds[i]);
            optionButtons[i].setTypeface(typeface);
            optionButtons[i].setOnClickListener(this);
        }
        // Called only after the buttons exist, since showOptions writes their labels.
        nextQuestion();
    }

    /**
     * Shows a new question; for "random" each question takes one of the four operations.
     */
    @SuppressWarnings("unchecked")
    protected void nextQuestion() {
        // Stored per question so the exam record carries the operation actually asked, e.g.
        // "Minus" within a "random" game.
        operation = gameType.equals("random") ? OPERATIONS[randomBetween(0, OPERATIONS.length - 1)] : gameType;
        boolean division = operation.equals("Division");
        try {
            // Division stores its operands and options under other keys, so each lookup below
            // picks its key with the same flag.
            JSONObject json = division ? generateDivision(level) : generateQuestion(level, operation);
            ((TextView) findViewById(R.id.txt_no1)).setText(String.valueOf(json.getInt(division ? "division" : "no1")));
            ((TextView) findViewById(R.id.txt_operator)).setText(SIGNS[Arrays.asList(OPERATIONS).indexOf(operation)]);
            ((TextView) findViewById(R.id.txt_no2)).setText(String.valueOf(json.getInt(division ? "diveder" : "no2")));
            showOptions(json.getInt("answer"), (ArrayList<Integer>) json.get(division ? "options_arr" : "random_array"));
        } catch (JSONException e) {
            Log.e("ArithmaticOperation", "" + e.toString());
        }
    }

    /**
     * Puts the options on the four buttons; a click on the one equal to answer is right.
     */
    protected void showOptions(int answer, List<Integer> options) {
        this.answer = answer;
        for (int i = 0; i < optionButtons.length; i++) {
            // options needs at least four entries; both generators return exactly four.
            optionButtons[i].setText(String.valueOf(options.get(i)));
        }
    }

    /**
     * Shows and speaks the right- or wrong-answer text in the stored language, then goes on.
     */
    @Override
    public void onClick(View v) {
        // The chosen value is read back from the button label, so labels must stay plain integers
        // as showOptions writes them.
        int chosen = Integer.parseInt(((Button) v).getText().toString());
        boolean right = chosen == answer;
        String text = right ? UiHelper.getCorrectText(prefs) : UiHelper.getWrongText(prefs);
        feedbackText.setText(text);
        // QUEUE_FLUSH drops feedback still being spoken, so quick taps hear only the latest.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        if ("Exam".equals(mode)) {
            if (right) {
                rightAnswers++;
            }
            // Taken from the fields of the question just answered, before nextQuestion overwrites
            // them; for division number1 is the dividend and number2 the divisor.
            examResults.add(new MenuItem(number1, number2, answer, String.valueOf(chosen),
                    getResources().getDrawable(right ? R.drawable.sign_right : R.drawable.sign_wrong), operation));
            // At the tenth result the summary replaces the next question and nothing more is
            // generated; practice mode skips this block and always moves on.
            if (examResults.size() == EXAM_QUESTIONS) {
                showExamResult();
                return;
            }
        }
        nextQuestion();
    }

    /**
     * Saves the stars (right answers / 2) and the right answers for this type and level, and
     * lists the answered problems.
     */
    private void showExamResult() {
        // Ten questions give zero to five stars in half steps; e.g. 7 right answers give 3.5
        // stars.
        float stars = rightAnswers / 2f;
        DbHelper dbHelper = new DbHelper(this);
        // Keeps one record per game type and level, updating it if present and inserting
        // otherwise; a "random" game is stored under "random", not under each question's
        // operation.
        if (dbHelper.hasRecord(gameType, level)) {
            dbHelper.updateRecord(gameType, stars, level, rightAnswers);
        } else {
            dbHelper.insertRecord(gameType, level, stars, rightAnswers);
        }
        // Hiding the option area keeps further taps from reaching onClick once the exam is over.
        findViewById(R.id.layout_question).setVisibility(View.GONE);
        findViewById(R.id.layout_options).setVisibility(View.GONE);
        RatingBar ratingBar = findViewById(R.id.rating_exam);
        ratingBar.setRating(stars);
        ratingBar.setVisibility(View.VISIBLE);
        feedbackText.setText(getString(R.string.right_answers, rightAnswers, EXAM_QUESTIONS));
        RecyclerView resultList = findViewById(R.id.list_results);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(new ResultsAdapter(this, examResults));
        resultList.setVisibility(View.VISIBLE);
        // Whether the dialog appears depends on the stored records for this level, as
        // UiHelper.isAllPerfect judges them.
        if (UiHelper.isAllPerfect(dbHelper, level)) {
            UiHelper.showCongratulateDialog(this);
        }
    }

    /**
     * Sets the speech language to the stored "Language" code, or the device's when none is stored.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            String language = prefs.getString("Language", "");
            // Stored codes with an underscore, such as "en_US", become hyphenated tags like
            // "en-US", the form Locale.forLanguageTag parses.
            tts.setLanguage(language.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(language.replace('_', '-')));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the speech engine once the screen is gone; tts must not be used after this.
        tts.shutdown();
    }
}
