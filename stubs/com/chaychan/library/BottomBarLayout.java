// Stand-in for the BottomBarLayout library: a row of BottomBarItem tabs kept in step with a ViewPager.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> mItems = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the BottomBarItem children as tabs: a tab click turns the pager, a page change selects the tab. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                final BottomBarItem item = (BottomBarItem) getChildAt(i);
                final int position = mItems.size();
                mItems.add(item);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == mCurrentItem) {
                            select(position);
                        } else {
                            mViewPager.setCurrentItem(position, false);
                        }
                    }
                });
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        mCurrentItem = viewPager.getCurrentItem();
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == mCurrentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void select(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mCurrentItem = position;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mItems.get(position), position);
        }
    }
}
