/*
 * Walks the app from the splash screen to the main screen and checks it with Screen's user-like
 * taps and simulated time. One test checks that a tool opens its screen only after a delay; the
 * other checks that the profile notice switch outlives the screen.
 */
package com.elbelix.typeface.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.elbelix.typeface.generate.ad.AdConfig;
import com.elbelix.typeface.generate.common.StartFlowTest;
import com.elbelix.typeface.generate.ui.second.IconsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import theme.typeface.generate.R;

/**
 * The main screen reached from the splash screen: the tools tab and the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Screen.server();
        // Reset before each test, so a value another test left in this static field does not
        // change the flow.
        AdConfig.closeAd = false;
    }

    @Test
    public void toolButtonOpensItsScreenAfterTheAd() throws Exception {
        Activity main = StartFlowTest.splashToMain();
        Screen.click(main, "功能");
        Screen.run(500);
        assertTrue(Screen.click(main, "应用图标"));
        // The tap starts nothing yet; the screen opens once another 500 ms of looper time runs.
        assertNull(Screen.nextStarted());
        Screen.run(500);
        assertEquals(IconsActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
    }

    /**
     * Reads the switch state from which image resource the profile tab's icon was created from.
     */
    private static int noticeIcon(Activity main) {
        Screen.click(main, "我的");
        Screen.run(500);
        ImageView icon = main.findViewById(R.id.qib_user_notice);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalisedAdsSwitchStaysOffAfterRestart() throws Exception {
        Activity main = StartFlowTest.splashToMain();
        assertEquals(R.mipmap.icon_set_notice_open, noticeIcon(main));
        main.findViewById(R.id.qib_user_notice).performClick();
        assertEquals(R.mipmap.icon_set_notice_close, noticeIcon(main));

        // A fresh MainActivity shows the closed icon only if the choice was stored beyond the
        // first screen.
        Activity again = Screen.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(R.mipmap.icon_set_notice_close, noticeIcon(again));
    }
}
