// Stand-in for the SwipeRefreshPlus library: androidx pull-to-refresh plus "load more" when the list is dragged up at its end.
package me.guhy.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshPlus extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mDownY;
    private boolean mLoading;
    private OnRefreshListener mListener;

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onPullDownToRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshColorResources(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    /** This stand-in draws no load-more indicator; the colour is not used. */
    public void setLoadMoreColorResources(int... colorResIds) {
    }

    public void setRefresh(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /** Ends a load-more started by an upward drag, so the next one can start. */
    public void stopLoading() {
        mLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop
                && !mLoading && !isRefreshing() && mListener != null && atEnd()) {
            mLoading = true;
            mListener.onPullUpToRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True when the content (the child that is not the refresh circle) cannot scroll further down. */
    private boolean atEnd() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) {
                return !child.canScrollVertically(1);
            }
        }
        return false;
    }
}
