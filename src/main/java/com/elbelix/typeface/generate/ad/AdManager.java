package com.elbelix.typeface.generate.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads and shows the full-screen ad, and fills banner and feed containers. attach() loads a
 * full-screen ad for the given screen; with auto-show on it is shown as soon as it arrives,
 * otherwise it is kept for the next showAd.
 */
public class AdManager {

    private static AdManager instance;

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private boolean autoShow = true;
    private TTFullScreenVideoAd loadedAd;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (canShow()) {
            load(null);
        }
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Ads are on, the SDK runs and adDelayMillis has passed since startTime.
     */
    private boolean canShow() {
        return !AdConfig.closeAd && CsjAdManager.isReady()
                && System.currentTimeMillis() - AdActivity.startTime >= AdActivity.adDelayMillis;
    }

    /**
     * Shows a full-screen ad over the activity when one may be shown, then runs after: when the
     * ad closes, or at once when there is none.
     */
    void show(Activity activity, Runnable after) {
        if (!canShow()) {
            after.run();
            return;
        }
        activityRef = new WeakReference<>(activity);
        if (loadedAd != null) {
            TTFullScreenVideoAd ad = loadedAd;
            loadedAd = null;
            play(ad, after);
        } else {
            load(after);
        }
    }

    /**
     * A null after means a preload: the ad is shown at once with auto-show, else kept.
     */
    private void load(Runnable after) {
        Activity activity = activityRef.get();
        if (activity == null) {
            runAfter(null, after);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .build();
        TTAdNative adNative = CsjAdManager.getManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                runAfter(activity, after);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (after != null || autoShow) {
                    play(ad, after);
                } else {
                    loadedAd = ad;
                }
            }
        });
    }

    private void play(TTFullScreenVideoAd ad, Runnable after) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            loadedAd = ad;
            runAfter(activity, after);
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                // The delay counts again from the closed ad.
                AdActivity.startTime = System.currentTimeMillis();
                runAfter(activity, after);
            }
        });
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * Runs after on the UI thread of the activity, or right here without one.
     */
    private void runAfter(Activity activity, Runnable after) {
        if (after == null) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(after);
        } else {
            after.run();
        }
    }

    /**
     * Puts a banner (or a feed ad) into the container; with no ad the container stays empty.
     */
    void fill(Activity activity, FrameLayout container, boolean banner) {
        float widthDp = AdScreenUtils.getWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(banner ? AdConfig.getBannerCodeId() : AdConfig.getFeedCodeId())
                // Banners are 600:90; feed ads take the height they need.
                .setExpressViewAcceptedSize(widthDp, banner ? widthDp * 90 / 600 : 0)
                .build();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(() -> container.removeAllViews());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                activity.runOnUiThread(() -> {
                    container.removeAllViews();
                    if (ads != null && !ads.isEmpty()) {
                        TTNativeExpressAd ad = ads.get(0);
                        ad.render();
                        container.addView(ad.getExpressAdView());
                    }
                });
            }
        };
        TTAdNative adNative = CsjAdManager.getManager().createAdNative(activity);
        if (banner) {
            adNative.loadBannerExpressAd(adSlot, listener);
        } else {
            adNative.loadNativeExpressAd(adSlot, listener);
        }
    }
}
