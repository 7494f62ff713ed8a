/*
 * A ViewPager that ignores swipes unless setCanScroll(true) is called, and always tells callers it
 * cannot scroll horizontally.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewMyWorldViewPager extends ViewPager {

    private boolean isCanScroll = false;

    public NewMyWorldViewPager(Context context) {
        super(context);
    }

    public NewMyWorldViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch handlers defer to ViewPager only when scrolling is enabled, so paging by
        // swipe is off by default.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
