package com.renrifen.kidsmath.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrifen.kidsmath.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The counting game: shows 1 to 10 of the same picture and four numbers to choose from. Answers
 * are shown and spoken as on the game screen.
 */
public class CountActivity extends ArithmaticOperationActivity {

    @Override
    protected void nextQuestion() {
        int count = randomBetween(1, 10);
        LinearLayout pictures = findViewById(R.id.layout_question);
        pictures.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView picture = new ImageView(this);
            picture.setImageResource(R.drawable.count_item);
            pictures.addView(picture);
        }
        ArrayList<Integer> options = new ArrayList<>();
        options.add(count);
        while (options.size() < 4) {
            int option = randomBetween(1, 10);
            if (!options.contains(option)) {
                options.add(option);
            }
        }
        Collections.shuffle(options);
        showOptions(count, options);
    }
}
