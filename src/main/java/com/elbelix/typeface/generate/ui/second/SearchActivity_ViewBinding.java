/*
 * Binds SearchActivity's list and top bar to its package-private fields by id, under the given
 * root view.
 */
package com.elbelix.typeface.generate.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import theme.typeface.generate.R;

public class SearchActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is missing or the view is of another type.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        searchActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        searchActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
