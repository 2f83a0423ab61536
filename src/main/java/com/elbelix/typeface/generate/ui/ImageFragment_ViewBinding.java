/*
 * Fills the fragment's five view fields by finding each id in the inflated layout view.
 * findRequiredViewAsType fails with an error message naming the field if an id is missing or the
 * view has another type.
 */
package com.elbelix.typeface.generate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import theme.typeface.generate.R;

public class ImageFragment_ViewBinding implements Unbinder {
    /**
     * Must run before the fragment touches any of these fields, which are null until assigned
     * here.
     */
    @UiThread
    public ImageFragment_ViewBinding(ImageFragment imageFragment, View view) {
        imageFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        imageFragment.checkList = Utils.findRequiredViewAsType(view, R.id.checkList, "field 'checkList'", RecyclerView.class);
        imageFragment.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
        imageFragment.qibSearch = Utils.findRequiredViewAsType(view, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
        imageFragment.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
