/*
 * Lists IconModel entries with an image and a label, preferring the model's bitmap and title and
 * falling back to a bundled icon and the model's name.
 */
package com.elbelix.typeface.generate.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbelix.typeface.generate.model.IconModel;

import java.util.List;

import theme.typeface.generate.R;

public class IconsAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {

    public IconsAdapter(List<IconModel> data) {
        super(R.layout.item_icons, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IconModel item) {
        // A null bitmap shows the bundled ic_qs resource instead.
        if (item.getIcon() != null) {
            holder.setImageBitmap(R.id.iv_item, item.getIcon());
        } else {
            holder.setImageResource(R.id.iv_item, R.mipmap.ic_qs);
        }
        Log.i("8899", "convert: " + item.getName());
        // A null or empty title shows getName instead, so an icon titled "" still gets a label.
        holder.setText(R.id.tv_item, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
    }
}
