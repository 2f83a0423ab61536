/*
 * Base for QMUI fragment-host activities, using the same onCreate order as BaseActivity: status
 * bar mode, enter animation, beforeSetContentView, setContentView with the subclass layout,
 * ButterKnife binding, then init. Unlike BaseActivity, it defaults to the dark status bar mode,
 * makes init optional and keeps no context or activity fields. XXPermissions results, the back
 * animation and EventBus plus dialog cleanup work as in BaseActivity.
 */
package com.elbelix.typeface.generate.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import theme.typeface.generate.R;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shouldUseLightStatusBar returns false here, so the dark-mode branch runs unless a
        // subclass overrides it.
        if (shouldUseLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        // The same enter pair as BaseActivity; finish applies the back pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeSetContentView();
        setContentView(getLayoutId());
        //绑定黄油刀控件绑定框架
        ButterKnife.bind(this);
        init();
    }

    /**
     * 是否使用默认沉浸式状态样式
     */
    protected boolean shouldUseLightStatusBar() {
        // The opposite default from BaseActivity.
        return false;
    }


    /**
     * bind layout resource file
     * @return id of layout file
     */
    protected abstract int getLayoutId();

    /**
     * 在setContentView()前面
     */
    protected void beforeSetContentView() {
    }

    /**
     * init all members here
     */
    protected void init(){
    }

    protected void onSystemPermissionReturn(){
        System.out.println("BaseFragmentActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the XXPermissions request code reaches onSystemPermissionReturn.
        if(requestCode == XXPermissions.REQUEST_CODE){
            onSystemPermissionReturn();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back pair takes effect.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when a subclass registered this activity with EventBus.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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
