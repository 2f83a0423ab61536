package com.elbelix.typeface.generate.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.support.PrefsHelper;

/**
 * Starts the ad SDK with this channel's app id and keeps the personalised-ads choice.
 */
public class CsjAdManager {

    private static final String PREFS_NAME = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized_ad";

    /**
     * The callback hears whether the SDK started.
     */
    public static void init(TTAdSdk.Callback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .appName(AdConfig.getAppName())
                .build();
        TTAdSdk.init(App.getInstance(), config);
        TTAdSdk.start(callback);
    }

    public static boolean isReady() {
        return TTAdSdk.isSdkReady();
    }

    public static TTAdManager getManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * On until the user turns it off; the choice is kept in preferences.
     */
    public static boolean isPersonalizedAdEnabled() {
        return new PrefsHelper(App.getInstance(), PREFS_NAME).getInt(KEY_PERSONALIZED, 1) == 1;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        new PrefsHelper(App.getInstance(), PREFS_NAME).putInt(KEY_PERSONALIZED, enabled ? 1 : 0);
    }
}
