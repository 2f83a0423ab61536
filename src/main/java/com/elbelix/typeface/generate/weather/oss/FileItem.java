package com.elbelix.typeface.generate.weather.oss;

/**
 * One listed object: its file name and its full key in the bucket.
 */
public class FileItem {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The full object key, used to download the file.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
