/*
 * Carries one row of values set by the seven-argument constructor: an int icnum and six strings
 * (timeweek, timedate, zgwd, zdwd, speed and sd). Each has a getter and a setter, and nothing is
 * validated or converted.
 */
package com.elbelix.typeface.generate.model;

public class JwtModel {
    private int icnum;

    private String timeweek;
    private String timedate;
    private String zgwd;
    private String zdwd;
    private String speed;
    private String sd;

    /**
     * Arguments are stored exactly as given, including null. Speed comes before sd in the
     * parameter list, so positional callers must keep that order.
     */
    public JwtModel(int icnum, String timeweek, String timedate, String zgwd, String zdwd, String speed,String sd) {
        this.icnum = icnum;
        this.timeweek = timeweek;
        this.timedate = timedate;
        this.zgwd = zgwd;
        this.zdwd = zdwd;
        this.speed = speed;
        this.sd=sd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getSd() {
        return sd;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTimedate() {
        return timedate;
    }

    public String getTimeweek() {
        return timeweek;
    }

    public String getZdwd() {
        return zdwd;
    }

    public String getZgwd() {
        return zgwd;
    }

    public void setIcnum(int icnum) {
        this.icnum = icnum;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public void setTimeweek(String timeweek) {
        this.timeweek = timeweek;
    }

    public void setZdwd(String zdwd) {
        this.zdwd = zdwd;
    }

    public void setZgwd(String zgwd) {
        this.zgwd = zgwd;
    }
}
