package com.elbelix.typeface.generate.ad;

import android.widget.FrameLayout;
import android.widget.Toast;

import com.elbelix.typeface.generate.base.BaseActivity;

/**
 * Base for screens with ads. A screen records what the user asked for, calls showAd, and acts in
 * onShow, which runs after the ad closes, when none came, or when ads are off.
 */
public abstract class AdActivity extends BaseActivity {

    /** Time after startTime in which no full-screen ad is shown; set by the splash screen. */
    public static long adDelayMillis = 0;
    /** Start of the span counted for adDelayMillis: the first resume, or the last ad closed. */
    public static long startTime = 0;
    /** When an ad screen was last paused; time spent away is left out of the delay. */
    public static long pauseTime = 0;
    /** True from the splash screen until the first ad screen resumes. */
    public static boolean isFirstLaunch = true;

    @Override
    protected void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        if (isFirstLaunch) {
            isFirstLaunch = false;
            startTime = now;
        } else if (pauseTime > 0) {
            startTime += now - pauseTime;
        }
        pauseTime = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Ads are on and the SDK runs. A screen without ads returns false.
     */
    protected boolean isAdEnabled() {
        return !AdConfig.closeAd && CsjAdManager.isReady();
    }

    /**
     * Shows a full-screen ad when one may be shown, then runs onShow.
     */
    protected void showAd() {
        if (isAdEnabled()) {
            AdManager.getInstance().show(this, this::onShow);
        } else {
            onShow();
        }
    }

    /**
     * Runs after showAd, whether an ad was shown or not.
     */
    protected void onShow() {
    }

    /**
     * Fills each container with a banner; with no ad it stays empty.
     */
    protected void loadAds(FrameLayout... containers) {
        if (!isAdEnabled()) {
            return;
        }
        for (FrameLayout container : containers) {
            if (container != null) {
                AdManager.getInstance().fill(this, container, true);
            }
        }
    }

    /**
     * A short tip over this screen.
     */
    protected void showTip(String msg) {
        showErrorTip(findViewById(android.R.id.content), msg);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
