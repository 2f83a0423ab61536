/*
 * Runs the scan flow under native graphics, so real bitmaps can be drawn and compressed. code()
 * writes a QR PNG and publishes its path through the scan.image system property. asked() and
 * scan() take the CaptureActivity request off the started lists, run it as its own activity and
 * feed its result back to the requesting screen. One test goes from the main screen's tools tab
 * through the camera permission to ScanResultActivity; the other covers an empty result screen, a
 * scan with no image and an OK result with no content.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The tools tab's scan: camera permission, the scanner, the result screen's copy and rescan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Names a PNG of a QR code of the text (or no image, for null) to the scanner. */
    private static void code(String text) throws Exception {
        if (text == null) {
            System.clearProperty("scan.image");
            return;
        }
        // A 200 by 200 matrix, with UTF-8 declared so the later non-ASCII text encodes correctly.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // matrix.get takes x then y, the same as setPixel, so the image is not transposed;
                // set modules become black on white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("scan.image", file.getPath());
    }

    /** The scanner that the screen asked for, taken off the started lists. */
    private static Intent asked(Activity from) {
        Intent asked;
        do {
            // Each call consumes one entry, so requests for other activities made before the
            // scanner are skipped.
            asked = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!asked.getComponent().getClassName().equals(CaptureActivity.class.getName()));
        // The shadow keeps a second list of plain started intents; draining it up to the scanner
        // keeps a later Screen.nextStarted() from returning the scanner or anything before it.
        while (!Screen.nextStarted().filterEquals(asked)) {
            // Drops what was started before the scanner.
        }
        return asked;
    }

    /** Runs the scanner that the screen asked for and hands its answer back. */
    private static void scan(Activity from) throws Exception {
        Intent asked = asked(from);
        Activity scanner = Screen.start(asked);
        // receiveResult hands the scanner's own result code and data to the requesting screen, as
        // the system would on return.
        shadowOf(from).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screen.run(200);
    }

    private String clip() {
        CharSequence text = app.getSystemService(ClipboardManager.class).getText();
        return text == null ? null : text.toString();
    }

    @Test
    public void scanShowsCopiesAndRescans() throws Exception {
        Screen.server();
        Activity main = Screen.start(new Intent(app, MainActivity.class));
        Screen.run(2000);
        Screen.click(main, "功能");
        Screen.run(500);
        // With CAMERA denied, the tap must show the permission text and start nothing.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Screen.click(main, "扫一扫");
        Screen.run(500);
        assertTrue(Screen.texts(main).contains("相机扫码需要以下权限：相机"));
        assertNull(Screen.nextStarted());
        Screen.click(main, "取消");
        Screen.run(200);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        code("https://example.com/a?b=1");
        Screen.click(main, "扫一扫");
        Screen.run(500);
        scan(main);
        // After a successful scan the main screen starts the result screen, which is started here
        // by hand from that intent.
        Activity result = Screen.start(Screen.nextStarted());
        assertTrue(Screen.texts(result).contains("https://example.com/a?b=1"));
        Screen.click(result, "复制");
        assertEquals("https://example.com/a?b=1", clip());

        code("第二个码");
        // Rescanning from the result screen must replace the shown text, not add to it.
        Screen.click(result, "重新扫描");
        scan(result);
        assertTrue(Screen.texts(result) + ShadowToast.getTextOfLatestToast(), Screen.texts(result).contains("第二个码"));
        assertFalse(Screen.texts(result).contains("https://example.com/a?b=1"));
        assertEquals("扫描成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextCopiesNothingAndFailedScansKeepIt() throws Exception {
        // Built with no extras, so the text is empty: copy must leave the clipboard null and show
        // no toast.
        Activity result = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        Screen.click(result, "复制");
        assertNull(clip());
        assertEquals(0, ShadowToast.shownToastCount());

        code(null);
        // With scan.image cleared, the scanner's answer must also show no toast.
        Screen.click(result, "重新扫描");
        scan(result);
        assertEquals(0, ShadowToast.shownToastCount());

        result = Screen.start(new Intent(app, ScanResultActivity.class).putExtra("content", "旧内容"));
        Screen.click(result, "重新扫描");
        // An OK result whose Intent carries no content extra is treated as a cancelled scan, and
        // the old text stays.
        shadowOf(result).receiveResult(asked(result), Activity.RESULT_OK, new Intent());
        Screen.run(200);
        assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.texts(result).contains("旧内容"));
    }
}
