/*
 * Binds one JwtModel per row of a weather forecast list: an icon resource, the weekday, the date
 * and a high/low temperature label, with the first row getting a distinct background.
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbelix.typeface.generate.model.JwtModel;

import java.util.List;

import theme.typeface.generate.R;

public class DateWeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {

    public DateWeatherAdapter(List<JwtModel> data) {
        super(R.layout.item_weather_date, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JwtModel item) {
        // Only the row at position 0 is given the alternate background; a reused row loses it.
        if (holder.getAdapterPosition() == 0) {
            holder.setBackgroundResource(R.id.bg, R.mipmap.main1_item_bg01);
        } else {
            holder.setBackgroundResource(R.id.bg, 0);
        }
        // getIcnum is used directly as a drawable resource id.
        holder.setImageResource(R.id.iv_tq, item.getIcnum());
        holder.setText(R.id.tv_week, item.getTimeweek());
        holder.setText(R.id.tv_date, item.getTimedate());
        // Builds the label from getZgwd then getZdwd, so values 28 and 19 read "28/19°C".
        holder.setText(R.id.tv_wd, item.getZgwd() + "/" + item.getZdwd() + "°C");
    }
}
