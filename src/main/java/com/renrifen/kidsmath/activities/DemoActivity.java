package com.renrifen.kidsmath.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.ui.UiHelper;

/**
 * Shows how to play: the picture moves in a loop while the screen is open.
 */
public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        UiHelper.animateForDensity(this, findViewById(R.id.img_demo));
    }
}
