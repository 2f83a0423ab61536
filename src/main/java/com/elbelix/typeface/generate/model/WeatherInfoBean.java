/*
 * Stores a wea string and an int code as a LitePal record, with plain getters and setters and no
 * other logic.
 */
package com.elbelix.typeface.generate.model;

import org.litepal.crud.LitePalSupport;

/**
 * ──━┅┄┄天  气天  气┄┄┅━──
 */
public class WeatherInfoBean extends LitePalSupport {
    private String wea;
    private int code;

    public int getCode() {
        return code;
    }

    public String getWea() {
        return wea;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setWea(String wea) {
        this.wea = wea;
    }
}
