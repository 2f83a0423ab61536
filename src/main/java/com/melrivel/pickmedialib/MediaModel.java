package com.melrivel.pickmedialib;

/**
 * A picked media file. The flag tells the kind: 0 image, 1 audio, 2 video; duration is the
 * play time text shown for audio and video.
 */
public class MediaModel {
    private final String path;
    private final int flag;
    private final String duration;

    public MediaModel(String path, int flag, String duration) {
        this.path = path;
        this.flag = flag;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }
}
