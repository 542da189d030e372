/*
 * Hosts four BidItemFragment pages in a ViewPager with matching tabs, each page created with one
 * entry of SeverConfig.NEW_BID_STATUS. It does not call the pages directly; it forwards tab
 * selections and search text through two static listener slots that a BidItemFragment fills from
 * its onCreateView. A page change sends the status at the selected index to viewPageListListener,
 * and every edit of the address box sends the text to searchListener.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.BindFragmentBinding;
import com.brinenor.aenterprise.listener.CallSearchByAddressForManager;
import com.brinenor.aenterprise.listener.OnBidViewPageListListener;

import java.util.ArrayList;
import java.util.List;

public class BindFragment extends BaseFragment {

    /**
     * Single static slot; each setBidViewPageRefresh call replaces the previous listener, so only
     * the last registered page receives tab changes.
     */
    static OnBidViewPageListListener viewPageListListener;
    public static CallSearchByAddressForManager searchListener;
    private BindFragmentBinding bindFragmentBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.bind_fragment,container,false);
        init();
        return bindFragmentBinding.getRoot();
    }

    private void init() {
        // A limit of 3 with four pages keeps every page alive while swiping.
        bindFragmentBinding.mianContentVp.setOffscreenPageLimit(3);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // Page order must match the NEW_BID_STATUS indices, since onPageSelected uses the page
        // position as the index into that array.
        viewPagerAdapter.addFragment(
                BidItemFragment.newInstance(SeverConfig.NEW_BID_STATUS[0]), "全部");
        viewPagerAdapter.addFragment(
                BidItemFragment.newInstance(SeverConfig.NEW_BID_STATUS[1]), "已出具");
        viewPagerAdapter.addFragment(
                BidItemFragment.newInstance(SeverConfig.NEW_BID_STATUS[2]), "审核中");
        viewPagerAdapter.addFragment(
                BidItemFragment.newInstance(SeverConfig.NEW_BID_STATUS[3]), "不予受理");

        bindFragmentBinding.tabLy.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the titles
        // given to addFragment are the ones shown.
        bindFragmentBinding.tabLy.addTab(bindFragmentBinding.tabLy.newTab().setText("全部"));
        bindFragmentBinding.tabLy.addTab(bindFragmentBinding.tabLy.newTab().setText("已出具"));
        bindFragmentBinding.tabLy.addTab(bindFragmentBinding.tabLy.newTab().setText("审核中"));

        bindFragmentBinding.tabLy.addTab(bindFragmentBinding.tabLy.newTab().setText("不予受理"));

        bindFragmentBinding.mianContentVp.setAdapter(viewPagerAdapter);
        bindFragmentBinding.tabLy.setupWithViewPager(bindFragmentBinding.mianContentVp);
        bindFragmentBinding.bidSearchByAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches forward the text, the empty one passing "" explicitly, so each
                // keystroke triggers a fresh list reload in the registered page.
                String address = s.toString();
                if(address.length()>0){
                    if(searchListener!=null){
                        searchListener.searchByAddress(address);
                    }
                }else{
                    if(searchListener!=null){
                        searchListener.searchByAddress("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bindFragmentBinding.mianContentVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
//                position 当前页面，及你点击滑动的页面
//                        positionOffset 当前页面偏移的百分比
//                positionOffsetPixels 当前页面偏移的像素位置
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes NEW_BID_STATUS directly; e.g. selecting the third tab
                // (position 2) sends NEW_BID_STATUS[2].
                String status = SeverConfig.NEW_BID_STATUS[position];
                viewPageListListener.listrefreshList(status);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    public static void setBidViewPageRefresh(OnBidViewPageListListener listener) {
        viewPageListListener = listener;
    }
    public static void  setSearchByAddressListener(CallSearchByAddressForManager listener) {
        searchListener = listener;
    }
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel to mFragmentTitles: addFragment appends to both, so index i of each list
         * describes the same page.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list; e.g. with four titles, position 5
            // maps to title 1.
            return mFragmentTitles.get(position % mFragmentTitles.size());
        }

    }
}
