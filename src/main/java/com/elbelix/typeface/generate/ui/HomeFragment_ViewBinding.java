/*
 * Connects HomeFragment's list, loading view and feed container to their layout ids, and routes
 * clicks on the more view to HomeFragment.onClick.
 */
package com.elbelix.typeface.generate.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbelix.typeface.generate.view.LoadingView;

import theme.typeface.generate.R;

public class HomeFragment_ViewBinding implements Unbinder {
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View view) {
        // findRequiredViewAsType fails when the id is missing from the layout or the view has a
        // different type.
        target.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", LoadingView.class);
        target.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        View moreView = Utils.findRequiredView(view, R.id.more, "method 'onClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap records the
        // pending request only once.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
