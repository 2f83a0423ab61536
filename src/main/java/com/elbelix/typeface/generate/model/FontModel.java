package com.elbelix.typeface.generate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a font list. The rows show the listed files by position, so each list holds one
 * entry per font kept under its prefix.
 */
public class FontModel {
    private final String name;

    public FontModel(String name) {
        this.name = name;
    }

    private static List<FontModel> of(String... names) {
        List<FontModel> list = new ArrayList<>();
        for (String name : names) {
            list.add(new FontModel(name));
        }
        return list;
    }

    /**
     * The fonts under "字体/宋体".
     */
    public static List<FontModel> getSongFonts() {
        return of("标准宋体", "细宋体", "粗宋体", "仿宋", "雅宋");
    }

    /**
     * The fonts under "字体/楷体".
     */
    public static List<FontModel> getKaiFonts() {
        return of("标准楷体", "细楷", "粗楷", "行楷", "小楷");
    }
}
