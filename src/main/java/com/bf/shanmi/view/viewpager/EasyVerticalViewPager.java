/*
 * Turns the horizontal ViewPager into one that pages up and down by working on both ends. Every
 * page is moved so the pages stack vertically, and touch coordinates are swapped before the base
 * class sees them, so a vertical drag reads as a horizontal one. Over-scroll glow is turned off.
 * The constructor installs the vertical transform at once, so it applies even when the caller sets
 * no transformer.
 */
package com.bf.shanmi.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 上下翻页的ViewPager
 */
public class EasyVerticalViewPager extends ViewPager {

    public EasyVerticalViewPager(Context context) {
        this(context, null);
    }

    public EasyVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, null);
    }

    /**
     * 调用方的PageTransformer在纵向位移之后执行
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(android.view.View page, float position) {
                if (position >= -1 && position <= 1) {
                    // Inside the visible range the horizontal paging offset is cancelled and
                    // replaced by a vertical one. Example: the next page at position 1 is shifted
                    // back by its width and down by its height, so it sits right below the current
                    // page.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    /**
     * 交换触摸事件的x、y坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is scaled to the other's size, so a drag across the full height maps to the
        // full width; in a 1080 by 1920 view, y 960 becomes x 540.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, so the same event can go on to
        // children unchanged.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
