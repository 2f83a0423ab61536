/*
 * Holds one entry made of the title, audiourl, singer, imgurl and duration strings plus an
 * isSetVisiable flag, each with a getter and a setter. A no-argument instance starts with empty
 * strings and false.
 */
package com.elbelix.typeface.generate.model;

public final class RingEntity {
    private String audiourl;
    private String duration;
    private String imgurl;
    private String singer;
    private String title;
    private boolean isSetVisiable;

    /**
     * Delegates to the full constructor with five empty strings and false. The getters of a new
     * instance therefore return empty strings, not null, until a setter stores null.
     */
    public RingEntity(){
        this("","","","","",false);
    }

    /**
     * The parameter order is title, audiourl, singer, imgurl, duration, then the flag, which
     * differs from the field declaration order. Positional callers must follow the parameter list.
     */
    public RingEntity( String title, String audiourl, String singer, String imgurl, String duration,boolean isSetVisiable) {
        this.title = title;
        this.audiourl = audiourl;
        this.singer = singer;
        this.imgurl = imgurl;
        this.duration = duration;
        this.isSetVisiable=isSetVisiable;
    }

    public final String getAudiourl() {
        return this.audiourl;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getImgurl() {
        return this.imgurl;
    }

    public final String getSinger() {
        return this.singer;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSetVisiable() {
        return isSetVisiable;
    }

    public final void setAudiourl( String audiourl) {
        this.audiourl = audiourl;
    }

    public final void setDuration( String duration) {
        this.duration = duration;
    }

    public final void setImgurl( String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Pairs with isSetVisiable() as the setter of one boolean bean property.
     */
    public final void setSetVisiable(boolean setVisiable) {
        isSetVisiable = setVisiable;
    }

    public final void setSinger( String singer) {
        this.singer = singer;
    }

    public final void setTitle( String title) {
        this.title = title;
    }

}
