/*
 * Application subclass that publishes its running instance through getInstance, keeps a list of
 * activities that have been created but not yet destroyed, and builds the storage paths the app
 * writes to. onCreate fixes the startup order. The static instance is set first and the lifecycle
 * callbacks are registered. Then the UI, HTTP and database libraries start, the two repositories
 * open their databases with that instance, and the UMConfigure pre-init runs last. getInstance
 * returns null until onCreate has run.
 */
package com.elbelix.typeface.generate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.elbelix.typeface.generate.ad.AdConfig;
import com.elbelix.typeface.generate.support.CityRepository;
import com.elbelix.typeface.generate.support.FileUtils;
import com.elbelix.typeface.generate.support.HttpInitializer;
import com.elbelix.typeface.generate.support.WeatherTypeRepository;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;

import org.litepal.LitePal;
import theme.typeface.generate.R;

public class App extends Application {

    private static App instance;

    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed; the other callbacks
     * leave it untouched, so a stopped but living activity stays listed.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();

    private final ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
        }
    };

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load by the time the libraries start.
        MultiDex.install(this);
    }

    public String getCachePath() {
        // Prefers the external cache when it is present and exists on disk; a null or missing
        // external cache falls back to the internal cache directory.
        File cachePath = getExternalCacheDir();
        if (cachePath != null && cachePath.exists()) {
            return cachePath.getAbsolutePath();
        }
        return getCacheDir().getAbsolutePath();
    }

    public String getDatabasePath() {
        // Sibling of the external cache, e.g. ".../Android/data/<pkg>/cache" gives
        // ".../Android/data/<pkg>/databases"; without external storage, the internal cache's.
        File cachePath = getExternalCacheDir();
        return (cachePath != null ? cachePath : getCacheDir()).getParent() + "/databases";
    }

    public String getDownloadPath() {
        // Public Downloads folder plus a subfolder named by the app_name string. The
        // ensureDirectory result is only printed, and the path is returned whether or not the
        // folder could be made.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(path));
        return path;
    }

    public String getThemesPath() {
        // Same create-and-print pattern as getDownloadPath, rooted at a fixed themes subfolder of
        // the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes";
        System.out.println(FileUtils.ensureDirectory(path));
        return path;
    }

    public String getPicturesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.initHttp(this);
        LitePal.initialize(this);
        // Both repositories receive instance, which is assigned above; moving that assignment
        // below these calls would hand them null.
        new CityRepository().openCityDb(instance);
        new WeatherTypeRepository().openWeatherTypeDb(instance);
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }

}
