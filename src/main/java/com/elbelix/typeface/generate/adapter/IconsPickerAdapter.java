/*
 * Binds each Integer as a drawable resource id to the image view of a row inflated from
 * item_icons_picker.
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import theme.typeface.generate.R;

public class IconsPickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconsPickerAdapter(List<Integer> data) {
        super(R.layout.item_icons_picker, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
    }
}
