package com.elbelix.typeface.generate.model;

import com.elbelix.typeface.generate.App;

import theme.typeface.generate.R;

/**
 * The market channel this build is made for, from the "channel" string resource.
 */
public final class ChannelIdConfig {

    private ChannelIdConfig() {
    }

    /**
     * Needs App.onCreate to have run.
     */
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
