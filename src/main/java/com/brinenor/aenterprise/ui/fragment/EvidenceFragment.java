/*
 * Builds the evidence screen: four tabs over a ViewPager whose pages are
 * ExpandablelistMainFragment or EvidenceManagerFragment instances, chosen by SeverConfig.isNewPay.
 * The same flag shows or hides two buttons that both open ExpireAboutActivity and differ only in
 * the expireAbout extra. Tab selections and address-search text are forwarded through the static
 * listListener and searchListener slots, which other code fills through the two static setters. A
 * page change sends the status and stage entries at the selected index.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Intent;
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
import com.brinenor.aenterprise.databinding.EvidenceFragmentBinding;
import com.brinenor.aenterprise.listener.CallSearchByAddressForManager;
import com.brinenor.aenterprise.ui.expandablelist.ExpandablelistMainFragment;
import com.brinenor.aenterprise.ui.expandablelist.ExpireAboutActivity;
import com.brinenor.aenterprise.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class EvidenceFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private ClearEditText searchclearedittest;
    private EvidenceFragmentBinding evidenceFragmentBinding;
    private boolean isSelected = true;
    // 各标签页对应的 status 与 stage 筛选条件
    public String[]  status = new String[]{"","1","2",""};
    /**
     * Read at the same page position as status; e.g. position 3 yields status "" and stage "2",
     * and position 1 yields status "1" with an empty stage.
     */
    public String[]  stage = new String[]{"","","","2"};
    /**
     * Single static slot replaced by each setEvindenceListRefresh call; it can be null, which
     * onPageSelected checks before calling it.
     */
    static OnEvindenceListListener listListener;
    public static CallSearchByAddressForManager searchListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        evidenceFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.evidence_fragment,container,false);
        tabLayout = evidenceFragmentBinding.tabLy;
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = evidenceFragmentBinding.mianContentVp;
        // With four pages, a limit of 3 keeps all of them alive.
        viewPager.setOffscreenPageLimit(3);
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The flag picks which fragment class fills the four pages and whether the two expiry
        // buttons are shown. newInstance() gives the pages no tab-specific argument, so their
        // filter reaches them only through listListener.
        if (SeverConfig.isNewPay) {
            System.out.println("新版流程");
            evidenceFragmentBinding.tvCallStation.setVisibility(View.VISIBLE);
            evidenceFragmentBinding.tvDelete.setVisibility(View.VISIBLE);



            adapter.addFragment(ExpandablelistMainFragment.newInstance(), "全部");
            adapter.addFragment(ExpandablelistMainFragment.newInstance(), "未取证");
            adapter.addFragment(ExpandablelistMainFragment.newInstance(), "待公证");
            adapter.addFragment(ExpandablelistMainFragment.newInstance(), "待申办");
        } else  {
            System.out.println("旧版流程");
            evidenceFragmentBinding.tvCallStation.setVisibility(View.GONE);
            evidenceFragmentBinding.tvDelete.setVisibility(View.GONE);
            adapter.addFragment(EvidenceManagerFragment.newInstance(), "全部");
            adapter.addFragment(EvidenceManagerFragment.newInstance(), "未取证");
            adapter.addFragment(EvidenceManagerFragment.newInstance(), "待公证");
            adapter.addFragment(EvidenceManagerFragment.newInstance(), "待申办");
        }
        // setupWithViewPager below rebuilds the tabs from the adapter titles, so the titles passed
        // to addFragment are the ones that end up shown.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未取证"));
        tabLayout.addTab(tabLayout.newTab().setText("待公证"));
        tabLayout.addTab(tabLayout.newTab().setText("待申办"));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        evidenceFragmentBinding.tvCallStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open ExpireAboutActivity; this one passes expireAbout false and the
                // delete button passes true.
                Intent intent =new Intent(getActivity(), ExpireAboutActivity.class);
                intent.putExtra("expireAbout", false);
                startActivity(intent);
            }
        });

        evidenceFragmentBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), ExpireAboutActivity.class);
                intent.putExtra("expireAbout", true);
                startActivity(intent);
            }
        });

        evidenceFragmentBinding.searchByAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Every edit forwards the current text, or "" when the box is emptied, to
                 // whichever listener registered last.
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

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both filters are read at the same index, so the status and stage arrays must
                // have one entry per page; a position past index 3 would throw
                // ArrayIndexOutOfBoundsException.
                String status1 = status[position];
                String stage1 = stage[position];
                if(listListener!=null){
                    listListener.listrefreshList(status1,stage1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return evidenceFragmentBinding.getRoot();
    }
    public static void setEvindenceListRefresh(OnEvindenceListListener listener) {
        listListener = listener;
    }
    public static void  setSearchByAddressListener(CallSearchByAddressForManager listener) {
        searchListener = listener;
    }

    /**
     *  刷新证据列表
     */
    public interface OnEvindenceListListener {
        /**
         * Called with the status and stage entries of the selected tab.
         */
        void listrefreshList(String status,String stage);
    }

    /**
     *  viewPagerAdapter
     */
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
            // The modulo keeps the lookup inside the title list; e.g. with four titles, position 6
            // gives title 2.
            return mFragmentTitles.get(position % mFragmentTitles.size());
        }
    }
}
