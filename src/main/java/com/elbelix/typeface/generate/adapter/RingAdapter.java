/*
 * Lists ringtone entries with title, singer, duration in seconds, a cover and a play or stop icon,
 * remembering one active row in mSelectedPos. Tapping a row runs onItemClick, which sets or clears
 * that index, rebinds the old and new rows so convert swaps their icons, then passes the tapped
 * RingEntity, or null after a second tap on the same row, to the listener.
 */
package com.elbelix.typeface.generate.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbelix.typeface.generate.model.RingEntity;

import theme.typeface.generate.R;

public class RingAdapter extends BaseQuickAdapter<RingEntity, BaseViewHolder> {
    private OnRingSelectListener listener;
    /**
     * -1 means no row is active; any other value is a data index whose row shows the stop icon.
     */
    private int mSelectedPos = -1;

    public RingAdapter() {
        super(R.layout.item_ring);
    }

    private void onItemClick(int position, RingEntity entity, View v) {
        //1.更新数据
        //2.界面刷新，高亮UI显示
        //局部刷新Item
        //3.回调点击的Item的对象
        if (mSelectedPos == position) {
            //相同点击项
            mSelectedPos = -1;
            //取消选择
            notifyItemChanged(position);
            if (listener == null) {
                return;
            }
            // Clearing the entity turns the callback into a nothing-selected signal.
            entity = null;
        } else {
            //不同点击项
            //找出上次选择的序号
            int oldSelected = mSelectedPos;
            //更新最新选择的序号
            mSelectedPos = position;
            //更新上次选择的
            notifyItemChanged(oldSelected);
            //更新本次选择的
            notifyItemChanged(mSelectedPos);
            // Row redraws happen before this check, so icons change even with no listener
            // attached.
            if (listener == null) {
                return;
            }
        }
        // Receives the tapped entity for a new selection or null for a deselection, and is reached
        // only when a listener is set.
        listener.onRingSelected(entity);
    }

    @Override
    protected void convert(BaseViewHolder holder, RingEntity item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.singer, item.getSinger());
        // Appends "S" to the duration, so a duration of 30 displays as "30S".
        holder.setText(R.id.duration, String.format("%sS", item.getDuration()));
        Glide.with(getContext()).load(item.getImgurl()).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv));
        ImageView imageView = holder.getView(R.id.play);
        // The click lambda captures this bind-time index, so a tap reports the position the row
        // had when last bound.
        int adapterPosition = getItemPosition(item);
        imageView.setImageResource(mSelectedPos == adapterPosition ? R.mipmap.icon_stop : R.mipmap.icon_play);
        holder.itemView.setOnClickListener(v -> onItemClick(adapterPosition, item, v));
    }

    /**
     * 设置监听和返回
     */
    public RingAdapter setOnRingSelectListener(OnRingSelectListener listener) {
        // Returns the adapter itself so the setter can be chained.
        this.listener = listener;
        return this;
    }

    public interface OnRingSelectListener {
        void onRingSelected(RingEntity entity);
    }
}
