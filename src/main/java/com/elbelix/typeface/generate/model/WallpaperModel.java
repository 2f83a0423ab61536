/*
 * Pairs a title with a list of strings in data, and both start non-null. getData returns the
 * stored list itself, so a caller that adds to it changes this model.
 */
package com.elbelix.typeface.generate.model;

import java.util.ArrayList;

public final class WallpaperModel {
    private ArrayList<String> data = new ArrayList<>();
    private String title = "";

    public final ArrayList<String> getData() {
        return this.data;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setData(ArrayList<String> data) {
        this.data = data;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
