package com.elbelix.typeface.generate.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import theme.typeface.generate.R;

/**
 * The profile tab's record row (ICP lookup: found, not registered, failing) and its policy pages
 * (server page, cached page, bundled page), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void recordRowLooksUpFoundMissingAndFailing() throws Exception {
        Activity provider = open("示例备案号");
        TextView result = provider.findViewById(R.id.result);
        until(() -> result.length() > 0);
        assertTrue(result.getText().toString(), result.getText().toString().contains("App名称: 字体主题"));
        assertTrue(result.getText().toString().contains("主办单位名称:本应用开发者"));

        search(provider, "无此应用");
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
        assertEquals(Color.parseColor("#FF0606"), result.getCurrentTextColor());

        // The server fails: retries, then one toast, and the shown text stays.
        serverDown(true);
        try {
            search(provider, "示例工具");
        } finally {
            serverDown(false);
        }
        assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
    }

    @Test
    public void policyPagesComeFromServerCacheOrAssets() throws Exception {
        String served = page(open("隐私政策"));
        assertEquals(System.getProperty("stub.host") + "/m/privacy_policy.html", served);
        serverDown(true);
        try {
            // A failed request is answered from the cache, else the bundled page is shown.
            assertEquals(served, page(open("隐私政策")));
            assertEquals("file:///android_asset/user_agreement.html", page(open("用户协议")));
        } finally {
            serverDown(false);
        }
    }

    private Activity main;

    /** Taps the row with the text on the profile tab and starts the screen it opens. */
    private Activity open(String row) throws Exception {
        Screen.server();
        if (main == null) {
            main = Screen.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            Screen.run(1000);
            Screen.click(main, "我的");
            Screen.run(500);
        }
        assertTrue(Screen.click(main, row));
        return Screen.start(Screen.nextStarted());
    }

    private static String page(Activity privacy) {
        WebView webView = privacy.findViewById(R.id.webView);
        until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Searches the name; each answer, and the last failed retry, shows a toast. */
    private static void search(Activity provider, String name) {
        ShadowToast.reset();
        ((EditText) provider.findViewById(R.id.search)).setText(name);
        provider.findViewById(R.id.qib_search).performClick();
        until(() -> ShadowToast.shownToastCount() > 0);
        Screen.run(1000);
    }

    /** Lets time run until the condition holds (network answers take real time). */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Screen.run(500);
        }
    }

    private static String data;

    /** Points the stub server at an empty directory, so each request fails, or back. */
    private static void serverDown(boolean down) throws Exception {
        if (down) {
            data = System.getProperty("stub.data", "stubs/server-data");
            System.setProperty("stub.data", Files.createTempDirectory("empty").toString());
        } else {
            System.setProperty("stub.data", data);
        }
    }
}
