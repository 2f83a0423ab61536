package com.elbelix.typeface.generate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a spinner while a list loads; hide() removes it and showTip replaces the spinner with a
 * message.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView tipView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("加载中...");
        addView(tipView);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Stops the spinner and shows the given text.
     */
    public void showTip(String tip) {
        progressBar.setVisibility(View.GONE);
        tipView.setText(tip);
        setVisibility(View.VISIBLE);
    }
}
