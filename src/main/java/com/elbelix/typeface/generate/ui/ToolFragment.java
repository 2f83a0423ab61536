/*
 * Offers four tool buttons that each request an ad first and then act in onShow. A click stores
 * the button's view id in pendingId and calls showAd. onShow posts handlePendingClick, which opens
 * one of four screens: the scanner (after the camera permission), the icons screen, the weather
 * screen or the music screen. Scan results come back through a launcher registered in onAttach. A
 * successful result's text is passed on to ScanResultActivity.
 */
package com.elbelix.typeface.generate.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrivel.pickmedialib.permission.PermissionHelper;
import com.elbelix.typeface.generate.ad.AdFragment;
import com.elbelix.typeface.generate.ui.second.IconsActivity;
import com.elbelix.typeface.generate.ui.second.MusicActivity;
import com.elbelix.typeface.generate.ui.second.ScanResultActivity;
import com.elbelix.typeface.generate.ui.second.WeatherActivity;
import com.zxing.android.CaptureActivity;

import com.hjq.permissions.XXPermissions;

import theme.typeface.generate.R;

public class ToolFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Registered in onAttach because registerForActivityResult has to be called before the
     * fragment is created; launching it later works from handlePendingClick.
     */
    private ActivityResultLauncher<Intent> scanLauncher;
    /**
     * Holds a clicked button's view id, or -1 when nothing is pending.
     */
    private int pendingId = -1;

    private void startScan() {
        Intent i = new Intent(requireActivity(), CaptureActivity.class);
        scanLauncher.launch(i);
    }

    // Runs the click that was chosen before the ad was shown
    private void handlePendingClick() {
        if (pendingId != -1) {
            Intent intent = null;
            switch (pendingId) {
                case R.id.qib1:
                    // With the camera already granted the scanner opens at once; otherwise
                    // PermissionHelper calls startScan after the request.
                    if (XXPermissions.isGranted(
                            activity,
                            Manifest.permission.CAMERA)) {
                        Intent i = new Intent(requireActivity(), CaptureActivity.class);
                        scanLauncher.launch(i);
                    } else {
                        PermissionHelper.request(activity, "相机扫码", () -> startScan(),
                                Manifest.permission.CAMERA);
                    }
                    break;
                case R.id.qib2:
                    intent = new Intent(context, IconsActivity.class);
                    break;
                case R.id.qib3:
                    intent = new Intent(context, WeatherActivity.class);
                    break;
                case R.id.qib4:
                    // The music screen opens directly, so intent stays null and the check below
                    // skips startActivity.
                    MusicActivity.start(context, 1);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
        // Reset even when nothing matched, so a repeat onShow does nothing.
        pendingId = -1;
    }

    private void onScanResult(ActivityResult result) {
        Intent data = result.getData();
        int resultCode = result.getResultCode();
        // A cancelled scan or one with no data returns nothing and is ignored.
        if (null != data && resultCode == Activity.RESULT_OK) {
            // The text is read from the codedContent extra and passed on even if that extra is
            // absent.
            String content = data.getStringExtra("codedContent");
            ScanResultActivity.Launcher.start(context, content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> onScanResult(r));
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4})
    public void onClick(View view) {
        // The view id itself is the pending action; handlePendingClick switches on it.
        pendingId = view.getId();
        showAd();
    }

    @Override
    protected void onShow() {
        flFeed.post(() -> handlePendingClick());
    }
}
