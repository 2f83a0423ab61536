/*
 * Tests the fonts tab and the font library screen against a stub bucket whose files live under
 * BUCKET. main starts the main screen and waits for the font listing to load. installs taps a
 * font, polls until the success text appears, then opens the built .hwt as a zip and compares its
 * font entry byte for byte with the bucket file. emptyBucket points stub.data at an empty
 * directory so every listing and download fails, and tearDown clears that property after each
 * test.
 */
package com.elbelix.typeface.generate.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.ui.second.FontActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import theme.typeface.generate.R;

/**
 * The fonts tab and the font library against the stub OSS bucket: listing, download, the .hwt
 * theme package, and the tip when the listing fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Relative to the test's working directory; installs appends the category folder and file, for
     * example 楷体/小楷.ttf.
     */
    private static final String BUCKET = "stubs/server-data/oss/sample-bucket/字体/";

    @Before
    public void setUp() throws Exception {
        Screen.server();
        // Both storage permissions are granted before each test, since the downloaded font and the
        // built theme are written under the app's storage paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Cleared even when emptyBucket never ran, so no test inherits an empty bucket from
        // another.
        System.clearProperty("stub.data");
    }

    /** Points the stub server at an empty data folder, so every bucket request fails. */
    private static void emptyBucket() throws Exception {
        System.setProperty("stub.data", Files.createTempDirectory("empty").toString());
    }

    private static Activity main() throws Exception {
        Activity activity = Screen.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 3000 ms of scheduled time lets the listing request finish and fill the tab before
        // anything is tapped.
        Screen.run(3000);
        return activity;
    }

    /**
     * Taps the font, waits for the download and the build, and checks the success dialog and the
     * four entries of the theme package, the font being the bucket's file.
     */
    static void installs(Activity activity, String dir, String font) throws Exception {
        assertTrue(Screen.click(activity, font));
        String shown = "";
        // Up to 40 polls of 500 ms, 20 s in all, each joining every shown text until the success
        // message appears.
        for (int i = 0; i < 40 && !shown.contains("安装完成"); i++) {
            Screen.run(500);
            shown = String.join("\n", Screen.texts(activity));
        }
        assertTrue(shown, shown.contains("安装完成，下载路径：" + App.getInstance().getDownloadPath() + "/" + font + ".ttf"));
        // The theme package is a zip named after the font inside the themes path.
        try (ZipFile hwt = new ZipFile(App.getInstance().getThemesPath() + "/" + font + ".hwt")) {
            assertArrayEquals(Files.readAllBytes(new File(BUCKET + dir + "/" + font + ".ttf").toPath()),
                    hwt.getInputStream(hwt.getEntry("fonts/DroidSansChinese.ttf")).readAllBytes());
            String description = new String(hwt.getInputStream(hwt.getEntry("description.xml")).readAllBytes(), "UTF-8");
            // The description must name the font and must no longer contain the text fontName.
            assertTrue(description, description.contains(font) && !description.contains("fontName"));
            assertTrue(hwt.getEntry("fonts/pic_font_default.jpg").getSize() > 0);
            assertTrue(hwt.getEntry("preview/preview_fonts_0_50.png").getSize() > 0);
        }
    }

    @Test
    public void failedListingShowsTip() throws Exception {
        emptyBucket();
        Activity activity = main();
        assertTrue(Screen.texts(activity).contains("网络异常，加载失败"));
    }

    @Test
    public void rowTappedWithoutListingFetchesNothing() throws Exception {
        emptyBucket();
        Activity main = main();
        Activity library = Screen.start(new Intent(main, FontActivity.class));
        Screen.run(3000);
        for (Activity activity : new Activity[] {main, library}) {
            ((RecyclerView) activity.findViewById(R.id.list1)).findViewHolderForAdapterPosition(0).itemView.performClick();
            Screen.run(1000);
            assertNull(Screen.dialog());
        }
    }

    @Test
    public void fontDownloadsIntoThemeAndInstallsAgainWithoutServer() throws Exception {
        Activity activity = main();
        installs(activity, "楷体", "小楷");
        Screen.dialog().dismiss();
        // Already downloaded: the theme is built again from the file, with the bucket gone.
        new File(App.getInstance().getThemesPath() + "/小楷.hwt").delete();
        // Only the .hwt was deleted, so the downloaded .ttf remains for the second install to
        // build from.
        emptyBucket();
        installs(activity, "楷体", "小楷");
    }

    @Test
    public void moreOpensFontLibraryThatInstallsToo() throws Exception {
        assertTrue(Screen.click(main(), "更多"));
        Screen.run(500);
        // The library is started from the intent the tap recorded and given 3000 ms to load its
        // own listing.
        Activity library = Screen.start(Screen.nextStarted());
        Screen.run(3000);
        installs(library, "宋体", "仿宋");
    }
}
