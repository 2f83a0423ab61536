/*
 * Assigns the list and feed container fields from the inflated view by id. A missing id or a view
 * of the wrong type fails with an error naming the field.
 */
package com.elbelix.typeface.generate.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import theme.typeface.generate.R;

public class RingFragment_ViewBinding implements Unbinder {
    @UiThread
    public RingFragment_ViewBinding(RingFragment ringFragment, View view) {
        ringFragment.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
        ringFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
