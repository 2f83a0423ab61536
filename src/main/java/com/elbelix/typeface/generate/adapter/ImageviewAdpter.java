/*
 * Binds each Integer as a drawable resource id to the row's image view; the protected constructor
 * hands 0 to the base adapter as layout id.
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import theme.typeface.generate.R;

public class ImageviewAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
    }

    protected ImageviewAdpter() {
        super(0);
    }
}
