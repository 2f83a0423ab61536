package com.elbelix.typeface.generate.model;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: code 200 on success, obj holds the settings by name, closeAd 1
 * turns ads off and vacation is the ad mode the server suggests.
 */
public final class AdConfigModel {
    private int code;
    private String msg = "";
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public final int getCode() {
        return this.code;
    }

    public final Map<String, String> getObj() {
        return this.obj;
    }

    public final int getCloseAd() {
        return this.closeAd;
    }

    public final int getVacation() {
        return this.vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj
                + ", closeAd=" + this.closeAd + ", vacation=" + this.vacation + ')';
    }
}
