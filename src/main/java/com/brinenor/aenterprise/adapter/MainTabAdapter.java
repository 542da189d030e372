/*
 * Serves a fixed list of BaseFragment pages to a ViewPager by index; the list order is the page
 * order and its size is the page count.
 */
package com.brinenor.aenterprise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brinenor.aenterprise.base.BaseFragment;

import java.util.List;

/**
 * 主页底部四个标签对应的页面适配器
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is kept by reference, so the adapter must be notified if the caller changes it.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
