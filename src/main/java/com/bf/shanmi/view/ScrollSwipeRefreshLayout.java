/*
 * Swipe-to-refresh container that can judge whether its content is scrolled from the scroll offset
 * of a ViewGroup handed in through setViewGroup.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
    private ViewGroup mChildViewGroup;

    public ScrollSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getViewGroup() {
        return mChildViewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        mChildViewGroup = viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        // For example, scrollY 120 returns true, so a downward pull is treated as scrolling
        // content rather than starting a refresh; without a set group the parent logic decides.
        if (mChildViewGroup != null) {
            return mChildViewGroup.getScrollY() > 0;
        }
        return super.canChildScrollUp();
    }
}
