package com.elbelix.typeface.generate.model;

/**
 * One wallpaper row of the bundled database: tags, small picture, big picture and type.
 */
public class DataModel {
    private String title;
    private String img;
    private String content;
    private String type;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The big picture shown in the preview.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
