/*
 * Checks the feedback screen's submit rule by typing into its content field, tapping the submit
 * button and reading the latest toast.
 */
package com.elbelix.typeface.generate.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elbelix.typeface.generate.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import theme.typeface.generate.R;

/**
 * Feedback: empty or blank text is refused and the screen stays; text is taken and it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Test
    public void blankStaysTextCloses() throws Exception {
        Activity advice = Screen.start(new Intent(RuntimeEnvironment.getApplication(), AdviceActivity.class));
        EditText content = advice.findViewById(R.id.etContent);
        // An empty string and three spaces are both refused, so whitespace alone counts as no
        // input.
        for (String text : new String[] {"", "   "}) {
            content.setText(text);
            Screen.click(advice, "提交");
            // Each attempt runs 100 ms of scheduled time before the toast is read, and the screen
            // must still be open afterwards.
            Screen.run(100);
            assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
            assertFalse(advice.isFinishing());
        }
        // Any non-blank text is accepted, shows the success toast and finishes the screen.
        content.setText("字体太少");
        Screen.click(advice, "提交");
        Screen.run(100);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());
    }
}
