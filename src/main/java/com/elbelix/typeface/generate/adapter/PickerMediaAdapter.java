/*
 * Shows media entries as thumbnails with a checkbox and duration label, and handles its own row
 * clicks to keep a selection list capped at maxSelectCount. Clicking a selected item removes it;
 * clicking a new one adds it unless the cap is hit, in which case a single-pick adapter swaps the
 * old choice out and a multi-pick one reports to the limit listener instead. Each change rebinds
 * the touched rows so convert redraws their checkboxes from selectedMedia.
 */
package com.elbelix.typeface.generate.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.melrivel.pickmedialib.MediaModel;

import java.util.ArrayList;

import theme.typeface.generate.R;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {
    private OnLimitReachedListener limitListener;
    /**
     * Membership, tested with contains and hence MediaModel equality, decides every checkbox
     * state.
     */
    private ArrayList<MediaModel> selectedMedia = new ArrayList<>(); //选择的媒体文件
    private int maxSelectCount;

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        QMUIRadiusImageView2 imageView = holder.getView(R.id.qiv2_item);
        // Flag 1 gets the bundled audio icon, centred without cropping; every other flag loads the
        // item's path as a cropped thumbnail.
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
        CheckBox checkBox = holder.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(selectedMedia.contains(item));
        TextView duration = holder.getView(R.id.tv_item);
        // Only flag 0 hides the duration label; any other flag shows getDuration's text.
        if (item.getFlag() == 0) {
            duration.setVisibility(View.GONE);
        } else {
            duration.setVisibility(View.VISIBLE);
            duration.setText(item.getDuration());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaModel media = getItem(position);
        if (selectedMedia.contains(media)) {
            selectedMedia.remove(media);
        } else {
            // With a cap of 1 and one item chosen, tapping row 4 while row 2 is selected clears
            // and redraws row 2, then row 4 becomes the selection.
            if (maxSelectCount == 1 && selectedMedia.size() == maxSelectCount) {
                int oldPosition = getItemPosition(selectedMedia.get(0));
                selectedMedia.clear();
                notifyItemChanged(oldPosition);
            } else if (selectedMedia.size() == maxSelectCount) {
                if (limitListener != null) {
                    limitListener.onLimitReached();
                }
                return;
            }
            selectedMedia.add(media);
        }
        // Rebinds the tapped row so its checkbox matches the list.
        notifyItemChanged(position);
    }

    /**
     * Registers itself as the item click listener, so taps reach onItemClick without outside
     * wiring.
     */
    protected PickerMediaAdapter(int maxSelectCount) {
        super(R.layout.item_picker_media);
        this.maxSelectCount = maxSelectCount;
        setOnItemClickListener(this);
    }

    public interface OnLimitReachedListener {
        void onLimitReached();
    }
}
