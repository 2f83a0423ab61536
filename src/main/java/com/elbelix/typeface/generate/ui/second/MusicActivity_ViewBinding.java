package com.elbelix.typeface.generate.ui.second;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import theme.typeface.generate.R;

public class MusicActivity_ViewBinding implements Unbinder {

    @UiThread
    public MusicActivity_ViewBinding(MusicActivity musicActivity, View view) {
        musicActivity.topBar = c.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        musicActivity.list1 = c.c(view, R.id.list1, "field 'list1'", RecyclerView.class);
        musicActivity.bannerView = c.c(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        musicActivity.bannerView2 = c.c(view, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
    }
}
