/*
 * Loads each string item into the row's image view with Glide, showing the ic_empty placeholder
 * meanwhile; the protected constructor passes 0 as layout id.
 */
package com.elbelix.typeface.generate.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import theme.typeface.generate.R;

public class PicAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, String item) {
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }

    protected PicAdapter2() {
        super(0);
    }
}
