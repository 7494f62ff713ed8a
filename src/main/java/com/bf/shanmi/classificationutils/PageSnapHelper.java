/*
 * Turns a fling on a ViewPagerLayoutManager list into a smooth scroll to either the current page
 * or the next one.
 */
package com.bf.shanmi.classificationutils;

import android.support.v7.widget.RecyclerView;

public class PageSnapHelper extends CenterSnapHelper {

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        if (manager == null) {
            return false;
        }

        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // Returning false at either end of a non-infinite list, or when there is no manager or
        // adapter, leaves the fling to the RecyclerView's own handling.
        if (!manager.getInfinite() && (manager.mOffset == manager.getMaxOffset() ||
                                               manager.mOffset == manager.getMinOffset
                                                                       ())) {
            return false;
        }

        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        mGravityScroller.fling(0,0,velocityX,velocityY,Integer.MIN_VALUE,Integer.MAX_VALUE,Integer.MIN_VALUE, Integer.MAX_VALUE);

        if (manager.mOrientation == ViewPagerLayoutManager.VERTICAL && Math.abs(velocityY) > minFlingVelocity) {
            int currentPositionOffset = manager.getCurrentPositionOffset();
            // The fling's projected distance, multiplied by the distance ratio, decides the
            // target: with interval 300, a final Y of 200 and ratio 2, the product 400 exceeds
            // 300, so the list moves one page further.
            boolean toNext = mGravityScroller.getFinalY()*manager.getDistanceRatio() > manager.mInterval;
            // A reversed layout negates the target offset before it is handed to ScrollHelper.
            ScrollHelper.smoothScrollToPosition(mRecyclerView, manager,  manager.getReverseLayout()?
                    -(currentPositionOffset + (toNext ? 1 : 0)):(currentPositionOffset + (toNext ? 1 : 0)));
            return true;
        } else if (manager.mOrientation == ViewPagerLayoutManager.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
            int currentPositionOffset = manager.getCurrentPositionOffset();
            boolean toNext = mGravityScroller.getFinalX()*manager.getDistanceRatio() > manager.mInterval;
            ScrollHelper.smoothScrollToPosition(mRecyclerView, manager,
                    manager.getReverseLayout()?
                            -(currentPositionOffset + (toNext ? 1:0)): (currentPositionOffset + (toNext ? 1:0)));
            return true;
        } else {
            // A fling slower than the minimum velocity is still reported as handled, so no default
            // fling runs.
            return true;
        }
    }
}
