/*
 * Drives the first launch through the shared Screen helper. launch starts the start screen and
 * lets its consent dialog appear. The tests then tap the dialog's buttons or links and check which
 * screen was started next. splashToMain follows the splash screen until it hands over to the main
 * screen. Agreement is remembered between launches inside one test, while a refusal is not, and
 * the config tests swap the stub.data system property and put it back afterwards.
 */
package com.elbelix.typeface.generate.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.ad.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.Arrays;

import theme.typeface.generate.R;

/**
 * First launch: the consent dialog and its links, then the splash screen on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        // The ad flag is static, so it is set here before each test rather than carried over from
        // whatever ran earlier.
        Screen.server();
        AdConfig.closeAd = false;
    }

    private static Activity launch() throws Exception {
        Activity start = Screen.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // 200 ms of scheduled time lets the consent dialog be on screen before a test looks for
        // it.
        Screen.run(200);
        return start;
    }

    @Test
    public void agreeOpensSplashAndIsNotAskedAgain() throws Exception {
        Activity start = launch();
        assertTrue(Screen.texts(start).contains("不同意"));
        assertTrue(Screen.click(start, "同意"));
        assertEquals(SplashActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // A second launch in the same test must skip the dialog and go straight to the splash
        // screen, which shows the agreement was stored.
        start = launch();
        assertNull(Screen.dialog());
        assertEquals(SplashActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void declineClosesAndAsksAgain() throws Exception {
        Activity start = launch();
        assertTrue(Screen.click(start, "不同意"));
        assertTrue(start.isFinishing());
        // Refusing only closes the screen: nothing is started, and the next launch shows the
        // dialog again.
        assertNull(Screen.nextStarted());

        launch();
        assertNotNull(Screen.dialog());
    }

    @Test
    public void linksOpenAgreementAndPolicy() throws Exception {
        launch();
        TextView message = Screen.dialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans promises no order, so the links are sorted by where they start in the text,
        // putting the agreement link first.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            Intent page = Screen.nextStarted();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            // The expected type counts down with the link: i = 0 (user agreement) expects type 1,
            // and i = 1 (privacy policy) expects type 0.
            assertEquals(1 - i, page.getIntExtra("type", -1));
        }
    }

    /** Runs the splash screen until it opens the main screen, and shows that. */
    public static Activity splashToMain() throws Exception {
        Screen.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent main = null;
        // Polls at most 60 times at 500 ms, so up to 30 s of scheduled time, and stops at the
        // first screen the splash starts.
        for (int i = 0; i < 60 && main == null; i++) {
            Screen.run(500);
            main = Screen.nextStarted();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Screen.start(main);
        Screen.run(500);
        // The five tab labels show that the main screen finished building its layout.
        assertTrue(Screen.texts(activity).containsAll(Arrays.asList(
                "[tab] 字体", "[tab] 铃声", "[tab] 功能", "[tab] 壁纸", "[tab] 我的")));
        return activity;
    }

    @Test
    public void splashReachesMainWhenConfigAnswers() throws Exception {
        splashToMain();
        assertEquals("880000001", AdConfig.getSplashCodeId());
    }

    @Test
    public void splashReachesMainWhenConfigFails() throws Exception {
        String data = System.getProperty("stub.data");
        // A fresh empty directory gives the config request nothing to find, so the splash must
        // still move on without it.
        System.setProperty("stub.data", Files.createTempDirectory("nodata").toString());
        try {
            splashToMain();
            // The splash code id is left empty when no config arrived.
            assertEquals("", AdConfig.getSplashCodeId());
        } finally {
            // Restores the earlier value, clearing the property if it was unset, so later tests
            // see the same stub data as before.
            if (data == null) {
                System.clearProperty("stub.data");
            } else {
                System.setProperty("stub.data", data);
            }
        }
    }
}
