/*
 * Holds eight fields (pageUrl, id, privUid, privContent, channelId, channelName, channelType and
 * createDate) with plain getters and setters. Every string starts as an empty string rather than
 * null, so a fresh instance returns empty strings and id 0. The setters store whatever they
 * receive, null included.
 */
package com.elbelix.typeface.generate.model;

public final class PolicyInfoObjModel {
    private String pageUrl = "";
    private int id;
    private String privUid = "";
    private String privContent = "";
    private String channelId = "";
    private String channelName = "";
    private String channelType = "";
    private String createDate = "";

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setChannelId(String  channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    @Override
    public String toString() {
        // Only pageUrl appears in the text. Two instances that differ in any of the other seven
        // fields print identically, so this output cannot tell them apart.
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
    }
}
