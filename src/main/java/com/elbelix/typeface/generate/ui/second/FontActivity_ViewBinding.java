/*
 * Binds FontActivity's three annotated view fields by looking up each id in the given root view
 * and casting the view to the field's type; the lookup helper fails when a required view is
 * missing.
 */
package com.elbelix.typeface.generate.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.elbelix.typeface.generate.view.LoadingView;

import theme.typeface.generate.R;

public class FontActivity_ViewBinding implements Unbinder {
  @UiThread
  public FontActivity_ViewBinding(FontActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingView.class);
  }

  /**
   * Leaves the bound fields set; nothing is released.
   */
  @Override
  public void unbind() {
  }
}
