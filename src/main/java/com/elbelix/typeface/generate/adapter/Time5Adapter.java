/*
 * Binds one JwxsModel per row of an item_qttime list: a weather icon from a resource id, a time
 * label, and a temperature with "°C" appended, so 21 reads "21°C".
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbelix.typeface.generate.model.JwxsModel;

import java.util.List;

import theme.typeface.generate.R;

public class Time5Adapter extends BaseQuickAdapter<JwxsModel, BaseViewHolder> {

    public Time5Adapter(List<JwxsModel> data) {
        super(R.layout.item_qttime, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JwxsModel item) {
        holder.setImageResource(R.id.iv_tq, item.getIcnum());
        holder.setText(R.id.tv_timeweek, item.getTime());
        holder.setText(R.id.tv_wd, item.getWd() + "°C");
    }
}
