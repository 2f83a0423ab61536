/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that launch puts on the intent and init reads back: 0 picks the policy, any other value
 * the agreement. Each loader asks the api/getPolicyInfo endpoint for a page path, and the two
 * requests differ only in the umengid value. A 200 code loads the remote page; any other code, or
 * an error, loads a bundled asset page. The WebViewClient set up in init runs after every page
 * load and passes the company and app names into the page through two JavaScript calls.
 */
package com.elbelix.typeface.generate.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.elbelix.typeface.generate.base.BaseActivity;
import com.elbelix.typeface.generate.model.ChannelIdConfig;
import com.elbelix.typeface.generate.model.PolicyInfoModel;
import com.elbelix.typeface.generate.support.HttpInitializer;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import theme.typeface.generate.R;

public class PrivacyActivity extends BaseActivity {

    /**
     * Filled in by PrivacyActivity_ViewBinding from the activity layout, and used here for the
     * screen title and the back button.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * RxLife.toMain delivers results on the main thread and ties the request to this activity's
     * lifecycle, so the callbacks can touch webView directly. The loading tip is dismissed in
     * onNext, onComplete and onError, which covers every way the request can end.
     */
    private void loadPrivacyPolicy() {
        showLoadingTip("加载中...");
        RxHttpNoBodyParam httpRequest = RxHttp.get("api/getPolicyInfo");
        httpRequest.add("umengid", "theme.typeface.generate");
        httpRequest.add("channelId", ChannelIdConfig.getValue());
        httpRequest.asClass(PolicyInfoModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        dismissLoadingDialog();
                        // Only code 200 uses the server page: its page path is appended to the
                        // fixed ".../m/" base and the whole URL goes through
                        // HttpInitializer.mapUrl before loading. Any other code falls back to the
                        // bundled privacy page.
                        if (policyInfoModel.getCode() == 200) {
                            webView.loadUrl(HttpInitializer.mapUrl("http://203.0.113.10/m/" + policyInfoModel.getObj().getPageUrl()));
                        }else{
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A network or parse failure shows the same bundled page as a non-200
                        // code, so the screen still gets content.
                        dismissLoadingDialog();
                        System.out.println("onError: " + error.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                });
    }

    /**
     * Uses the same request, threading and fallback logic as loadPrivacyPolicy; only the umengid
     * value and the bundled fallback page differ.
     */
    private void loadUserAgreement() {
        showLoadingTip("加载中...");
        RxHttpNoBodyParam httpRequest = RxHttp.get("api/getPolicyInfo");
        httpRequest.add("umengid", "theme.typeface.generate.UserRule");
        httpRequest.add("channelId", ChannelIdConfig.getValue());
        httpRequest.asClass(PolicyInfoModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        dismissLoadingDialog();
                        if (policyInfoModel.getCode() == 200) {
                            webView.loadUrl(HttpInitializer.mapUrl("http://203.0.113.10/m/" + policyInfoModel.getObj().getPageUrl()));
                        }else{
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissLoadingDialog();
                        System.out.println("onError: " + error.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                });
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Entry point for other screens. init reads the type back with 0 as the default, so a missing
     * extra shows the privacy policy.
     */
    public static void launch(Context context,int type){
        Intent intent = new Intent(context,PrivacyActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        int type =getIntent().getIntExtra("type",0);

        // JavaScript is enabled before any page loads, because the evaluateJavascript calls in
        // onPageFinished need it.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both calls expect the loaded page to define setCompany and textModify, and both
                // results are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // The WebViewClient is installed before either loader starts, so the first page that
        // finishes loading already gets the name calls.
        if (type==0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        }else{
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        // The back button only finishes this activity.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }
}
