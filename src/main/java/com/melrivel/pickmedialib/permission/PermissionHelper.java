package com.melrivel.pickmedialib.permission;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * Runs an action that needs permissions: at once when all are held, else after explaining why
 * and asking, and only once every one is granted.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * purpose names what the permissions are for, such as "下载字体"; it is shown with the labels
     * of the permission groups before the system asks.
     */
    public static void request(Activity activity, String purpose, Runnable callback, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            callback.run();
            return;
        }
        List<String> labels = PermissionUtils.toLabels(activity, Arrays.asList(permissions));
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(purpose + "需要以下权限：" + PermissionUtils.joinNames(activity, labels))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去授权", (dialog, which) -> {
                    dialog.dismiss();
                    ask(activity, callback, permissions);
                })
                .show();
    }

    private static void ask(Activity activity, Runnable callback, String... permissions) {
        // A refusal keeps the default onDenied, so the action does not run.
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    callback.run();
                }
            }
        });
    }
}
