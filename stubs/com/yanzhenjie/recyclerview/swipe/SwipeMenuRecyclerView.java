// Stand-in for the recyclerview-swipe library's SwipeMenuRecyclerView on androidx: a long press or a leftward fling on a row opens its right menu over the row's end.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator mCreator;
    private SwipeMenuItemClickListener mItemClickListener;
    private PopupWindow mOpenMenu;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                openMenu(findChildViewUnder(e.getX(), e.getY()));
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || -velocityX < 2 * Math.abs(velocityY)) {
                    return false;
                }
                openMenu(findChildViewUnder(e1.getX(), e1.getY()));
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    private void openMenu(View row) {
        if (row == null || mCreator == null || getAdapter() == null) {
            return;
        }
        final int position = getChildAdapterPosition(row);
        if (position == NO_POSITION) {
            return;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        mCreator.onCreateMenu(left, right, getAdapter().getItemViewType(position));
        // Only the right menu is ever shown; items the creator puts in the left menu are dropped,
        // unlike the library, which opens the left menu on a rightward swipe.
        if (right.items.isEmpty()) {
            return;
        }
        if (mOpenMenu != null) {
            mOpenMenu.dismiss();
        }
        LinearLayout bar = new LinearLayout(getContext());
        final PopupWindow menu = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        int width = 0;
        for (SwipeMenuItem item : right.items) {
            ImageView button = new ImageView(getContext());
            button.setBackgroundColor(item.backgroundColor);
            button.setImageDrawable(item.image);
            button.setScaleType(ImageView.ScaleType.CENTER);
            // A width that is not positive, like the default -2, makes the button as wide as the
            // row is high, where the library would wrap its content.
            int w = item.width > 0 ? item.width : row.getHeight();
            width += w;
            bar.addView(button, new LinearLayout.LayoutParams(w,
                    item.height == ViewGroup.LayoutParams.MATCH_PARENT ? row.getHeight() : item.height));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(new SwipeMenuBridge(menu, position));
                    }
                }
            });
        }
        mOpenMenu = menu;
        menu.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
    }
}
