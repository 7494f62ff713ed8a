/*
 * Turns the platform pager into a vertical one. Each touch has its x and y swapped before the base
 * class sees it, so a vertical finger move drives the base class's horizontal paging. The page
 * transformer cancels the horizontal slide and moves each page vertically instead. A flag turns
 * off all touch handling, and the scroller behind page changes is replaced through reflection.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 上下翻页的ViewPager，可禁止滑动
 */
public class VerticalViewPager extends ViewPager {
    private boolean noScroll = false;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 翻页时长使用VerticalViewPagerScroller
        try {
            // The base class keeps its scroller in a private field, so reflection replaces it; if
            // the field is not found, the exception is only printed and paging keeps the default
            // scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new VerticalViewPagerScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * 把横向的翻页变成纵向：抵消横向位移，按位置纵向平移
     */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                // Example: at position 0.5 on a 1080 x 1920 page, the base slide of 540 px is
                // cancelled by translationX -540, and translationY 960 moves the page half a
                // screen down instead.
                view.setTranslationY(position * view.getHeight());
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * 交换触摸事件的x、y坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap scales each axis back to its own size, which restores the original x and y
        // before the event goes on to the child views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
