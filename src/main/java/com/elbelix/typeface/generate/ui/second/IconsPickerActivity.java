/*
 * Lets the user pick an icon, either from a fixed grid of eight mask images or from five tabbed
 * icon pages, and hands it to the caller as the path of a saved PNG. init reads the isMask extra
 * to choose the mode and sets up the views through findViewCached. It also registers a media
 * picker result that opens ThActivity with the picked file's path, and loads two banner ads.
 * Tapping a mask tile goes through finishWithIcon, which ends the activity with the result.
 */
package com.elbelix.typeface.generate.ui.second;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.melrivel.pickmedialib.MediaPickerResult;
import com.melrivel.pickmedialib.PickerMediaContract;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.adapter.FragmentAdapter;
import com.elbelix.typeface.generate.adapter.IconsPickerAdapter;
import com.elbelix.typeface.generate.support.BitmapUtils;
import com.elbelix.typeface.generate.base.BaseFragment;
import com.elbelix.typeface.generate.ui.IconsPickerFragment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

import theme.typeface.generate.R;

public final class IconsPickerActivity extends AdActivity {

    /**
     * Maps view ids to the views found so far; findViewCached creates it on first use.
     */
    private HashMap viewCache;

    /**
     * Builds a new list of eight mask resource ids on each call; positions in the mask grid index
     * into it.
     */
    private final ArrayList<Integer> getMaskIcons() {
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_mask01, R.mipmap.ic_mask02, R.mipmap
                .ic_mask03, R.mipmap.ic_mask04, R.mipmap.ic_mask05, R.mipmap
                .ic_mask06, R.mipmap.ic_mask07, R.mipmap.ic_mask08});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icons_picker;
    }

    /**
     * Looks up each id once and then reuses the view; a null lookup is stored too, but it counts
     * as a miss, so the next call searches again.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void finishWithIcon(int resId) {
        // Returns the icon as the path of a PNG copy, not as a resource id. The caller reads it
        // from "iconPath" with RESULT_OK.
        String pngPath = BitmapUtils.savePng(this, BitmapFactory.decodeResource(getResources(), resId));
        Intent intent = new Intent();
        intent.putExtra("iconPath", pngPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle("选择图标");
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View
                .OnClickListener() {
            @Override
            public final void onClick(View view) {
                IconsPickerActivity.this.finish();
            }
        });
        IconsPickerAdapter iconsAdapter;
        // Mask mode hides the tab area and shows the grid.
        if (getIntent().getBooleanExtra("isMask", false)) {
            ((LinearLayout) findViewCached(R.id.ll_icons_picker)).setVisibility(View.GONE);
            ((RecyclerView) findViewCached(R.id.recycler_icons_picker)).setVisibility(View.VISIBLE);
            iconsAdapter = new IconsPickerAdapter(getMaskIcons());
            iconsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The adapter data are the resource ids from getMaskIcons, so position 0
                    // returns the first mask.
                    IconsPickerActivity.this.finishWithIcon(iconsAdapter.getData().get(position));
                }
            });
            ((RecyclerView) findViewCached(R.id.recycler_icons_picker)).setLayoutManager(new GridLayoutManager
                    (this, 4));
            ((RecyclerView) findViewCached(R.id.recycler_icons_picker)).setAdapter(iconsAdapter);
        } else {
            // Five pages, each an IconsPickerFragment given its category number 1 to 5 and this
            // activity; the titles list lines up with them by index.
            ArrayList fragments = CollectionsKt.arrayListOf(new BaseFragment[]{new IconsPickerFragment(1,
                    this), new IconsPickerFragment(2, this), new IconsPickerFragment(3,
                    this), new IconsPickerFragment(4, this), new IconsPickerFragment(5,
                    this)});
            ArrayList titles = CollectionsKt.arrayListOf(new String[]{"明星", "游戏", "动漫", "美女", " 拼图"});
            ((QMUIViewPager) findViewCached(R.id.vp_icons_picker)).setAdapter(new FragmentAdapter
                    (getSupportFragmentManager(), fragments, titles));
            ((TabLayout) findViewCached(R.id.tab_icons_picker)).setupWithViewPager((QMUIViewPager)
                    findViewCached(R.id.vp_icons_picker));
        }

        // A picked result opens ThActivity with the first item's path in the "path" extra; a
        // cancelled pick does nothing.
        registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public final void onActivityResult(MediaPickerResult result) {
                if (result.isPicked()) {
                    Pair[] params = new Pair[1];
                    params[0] = TuplesKt.to("path", result.getResultData().get(0).getPath());
                    AnkoInternals.internalStartActivity(IconsPickerActivity.this, ThActivity.class, params);
                }
            }
        });
        // The two banner containers are handed to the inherited ad loader.
        loadAds((FrameLayout) findViewCached(R.id.bannerView), (FrameLayout) findViewCached(R
                .id.bannerView2));
    }
}
