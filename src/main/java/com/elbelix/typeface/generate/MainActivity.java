/*
 * Main screen: five fragment pages in a pager that cannot be swiped, driven by a five-tab bottom
 * segment, plus a banner ad area. The three views are injected through @BindView by
 * MainActivity_ViewBinding. init runs its steps in a fixed order: the tabs are built and added
 * first, then the pager and its adapter are linked to the segment, then ads are loaded. Tab order
 * and fragment order must match, because both are paired by index.
 */
package com.elbelix.typeface.generate;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.ad.AdConfig;
import com.elbelix.typeface.generate.ad.AdManager;
import com.elbelix.typeface.generate.base.BaseFragment;
import com.elbelix.typeface.generate.mine.MineFragment;
import com.elbelix.typeface.generate.ui.HomeFragment;
import com.elbelix.typeface.generate.ui.ImageFragment;
import com.elbelix.typeface.generate.ui.RingFragment;
import com.elbelix.typeface.generate.ui.ToolFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import theme.typeface.generate.R;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private final HashMap<String, Drawable> imageMap = new HashMap<>();
    /**
     * Built in initViewPager and shared with the adapter, which serves these same instances rather
     * than creating new ones.
     */
    private ArrayList<BaseFragment> fragments;

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new RingFragment());
        fragments.add(new ToolFragment());
        fragments.add(new ImageFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentAdapter2(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through tab taps.
        viewPager.setSwipeable(false);
        // false keeps the tabs added by initTabSegment instead of rebuilding them from adapter
        // page titles, which FragmentAdapter2 does not define; this is why initTabSegment must run
        // first.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabSegment() {
        // One builder is reused for all five tabs. The typeface, icon scale and 12sp text size for
        // both states are set once and carry into each build, while each tab swaps only its icons
        // and text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        // Normal-state typeface is null and selected-state typeface is bold.
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // A scale of 1.0 keeps the selected icon the same size as the normal one.
        builder.setSelectedIconScale(1.0f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12));
        // Icon tinting is off so the separate normal and selected drawables keep their own colors.
        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("字体");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabItem0 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("铃声");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabItem1 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("功能");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabItem2 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.setText("壁纸");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabItem3 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabItem4 = builder.build(this);
        tabSegment.addTab(tabItem0);
        tabSegment.addTab(tabItem1);
        tabSegment.addTab(tabItem2);
        tabSegment.addTab(tabItem3);
        tabSegment.addTab(tabItem4);
        // Refreshes the segment after the five addTab calls so the added tabs are shown.
        tabSegment.notifyDataChanged();
    }

    private void initAds() {
        // When ads are closed nothing is set up, not even the banner.
        if (AdConfig.closeAd) return;
        // Only ad mode 2 attaches the AdManager, with auto-show turned off. The banner is shown
        // for every type.
        if (AdConfig.adMode == 2) {
            AdManager manager = AdManager.getInstance();
            manager.attach(this);
            manager.setAutoShow(false);
        }
        loadAds(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Sets the fade animations for the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabSegment();
        initViewPager();
        initAds();
    }

    /**
     * Pager adapter over the fixed fragment list; getCount is the list size, 5 here, and position
     * n returns the nth prebuilt fragment.
     */
    private class FragmentAdapter2 extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentAdapter2(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
