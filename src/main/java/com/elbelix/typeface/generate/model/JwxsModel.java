/*
 * Holds an int icnum and two strings, time and wd, which the constructor sets together and the
 * setters change one at a time. Nothing is checked or converted.
 */
package com.elbelix.typeface.generate.model;

public class JwxsModel {
   private int icnum;
   private String time;
   private String wd;

    public JwxsModel(int icnum, String time, String wd) {
        this.icnum = icnum;
        this.time = time;
        this.wd = wd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getTime() {
        return time;
    }

    public String getWd() {
        return wd;
    }

    public void setIcnum(int icnum) {
        this.icnum = icnum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }
}
