/*
 * Shows each Integer item as a drawable resource in the row's image view; the protected
 * constructor passes 0 as the layout id to the base adapter.
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import theme.typeface.generate.R;

public class Home1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv, item);
    }

    protected Home1Adapter() {
        super(0);
    }
}
