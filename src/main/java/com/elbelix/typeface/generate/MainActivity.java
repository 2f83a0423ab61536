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

import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.a;
import com.qmuiteam.qmui.widget.tab.c;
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

/**
 * Main screen with five tabs, each backed by one fragment in a non-swipeable pager.
 */
public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private final HashMap<String, Drawable> imageMap = new HashMap<>();
    private ArrayList<BaseFragment> fragments;

    /**
     * The fragment order must match the tab order in initTabSegment: font, ring, tool, image,
     * mine.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new RingFragment());
        fragments.add(new ToolFragment());
        fragments.add(new ImageFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentAdapter2(getSupportFragmentManager(), fragments));
        // Swiping is off, so pages are not changed by dragging.
        viewPager.setSwipeable(false);
        tabSegment.M(viewPager, false);
    }

    /**
     * One builder is reused for all five tabs. The icons tab1 to tab5 and the labels 字体, 铃声, 功能,
     * 壁纸, 我的 must stay in step with the fragment list.
     */
    private void initTabSegment() {
        c builder = tabSegment.G();
        builder.j(null, Typeface.DEFAULT_BOLD);
        builder.g(1.0f);
        builder.i(e_2.k(this, 12), e_2.k(this, 12));
        builder.b(false);
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.h("字体");
        builder.b(false);
        builder.k(false);
        a tabItem0 = builder.a(this);
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.h("铃声");
        builder.b(false);
        builder.k(false);
        a tabItem1 = builder.a(this);
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.h("功能");
        builder.b(false);
        builder.k(false);
        a tabItem2 = builder.a(this);
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.h("壁纸");
        builder.b(false);
        builder.k(false);
        a tabItem3 = builder.a(this);
        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        builder.h("我的");
        builder.b(false);
        builder.k(false);
        a tabItem4 = builder.a(this);
        tabSegment.p(tabItem0);
        tabSegment.p(tabItem1);
        tabSegment.p(tabItem2);
        tabSegment.p(tabItem3);
        tabSegment.p(tabItem4);
        tabSegment.A();
    }

    private void initAds() {
        // When ads are closed, neither the AdManager nor the banner is set up.
        if (AdConfig.adClosed) return;
        // Only ad type 2 attaches the AdManager, with auto-show turned off. The banner is shown
        // for every type.
        if (AdConfig.adType == 2) {
            AdManager manager = AdManager.getInstance();
            manager.attach(this);
            manager.setAutoShow(false);
        }
        showBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Steps run in order: tabs, then pager, then ads.
        initTabSegment();
        initViewPager();
        initAds();
    }

    /**
     * Serves the fixed fragment list. getItem returns the stored instances rather than new ones,
     * and the count is the list size.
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
