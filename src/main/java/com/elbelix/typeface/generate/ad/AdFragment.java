package com.elbelix.typeface.generate.ad;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elbelix.typeface.generate.base.BaseFragment;

/**
 * Base for tabs with ads. Like AdActivity: record the request, call showAd, act in onShow.
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        initView();
    }

    /**
     * Sets up the views; runs each time the view is created, after binding.
     */
    protected abstract void initView();

    protected boolean isAdEnabled() {
        return !AdConfig.closeAd && CsjAdManager.isReady();
    }

    /**
     * Shows a full-screen ad when one may be shown, then runs onShow.
     */
    protected void showAd() {
        if (isAdEnabled() && activity != null) {
            AdManager.getInstance().show(activity, this::onShow);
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
     * Fills the container with a feed ad; with no ad it stays empty.
     */
    protected void showFeedAd(FrameLayout container) {
        if (isAdEnabled() && activity != null && container != null) {
            AdManager.getInstance().fill(activity, container, false);
        }
    }

    /**
     * A short tip over this tab.
     */
    protected void showTip(String msg) {
        showErrorTip(getView(), msg);
    }
}
