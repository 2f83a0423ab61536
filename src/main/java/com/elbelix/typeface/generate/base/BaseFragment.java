/*
 * Base fragment that inflates the subclass layout, binds ButterKnife to it and calls
 * afterViewInflated, then calls initData in onViewCreated only the first time a view is created
 * for this instance. It uses the same pattern as BaseActivity for one-second success and error
 * tips, the loading dialog, XXPermissions results and EventBus cleanup in onDestroy. Its one
 * loading variant is created with create(false).
 */
package com.elbelix.typeface.generate.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 懒加载Fragment
 *
 */


public abstract class BaseFragment extends QMUIFragment {

    protected FragmentActivity activity;
    protected Context context;
    /**
     * Goes false after the first initData, so a view recreated later for the same fragment
     * instance does not run initData again.
     */
    private boolean isFirstLoad = true;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // The layout is inflated with no parent, so the root's layout attributes are not resolved
        // against a container.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // Binding runs before afterViewInflated, so bound views are set when that hook runs.
        ButterKnife.bind(this, view);
        afterViewInflated();
        return view;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        if(isFirstLoad){
            initData();
            isFirstLoad = false;
        }
    }

    /**
     * bind layout resource file
     * @return id of layout file
     */
    protected abstract int getLayoutId();

    protected void afterViewInflated(){
    }

    protected void initData(){
    }

    /**
     * Needs the fragment to be attached, because the builder is given getActivity().
     */
    protected void showSuccessTip(View view,String msg){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(3);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * Uses the same one-second auto-dismiss as showSuccessTip and also replaces tipDialog.
     */
    protected void showErrorTip(View view,String msg){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(2);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * Calls create(false), matching BaseActivity.showLoadingTipNotCancelable rather than its
     * showLoadingTip.
     */
    protected void showLoadingTip(String msg){
        this.loadingDialog = null;
        final QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(1);
        builder.setTipWord(msg);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Skips the dismiss if the tip is already gone.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Called when onActivityResult sees XXPermissions.REQUEST_CODE; the default only prints a
     * line.
     */
    protected void onSystemPermissionReturn(){
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == XXPermissions.REQUEST_CODE){
            onSystemPermissionReturn();
        }
    }

    @Override
    public void onDestroy(){
        // Unregisters only if a subclass registered.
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
