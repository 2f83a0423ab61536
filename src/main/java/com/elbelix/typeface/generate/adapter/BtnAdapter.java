/*
 * Shows each string item as the text of the row's title view.
 */
package com.elbelix.typeface.generate.adapter;

import androidx.annotation.NonNull;
import theme.typeface.generate.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BtnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.title, item);
    }

    /**
     * Passes 0 as the layout id to the base adapter, and being protected it can only be created by
     * subclasses or same-package code.
     */
    protected BtnAdapter() {
        super(0);
    }
}
