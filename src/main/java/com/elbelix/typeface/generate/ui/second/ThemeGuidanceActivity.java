/*
 * Shows a help screen, or a confirmation when the "isApply" extra is true. Its top bar is looked
 * up through a small id-to-view cache, and the back button closes the screen.
 */
package com.elbelix.typeface.generate.ui.second;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.elbelix.typeface.generate.base.BaseActivity;

import java.util.HashMap;

import theme.typeface.generate.R;

public final class ThemeGuidanceActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_guidance;
    }

    /**
     * Creates the map on first use and caches views by boxed id. A null result is stored too, but
     * get then returns null, so that id is looked up again on the next call.
     */
    public View findViewByIdCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }

    @Override
    protected void init() {
        // The extra defaults to false, so the title reads "帮助" unless the caller sets it.
        if (getIntent().getBooleanExtra("isApply", false)) {
            ((QMUITopBarLayout) findViewByIdCached(R.id.topBar)).setTitle("应用成功");
        } else {
            ((QMUITopBarLayout) findViewByIdCached(R.id.topBar)).setTitle("帮助");
        }
        ((QMUITopBarLayout) findViewByIdCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ThemeGuidanceActivity.this.finish();
            }
        });
    }
}
