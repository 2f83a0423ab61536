// Replacement for XXPermissions' request fragment (not served): asks the system and reports to the callback.
package com.hjq.permissions;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A headless fragment: asks for the runtime permissions, or opens the all-files access page, and
 * removes itself once the callback has heard the result.
 */
public class PermissionFragment extends Fragment {
    String[] permissions;
    OnPermissionCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            startActivityForResult(XXPermissions.settingsIntent(getActivity(), permissions), XXPermissions.REQUEST_CODE);
        } else {
            requestPermissions(permissions, XXPermissions.REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        deliver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> rest = new ArrayList<>(Arrays.asList(permissions));
        rest.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (rest.isEmpty() || XXPermissions.isGranted(getActivity(), rest.toArray(new String[0]))) {
            deliver();
        } else {
            requestPermissions(rest.toArray(new String[0]), XXPermissions.REQUEST_CODE);
        }
    }

    private void deliver() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(getActivity(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !shouldShowRequestPermissionRationale(permission);
            }
        }
        OnPermissionCallback target = callback;
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            target.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            target.onGranted(granted, false);
        }
        target.onDenied(denied, never);
    }
}
