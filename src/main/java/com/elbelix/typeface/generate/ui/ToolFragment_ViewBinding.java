/*
 * Binds the feed container and routes each of the four tool buttons through a debouncing listener
 * to target.onClick, which stores the view id as the pending action. A missing id or a view of the
 * wrong type fails at construction with a message naming the field or method.
 */
package com.elbelix.typeface.generate.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import theme.typeface.generate.R;

public class ToolFragment_ViewBinding implements Unbinder {

    @UiThread
    public ToolFragment_ViewBinding(ToolFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // A second click, on any debounced button, that arrives before clicks are re-enabled is
        // dropped, so a double tap requests one ad.
        Utils.findRequiredView(source, R.id.qib1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.qib2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.qib3, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.qib4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * The listeners stay on the views, which hold the target, until those views are discarded.
     */
    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
