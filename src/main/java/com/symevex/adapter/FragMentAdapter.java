/*
 * Feeds a ViewPager its pages straight from the caller's list, position for position; the
 * constructor keeps that list by reference.
 */
package com.symevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器,页面按列表顺序排列
 */
public class FragMentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;

    public FragMentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getItem for one.
        return fragments == null ? 0 : fragments.size();
    }
}
