package com.elbelix.typeface.generate.model;

import java.util.ArrayList;
import java.util.List;

import theme.typeface.generate.R;

/**
 * A wallpaper category button. The title is the tag searched in the bundled database.
 */
public class BtnModel {
    public String title;
    public int imgSel;
    public int imgNor;

    public BtnModel(String title, int imgSel, int imgNor) {
        this.title = title;
        this.imgSel = imgSel;
        this.imgNor = imgNor;
    }

    /**
     * The categories in grid order. The first two match the fixed tags "美女" and "男" that the
     * wallpaper tab uses for positions 0 and 1.
     */
    public static List<BtnModel> getData() {
        String[] titles = {"美女", "男生", "风景", "动漫", "萌宠", "汽车", "文字", "植物"};
        List<BtnModel> list = new ArrayList<>();
        for (String title : titles) {
            list.add(new BtnModel(title, R.mipmap.ic_category_sel, R.mipmap.ic_category_nor));
        }
        return list;
    }
}
