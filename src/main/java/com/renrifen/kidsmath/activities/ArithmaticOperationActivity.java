package com.renrifen.kidsmath.activities;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ArithmaticOperationActivity extends AppCompatActivity {
    private int number1;
    private int number2;
    private int answer = 0;
    private int minValue = 0;

    private int maxValue = 9;
    private JSONObject question;

    /**
     * Returns a value in [num1, num2] inclusive, for example (3, 5) gives 3, 4 or 5. If num2 <
     * num1 it always returns num1.
     */
    public static int randomBetween(int num1, int num2) {
        int range = num2 - num1;
        if (range < 0)
            range = 0;
        return new Random().nextInt(range + 1) + num1;
    }

    /**
     * Returns the answer plus three distinct distractors, shuffled. The names are reversed:
     * minRandomNumber is the upper bound.
     */
    private ArrayList<Integer> buildOptions(int answer, String level) {
        int minRandomNumber;
        int maxRandomNumber ;
        minRandomNumber = answer + 5;
        // These values are the defaults for any level other than "one", "two" or "three".
        maxRandomNumber  = answer - 5;

        if (level.equals("one")) {
            minRandomNumber = answer + 5;
            maxRandomNumber  = answer - 5;
        }

        if (level.equals("two")) {
            minRandomNumber = answer + 3;
            maxRandomNumber  = answer - 2;
        }
        if (level.equals("three")) {
            minRandomNumber = answer + 3;
            maxRandomNumber  = answer - 1;
        }

        // Keeps distractors non-negative. For example, answer 1 at level one gives the range [0,
        // 6].
        if(maxRandomNumber<0){
            maxRandomNumber=0;
        }

        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(answer);

        int counter = 0;
        // Loops until three distinct values other than the answer are found, so the range must
        // hold at least four values. Level three with answer 0 gives [0, 3], which has exactly
        // four.
        do {
            int arrayRandomNumber = randomBetween(maxRandomNumber, minRandomNumber);
            if (!arrayList.contains(arrayRandomNumber)) {
                arrayList.add(arrayRandomNumber);
                counter++;
            }
        } while (counter < 3);

        Log.e("array>>", arrayList.get(0)+"__"+arrayList.get(1));
        
        Collections.shuffle(arrayList);
        return arrayList;
    }

    /**
     * Picks a random divisor of division, including 1 but not division itself. For example, 12
     * gives 1, 2, 3, 4 or 6, and a prime always gives 1.
     */
    private int randomDivisor(int division) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(1);
        for (int i = 2; i <= division / 2; i++) {
            if (division % i == 0) {
                arrayList.add(i);
            }
        }
        return Integer.parseInt(arrayList.get(randomBetween(0, arrayList.size() - 1)).toString());
    }

    /**
     * Returns the quotient plus three distinct nearby wrong values, shuffled.
     */
    private ArrayList<Integer> buildDivisionOptions(int devId, int divendor) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        int answer = devId / divendor;

        arrayList.add(answer);
        Log.e("ans::>", String.valueOf(answer));
        int minRandomNumber = answer - 2;
        int maxRandomNumber = answer + 2;
        // For small quotients it uses [answer, answer + 8] so that four distinct values stay
        // possible without going negative.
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
     * Sets the fields and returns the same values. An unknown level keeps the previous values of
     * the fields.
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
     * leaves devId at 0, so randomDivisor gives 1 and the answer is 0.
     */
    public JSONObject generateDivision(String level) {
        JSONObject jsonObject = new JSONObject();
        int devId = 0;
        if (level.equals("one")) {
                 devId = randomBetween(1, 20);
        }
        if (level.equals("two")) {
                 devId = randomBetween(10, 55);
        }
        if (level.equals("three")) {
                 devId = randomBetween(20, 80);
        }
        number1 = devId;
        number2 = randomDivisor(devId);
        answer = number1 / number2;
        try {
            jsonObject.put("division", (long) devId);
            jsonObject.put("diveder", number2);
            jsonObject.putOpt("options_arr", buildDivisionOptions(jsonObject.getInt("division"), jsonObject.getInt("diveder")));
            jsonObject.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // randomDivisor is called again here, so the logged divisor may differ from the one that
        // was stored.
        Log.i("diveder", String.valueOf(randomDivisor(devId)));
        Log.i("division", String.valueOf(devId));
        return jsonObject;
    }

    /**
     * Division is handled by generateDivision. Any other unknown gameType reuses the numbers from
     * the previous question.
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
            // Puts the larger number first so the difference is never negative.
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
}
