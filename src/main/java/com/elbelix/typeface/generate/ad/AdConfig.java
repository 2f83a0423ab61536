package com.elbelix.typeface.generate.ad;

import android.text.TextUtils;

import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.model.ChannelIdConfig;
import com.elbelix.typeface.generate.support.PrefsHelper;

/**
 * Ad settings. The splash screen fills them from the server config; the screens read them.
 * Each channel's value is kept in preferences, so it survives a restart. A channel value is a
 * comma separated list: "appId,splashCodeId,bannerCodeId,feedCodeId,fullScreenCodeId"; missing
 * parts are empty.
 */
public class AdConfig {
    /** Umeng key of this app; no key ships with this build. */
    public static String umengAppKey = "";
    /** True when no ad may be shown in this run. */
    public static boolean closeAd = false;
    /** Ad strategy from the server (1 to 5); 2 preloads the full-screen ad without showing it. */
    public static int adMode = 0;
    /** Whether the splash screen asks for a splash ad. */
    public static boolean showSplash = true;

    private static final String PREFS_NAME = "ad_config";
    private static final int APP_ID = 0;
    private static final int SPLASH = 1;
    private static final int BANNER = 2;
    private static final int FEED = 3;
    private static final int FULL_SCREEN = 4;

    private static PrefsHelper prefs() {
        return new PrefsHelper(App.getInstance(), PREFS_NAME);
    }

    /**
     * The value stored for this build's channel; channels other than the four named ones use
     * "three".
     */
    private static String channelValue() {
        String channel = ChannelIdConfig.getValue();
        String key = "huawei".equals(channel) || "vivo".equals(channel) || "xiaomi".equals(channel)
                || "oppo".equals(channel) ? channel : "three";
        return prefs().getString(key, "");
    }

    private static String part(int index) {
        String[] parts = channelValue().split(",");
        return index < parts.length ? parts[index].trim() : "";
    }

    public static String getAppId() {
        return part(APP_ID);
    }

    public static String getSplashCodeId() {
        return part(SPLASH);
    }

    static String getBannerCodeId() {
        return part(BANNER);
    }

    static String getFeedCodeId() {
        return part(FEED);
    }

    static String getFullScreenCodeId() {
        return part(FULL_SCREEN);
    }

    /**
     * True when this channel has an app id and a splash code id.
     */
    public static boolean isValidConfig() {
        return !TextUtils.isEmpty(getAppId()) && !TextUtils.isEmpty(getSplashCodeId());
    }

    static String getAppName() {
        return prefs().getString("appName", "");
    }

    public static void setAppName(String appName) {
        prefs().putString("appName", appName);
    }

    public static void setHuawei(String value) {
        prefs().putString("huawei", value);
    }

    public static void setVivo(String value) {
        prefs().putString("vivo", value);
    }

    public static void setXiaomi(String value) {
        prefs().putString("xiaomi", value);
    }

    public static void setOppo(String value) {
        prefs().putString("oppo", value);
    }

    public static void setThree(String value) {
        prefs().putString("three", value);
    }
}
