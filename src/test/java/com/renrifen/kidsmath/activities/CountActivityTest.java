/*
 * Plays five rounds of the counting game, opened from home's count button. Each round checks that
 * 1 to 10 pictures are shown, that four distinct options appear, and that a wrong choice and then
 * a right one are spoken. The number of pictures is the right answer, which is why the helpers are
 * given pictures(count) as the answer.
 */
package com.renrifen.kidsmath.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;

import com.renrifen.kidsmath.App;
import com.renrifen.kidsmath.R;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CountActivityTest {

    private static int pictures(CountActivity count) {
        return ((ViewGroup) count.findViewById(R.id.layout_question)).getChildCount();
    }

    @Test
    public void countShowsAsManyPicturesAsTheRightChoice() {
        HomeActivity home = App.startHome();
        home.findViewById(R.id.btn_count).performClick();
        // Unlike the other game buttons, the count button leaves home open.
        assertFalse(home.isFinishing());
        CountActivity count = App.next(home, CountActivity.class);
        TextToSpeech tts = ReflectionHelpers.getField(count, "tts");
        for (int round = 0; round < 5; round++) {
            // GameTest's helpers work here because CountActivity is a subclass of the game screen
            // and uses the same option buttons.
            List<Integer> options = GameTest.options(count);
            assertTrue(pictures(count) >= 1 && pictures(count) <= 10);
            assertEquals(4, new HashSet<>(options).size());
            // A wrong choice clicks the option after the right one. The same pictures are still
            // shown afterwards, so the following right choice can use the same count.
            GameTest.choose(count, pictures(count), false);
            assertEquals("Wrong Answer", shadowOf(tts).getLastSpokenText());
            GameTest.choose(count, pictures(count), true);
            assertEquals("Right Answer", GameTest.text(count, R.id.txt_feedback));
            assertEquals("Right Answer", shadowOf(tts).getLastSpokenText());
        }
    }
}
