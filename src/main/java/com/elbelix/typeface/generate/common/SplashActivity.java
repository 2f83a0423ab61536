/*
 * Runs the startup sequence. It fetches a remote configuration and decides whether ads are
 * switched off and whether a splash ad should show. It may then initialise analytics and the ad
 * SDK and show the splash ad, then opens MainActivity and finishes. init picks one of two config
 * loaders; both retry on error through the shared retryCount and end in proceedAfterDelay, which
 * calls initAdThenEnter after 500 ms. State passes between these steps through static fields of
 * AdConfig and AdActivity rather than instance fields. Most paths end in goToMainActivity: SDK
 * init failure, splash load or render failure, or the ad being closed.
 */
package com.elbelix.typeface.generate.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.ad.AdConfig;
import com.elbelix.typeface.generate.ad.AdScreenUtils;
import com.elbelix.typeface.generate.ad.CsjAdManager;
import com.elbelix.typeface.generate.base.BaseActivity;
import com.elbelix.typeface.generate.model.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import java.util.Map;

import theme.typeface.generate.R;

public class SplashActivity extends BaseActivity {

    /**
     * Attempt counter shared by loadAdConfig and loadAppConfig. It starts at 1 and is checked with
     * retryCount > 2, so there are at most three requests: the first two errors raise it to 2 and
     * then 3 and retry each time, and the third error moves on without a config.
     */
    private int retryCount = 1;


    /**
     * Several callbacks can reach this. The splash container is cleared before finish so the ad
     * view is detached from the layout.
     */
    private void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Used when a real app id and splash code id exist. It fetches the config keyed by the app id
     * and turns it into AdConfig flags. The steps run in a fixed order because a later rule can
     * overwrite the adMode or closeAd set by an earlier one.
     */
    private void loadAdConfig() {
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAppId());
        RxHttpNoBodyParam httpRequest = RxHttp.get("api/queryConfigByKey");
        httpRequest.add("key", AdConfig.getAppId());
        httpRequest.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        Log.i("广告TAG", "http--" + adConfigModel.toString());
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> adConfig = adConfigModel.getObj();
                            if (adConfig != null) {
                                // Ads are closed when status is "0" and the entry keyed by this
                                // build's channel string equals "5.1", ignoring case. In this
                                // branch closeAd is only ever set to true, never reset to false.
                                if ("0".equals(adConfig.get("status")) && "5.1".equalsIgnoreCase(adConfig.get(getString(R.string.channel)))) {
                                    AdConfig.closeAd = true;
                                }
                                // 后台的强制关闭
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.closeAd = true;
                                }
                                // 获取广告展示策略
                                AdConfig.adMode = adConfigModel.getVacation();
                                String adMode = adConfig.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                // 获取广告延迟时间
                                String delayString = adConfig.get("adDelay");
                                if (!TextUtils.isEmpty(delayString)) {
                                    try {
                                        // The value is in minutes: "3" gives 3 * 60 * 1000 =
                                        // 180000 ms. A non-numeric value is printed and leaves the
                                        // previous delay unchanged.
                                        AdActivity.adDelayMillis = Integer.parseInt(delayString) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 更新后判断广告是否显示
                                if ((TextUtils.isEmpty(adConfig.get("zol")) && AdConfig.adMode != 3) || !AdConfig.isValidConfig()) {
                                    AdConfig.showSplash = true;
                                } else {
                                    AdConfig.showSplash = false;
                                }
                            } else {
                                // With no config map, or with a non-200 code, closeAd is assigned
                                // outright, so here it can also be reset to false.
                                AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                        }
                        // Every successful response reaches this call whatever its code, so the
                        // flow moves on.
                        proceedAfterDelay();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The retry calls the loader again and issues a fresh request; retryCount
                        // bounds the attempts.
                        if (retryCount > 2) {
                            proceedAfterDelay();
                        } else {
                            retryCount++;
                            loadAdConfig();
                        }
                    }
                });

    }

    /**
     * UMConfigure.init is called only from initAdThenEnter, and only when ads are not closed.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    /**
     * When closeAd is set, it skips both the analytics init and the ad SDK and goes straight to
     * the main screen. Otherwise the SDK callbacks use runOnUiThread before calling
     * goToMainActivity, which starts an activity and finishes this one.
     */
    private void initAdThenEnter() {
        if (!AdConfig.closeAd) {
            this.initUmeng();
            Log.i("广告TAG", "开始初始化");
            CsjAdManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Records in the static flag that ads are off for the rest of the session.
                    AdConfig.closeAd = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if (AdConfig.showSplash) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }
            });
        } else {
            goToMainActivity();
        }
    }

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Does nothing if the SDK manager is not ready. Otherwise it requests a splash ad using sizes
     * from AdScreenUtils: adWidth and adHeight as the express view size, and the screen width and
     * height as the accepted image size. It logs these sizes to analytics and then acts on the
     * load and render callbacks.
     */
    private void loadSplashAd() {
        if (!CsjAdManager.isReady()) {
            return;
        }
        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = AdScreenUtils.getScreenWidth(this);
        int screenHeight = AdScreenUtils.getScreenHeight(this);

        float adWidth = AdScreenUtils.getWidthDp(this);
        float adHeight = AdScreenUtils.getHeightDp(this, screenHeight);
        Log.d("广告TAG", "loadSplashAd--" + adWidth + "--" + adHeight + "--" + screenWidth + "--" + screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + adWidth + "*" + adHeight + "-Image尺寸" + screenWidth + "*" + screenHeight);
        TTAdNative adNative = CsjAdManager.getManager().createAdNative(this);
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + error.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + error.getCode() + "--" + error.getMsg());
                // A load failure goes straight to the main screen. A load success only logs and
                // waits for a render callback.
                goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_success", "交互类型：" + ad.getInteractionType());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Only a rendered, non-null ad is shown: the container is made visible and the ad
                // attaches its view to it. The listener then sends the user on when the ad closes.
                if (ad == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_close", "关闭类型:" + closeType);
                        // Closing the ad, whatever closeType it reports, is the normal exit to the
                        // main screen.
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                MobclickAgent.onEvent(SplashActivity.this, "render_fail", error.getCode() + ":" + error.getMsg());
                Log.d("广告TAG", "csjAdError-:" + error.getCode() + "---" + error.getMsg());
                goToMainActivity();
            }
        }, 5000);
    }

    /**
     * Used when the app id is "1" or there is no splash code id. It fetches the config keyed by
     * the package string and stores the app name and the per-vendor values in AdConfig. Then it
     * applies the same closeAd, adMode, delay and showSplash rules as loadAdConfig, without the
     * status and channel check.
     */
    private void loadAppConfig() {
        RxHttpNoBodyParam httpRequest = RxHttp.get("api/queryConfigByKey");
        httpRequest.add("key", "theme.typeface.generate");
        httpRequest.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> adConfig = adConfigModel.getObj();
                            if (adConfig != null) {
                                AdConfig.setAppName(adConfig.get("appName"));
                                AdConfig.setHuawei(adConfig.get("huawei"));
                                AdConfig.setVivo(adConfig.get("vivo"));
                                AdConfig.setXiaomi(adConfig.get("xiaomi"));
                                AdConfig.setOppo(adConfig.get("oppo"));
                                AdConfig.setThree(adConfig.get("three"));
                                // 后台的强制关闭
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.closeAd = true;
                                }
                                // 获取广告展示策略
                                AdConfig.adMode = adConfigModel.getVacation();
                                String adMode = adConfig.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                // 获取广告延迟时间
                                String delayString = adConfig.get("adDelay");
                                if (!TextUtils.isEmpty(delayString)) {
                                    try {
                                        AdActivity.adDelayMillis = Integer.parseInt(delayString) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 更新后判断广告是否显示
                                if ((TextUtils.isEmpty(adConfig.get("zol")) && AdConfig.adMode != 3) || !AdConfig.isValidConfig()) {
                                    AdConfig.showSplash = true;
                                } else {
                                    AdConfig.showSplash = false;
                                }
                            } else {
                                AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                        }
                        proceedAfterDelay();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (retryCount > 2) {
                            proceedAfterDelay();
                        } else {
                            retryCount++;
                            loadAppConfig();
                        }
                    }
                });

    }

    /**
     * Forces ads closed when there is no splash code id, so initAdThenEnter goes straight to the
     * main screen. The no-argument Handler uses the calling thread's looper. Here that is the main
     * thread, because results are observed through RxLife.toMain.
     */
    private void proceedAfterDelay() {
        Log.i("广告TAG", "showMain--" + AdConfig.closeAd);
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.closeAd = true;
        }
        new Handler().postDelayed(() -> initAdThenEnter(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Turns off the exit transition so the switch to MainActivity has no animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // When an existing task is brought to the front, this activity finishes at once instead of
        // running the startup flow again.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets the launch timing state kept in AdActivity statics for a fresh start.
        AdActivity.startTime = 0;
        AdActivity.pauseTime = 0;
        AdActivity.isFirstLaunch = true;

        // The AdConfig app id and splash code id decide which config key is fetched. Both loaders
        // continue the same way afterwards.
        if (!"1".equals(AdConfig.getAppId()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            Log.i("广告TAG", "开始InitAdConfig");
            loadAdConfig();
        } else {
            loadAppConfig();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window settings come before super.onCreate, because requestWindowFeature must be
        // called before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
