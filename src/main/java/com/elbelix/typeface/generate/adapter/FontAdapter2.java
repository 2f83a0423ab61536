/*
 * Shows font names with a preview image: each row's name comes from the FileItem at the same
 * position, and the image is loaded by Glide from a PNG in the app's assets named after that font.
 * setFiles replaces the name source and redraws all rows; before it has entries, rows are not
 * bound.
 */
package com.elbelix.typeface.generate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.model.FontModel;
import com.elbelix.typeface.generate.weather.oss.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import theme.typeface.generate.R;

public class FontAdapter2 extends BaseQuickAdapter<FontModel, BaseViewHolder> {

    private List<FileItem> files;

    public FontAdapter2(List<FontModel> data) {
        super(R.layout.item_font2, data);
        files = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, FontModel item) {
        TextView tvName = holder.getView(R.id.tv_name);
        if (files == null || files.size() == 0) {
            return;
        }
        int finalPosition = holder.getAdapterPosition();
        FileItem file = files.get(finalPosition);
        File file1 = new File(App.getInstance().getDownloadPath() + "/" + file.getName());
        // Drops the extension, so "Kaiti.ttf" becomes "Kaiti", which is both the shown title and
        // the asset file's base name.
        String name = file.getName().substring(0, file.getName().lastIndexOf("."));
        holder.setText(R.id.tv_name, name);
        // Loads fontIcons/<name>.png from assets at its original size, showing the fallback image
        // while loading and when that asset cannot be loaded.
        Glide.with(getContext())
                .load("file:///android_asset/fontIcons/" + name + ".png")
                .override(Target.SIZE_ORIGINAL)
                .error(R.mipmap.ic_home_item_bg1)
                .placeholder(R.mipmap.ic_home_item_bg1)
                .into((ImageView) holder.getView(R.id.iv_item));
    }

    /**
     * Swaps the file list by reference and rebinds every row.
     */
    public void setFiles(List<FileItem> files) {
        this.files = files;
        notifyDataSetChanged();
    }
}
