/*
 * Hosts Tab2Frament in a bare FragmentActivity and taps its views one by one, checking after a 300
 * ms wait which screen, if any, each tap has started.
 */
package com.elbelix.typeface.generate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.ui.second.IconsPickerActivity;
import com.elbelix.typeface.generate.ui.second.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import theme.typeface.generate.R;

/** Tab2Frament's buttons open the icon picker, music and rings after the ad; the images open nothing. */
@RunWith(RobolectricTestRunner.class)
public class Tab2FramentTest {

    @Test
    public void buttonsOpenScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the host
        // right after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab2Frament()).commitNow();
        host.findViewById(R.id.img1).performClick();
        Screen.run(300);
        // The image tap is checked first, so anything it started could not later be mistaken for
        // the icon picker's intent.
        assertNull(Screen.nextStarted());
        assertTrue(Screen.click(host, "更换图标"));
        Screen.run(300);
        assertEquals(IconsPickerActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
        String[] buttons = {"背景音乐", "铃声"};
        // type runs 1 then 2 and serves both as the index into buttons (type - 1) and as the int
        // extra MusicActivity must receive; the default 0 in getIntExtra makes a missing extra
        // fail.
        for (int type = 1; type <= 2; type++) {
            assertTrue(Screen.click(host, buttons[type - 1]));
            Screen.run(300);
            Intent music = Screen.nextStarted();
            assertEquals(MusicActivity.class.getName(), music.getComponent().getClassName());
            assertEquals(type, music.getIntExtra("type", 0));
        }
    }
}
