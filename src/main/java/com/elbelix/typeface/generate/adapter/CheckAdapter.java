/*
 * Renders a list of BtnModel choices where the row at selectedPosition shows its selected image
 * and selected view state, and other rows show their normal image; the first row starts selected.
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbelix.typeface.generate.model.BtnModel;

import java.util.List;

import theme.typeface.generate.R;

public class CheckAdapter extends BaseCheckPositionAdapter<BtnModel, BaseViewHolder> {

    public CheckAdapter(List<BtnModel> data) {
        super(R.layout.item_check, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, BtnModel item) {
        holder.setText(R.id.title, item.title);
        int drawable;
        // getItemPosition finds the item's index in the data list, so the highlight follows the
        // stored selection index rather than the holder's own position.
        if (selectedPosition == getItemPosition(item)) {
            holder.getView(R.id.title).setSelected(true);
            drawable = item.imgSel;
        } else {
            holder.getView(R.id.title).setSelected(false);
            drawable = item.imgNor;
        }
        holder.setImageResource(R.id.check, drawable);
    }
}
