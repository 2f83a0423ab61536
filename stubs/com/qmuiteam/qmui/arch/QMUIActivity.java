// Replacement for QMUI arch's QMUIActivity (not served): an AppCompatActivity whose content sits in a SwipeBackLayout.
package com.qmuiteam.qmui.arch;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Wraps the content view in a SwipeBackLayout and routes the back key through doOnBackPressed.
 */
public class QMUIActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, new SwipeBackLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        swipeBackLayout.addView(view, params != null ? params : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(swipeBackLayout);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * What the back key does; subclasses may handle it first.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
