/*
 * Keeps one selected row for a list adapter: selectPosition moves the stored index and asks the
 * old and new rows to rebind, so a subclass's convert can compare each row against
 * selectedPosition to draw it.
 */
package com.elbelix.typeface.generate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * Index of the selected row; Java starts it at 0 unless a subclass sets another value.
     */
    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns true only when the selection actually moved; asking for the current index changes
     * nothing.
     */
    public boolean selectPosition(int position){
        if (selectedPosition == position) {
            return false;
        }
        // Rejects positions past the last row, so with 5 rows a request for 5 returns false.
        if (position > getItemCount()-1){
            return false;
        }
        int oldSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
