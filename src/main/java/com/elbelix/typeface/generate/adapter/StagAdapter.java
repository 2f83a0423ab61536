/*
 * Builds a staggered image list: convert does nothing, and onBindViewHolder sets each image's
 * height from a repeating four-row pattern before loading the item's image with Glide at that
 * size.
 */
package com.elbelix.typeface.generate.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elbelix.typeface.generate.model.DataModel;

import theme.typeface.generate.R;

public class StagAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public StagAdapter() {
        super(R.layout.item_stag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView imageView = (ImageView) holder.findView(R.id.img);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Heights cycle 199, 80, 155, 80 dp by position, so position 6 gives 6 % 4 = 2 and 155 dp,
        // converted to pixels for the screen density.
        int y = position % 4;
        int imgHeight;
        if (y == 0) {
            imgHeight = QMUIDisplayHelper.dp2px(getContext(), 199);
        } else if (y == 1) {
            imgHeight = QMUIDisplayHelper.dp2px(getContext(), 80);
        } else if (y == 2) {
            imgHeight = QMUIDisplayHelper.dp2px(getContext(), 155);
        } else {
            imgHeight = QMUIDisplayHelper.dp2px(getContext(), 80);
        }
        params.height = imgHeight;
        // Assigning the params back makes the new height take effect, including on a recycled view
        // that carried another height.
        imageView.setLayoutParams(params);
        // Asks Glide for the params' width and the chosen height, with ic_empty shown until the
        // image arrives.
        Glide.
                with(getContext()).
                load(getItem(position).getImg()).
                placeholder(R.mipmap.ic_empty).
                override(params.width, params.height).
                into(imageView);
    }
}
