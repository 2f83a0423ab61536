/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, with
 * optional tab titles; the page count is always the fragment list size.
 */
package com.elbelix.typeface.generate.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elbelix.typeface.generate.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.fragments == null){
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there is one per fragment; with 3 fragments and 2 titles every
        // page falls back to the superclass title, which PagerAdapter leaves null.
        if (this.titles != null && this.titles.size() == fragments.size()){
            return this.titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
