/*
 * A Scroller that replaces every requested scroll duration with its own, 800 ms by default, and
 * lets callers change it with setmDuration.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class VerticalViewPagerScroller extends Scroller {
    /**
     * Used for every scroll, whatever duration the caller passes in.
     */
    private int mDuration = 800;

    public VerticalViewPagerScroller(Context context) {
        super(context);
    }
    public VerticalViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form, which would otherwise use the default Scroller duration, also
        // gets mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * 设置滚动持续时间
     * @param scrollDuration
     */
    public void setmDuration(int scrollDuration) {
        mDuration = scrollDuration;
    }

    public int getmDuration() {
        return mDuration;
    }
}
