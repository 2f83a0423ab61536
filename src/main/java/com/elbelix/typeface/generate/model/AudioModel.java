package com.elbelix.typeface.generate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One background music track: its title, mp3 url, cover image url and play time.
 */
public class AudioModel {
    private static final String HOST = "http://sample-bucket.oss-cn-shanghai.aliyuncs.com/music/";

    public String title;
    public String url;
    public String img;
    public String time;

    public AudioModel(String title, String url, String img, String time) {
        this.title = title;
        this.url = url;
        this.img = img;
        this.time = time;
    }

    private static AudioModel of(String title, String file, String time) {
        return new AudioModel(title, HOST + file + ".mp3", HOST + file + ".jpg", time);
    }

    /**
     * The background music list, kept in the bucket under "music/".
     */
    public static List<AudioModel> getAudios() {
        List<AudioModel> list = new ArrayList<>();
        list.add(of("清晨", "qingchen", "02:45"));
        list.add(of("轻快钢琴", "gangqin", "03:10"));
        list.add(of("雨夜", "yuye", "03:32"));
        list.add(of("海边漫步", "haibian", "02:58"));
        list.add(of("夏日午后", "xiari", "03:05"));
        list.add(of("星空", "xingkong", "04:01"));
        return list;
    }
}
