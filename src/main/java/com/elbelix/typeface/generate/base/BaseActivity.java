/*
 * Base activity that fixes one startup order for every screen: it sets the status bar mode, plays
 * the enter animation, calls beforeSetContentView, sets the subclass layout, binds ButterKnife and
 * then calls init. It holds two dialogs. tipDialog shows a success or error tip that closes itself
 * after one second, and loadingDialog stays open until the subclass calls dismissLoadingDialog.
 * Results for the XXPermissions request code go to onSystemPermissionReturn. finish plays the back
 * animation, and onDestroy unregisters from EventBus and cancels both dialogs.
 */
package com.elbelix.typeface.generate.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import theme.typeface.generate.R;

public abstract class BaseActivity extends QMUIActivity {
    protected Context context;
    protected BaseActivity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses pick the mode by overriding shouldUseLightStatusBar, which returns true here
        // but false in BaseFragmentActivity.
        if (shouldUseLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        // Both fields are set before the hooks run, so beforeSetContentView and init can already
        // use them.
        context = this;
        activity = this;
        // The enter pair is applied here, and finish applies the matching back pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // Runs while no content view is set yet, for setup that must come before setContentView.
        beforeSetContentView();
        setContentView(getLayoutId());
        //绑定黄油刀控件绑定框架
        ButterKnife.bind(this);
        // Runs after binding, so views bound by ButterKnife are already assigned when init uses
        // them.
        init();


    }

    /**
     * bind layout resource file
     *
     * @return id of layout resource
     */
    protected abstract int getLayoutId();

    /**
     * 是否使用默认沉浸式状态样式
     */
    protected boolean shouldUseLightStatusBar() {
        return true;
    }


    /**
     * 在setContentView()前面
     */
    protected void beforeSetContentView() {
    }

    /**
     * init all members here
     */
    protected abstract void init();

    /**
     * The view serves only to post the 1000 ms dismissal. Each call replaces tipDialog, and the
     * delayed dismissal reads the field when it fires, so it closes whichever tip is current at
     * that moment.
     */
    protected void showSuccessTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(3);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * Differs from showLoadingTipNotCancelable only in calling create() instead of create(false).
     * The dialog stays until dismissLoadingDialog or onDestroy.
     */
    protected void showLoadingTip(String msg){
        loadingDialog = null;
        final QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(1);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Passes false to create, unlike showLoadingTip.
     */
    protected void showLoadingTipNotCancelable(String msg){
        this.loadingDialog = null;
        final QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(1);
        builder.setTipWord(msg);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    /**
     * The null check covers calls made before any loading dialog was shown. The field keeps its
     * reference until onDestroy.
     */
    protected void dismissLoadingDialog(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showErrorTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(2);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * Checking isShowing makes the delayed runnable do nothing if the tip was already closed.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Called from onActivityResult when the request code is XXPermissions.REQUEST_CODE; override
     * it to react after the system permission screen returns.
     */
    protected void onSystemPermissionReturn(){
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by super.
        if(requestCode == XXPermissions.REQUEST_CODE){
            onSystemPermissionReturn();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this back pair is used for the closing transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onDestroy() {
        // Subclasses may or may not register with EventBus, so it checks before unregistering.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and the references dropped after super.onDestroy.
        if(tipDialog != null){
            tipDialog.cancel();
            tipDialog = null;
        }
        if(loadingDialog != null){
            loadingDialog.cancel();
            loadingDialog = null;
        }


    }
}
