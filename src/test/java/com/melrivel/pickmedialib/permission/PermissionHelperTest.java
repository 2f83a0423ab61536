/*
 * Tests that the helper shows an explanation dialog first and runs its action only when every
 * requested permission comes back granted. The request helper builds a bare activity, asks for
 * camera and microphone, checks the dialog's message and taps its positive button. It then grants
 * the given permissions and feeds a simulated system answer back through the captured request
 * intent, returning whether the action ran.
 */
package com.melrivel.pickmedialib.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The explanation comes first; the action runs only when the system grants every permission.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /** Asks for camera and microphone, taps the explanation's button and grants the given ones. */
    private static boolean request(String... granted) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ran = {false};
        PermissionHelper.request(activity, "扫码", () -> ran[0] = true, CAMERA, RECORD_AUDIO);
        // Idles the main looper so anything the request posted runs before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("扫码需要以下权限：相机、麦克风"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the explanation only starts the system request, so the action must still wait
        // for its answer.
        assertFalse(ran[0]);

        shadowOf(activity.getApplication()).grantPermissions(granted);
        // The permission request the helper started for a result; the simulated answer has to come
        // back against this same intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        int[] results = new int[2];
        // Results are positional: request(CAMERA) gives {GRANTED, DENIED}, so the microphone
        // counts as denied.
        results[0] = granted.length > 0 ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        results[1] = granted.length > 1 ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // RESULT_OK with the names and results extras imitates the answer of the system's
        // permission dialog.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{CAMERA, RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        return ran[0];
    }

    @Test
    public void runsAfterTheExplanationOnceGranted() {
        assertTrue(request(CAMERA, RECORD_AUDIO));
    }

    @Test
    public void doesNotRunWhenOneIsDenied() {
        // Camera is granted and microphone denied, so a single denial must keep the action from
        // running.
        assertFalse(request(CAMERA));
    }
}
