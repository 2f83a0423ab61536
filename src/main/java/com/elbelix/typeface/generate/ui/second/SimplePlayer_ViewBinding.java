/*
 * Binds SimplePlayer's top bar, video player and banner container to its fields by id, under the
 * given root view.
 */
package com.elbelix.typeface.generate.ui.second;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import theme.typeface.generate.R;

public class SimplePlayer_ViewBinding implements Unbinder {

    /**
     * Note the layout id topbar is lower case while the field is topBar. Each lookup throws if the
     * id is missing or the view has the wrong type.
     */
    @UiThread
    public SimplePlayer_ViewBinding(SimplePlayer simplePlayer, View view) {
        simplePlayer.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        simplePlayer.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        simplePlayer.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
