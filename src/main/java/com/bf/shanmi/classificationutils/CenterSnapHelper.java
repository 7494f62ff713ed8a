/*
 * Keeps one item centered in a RecyclerView laid out by ViewPagerLayoutManager. A scroll listener
 * starts a smooth scroll to the nearest position whenever scrolling goes idle. As the fling
 * listener, the class also turns fling velocity into a whole number of positions to travel. The
 * snapToCenter flag is shared between the listener and snapToCenterView, so the idle event that
 * ends the helper's own snap does not start another one. attachToRecyclerView must be called
 * before any of this works; it installs both listeners and snaps at once.
 */
package com.bf.shanmi.classificationutils;

import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 配合 ViewPagerLayoutManager 使用:滑动停止时把离中心最近的 item 滑到中心,快速滑动时按惯性距离选定目标 item
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Package-visible so AutoPlaySnapHelper can use it; null until the first attach, and set even
     * when the layout manager is of another kind.
     */
    RecyclerView mRecyclerView;
    Scroller mGravityScroller;

    //避免滑到中心的滚动结束后再次触发
    private boolean snapToCenter = false;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Toggling means the idle that follows a user scroll starts a snap, and the idle that
            // follows that snap only resets the flag. Dragging clears the flag, so a user who
            // interrupts a snap gets a fresh snap on release.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (snapToCenter) {
                    snapToCenter = false;
                } else {
                    snapToCenter = true;
                    snapToCenterView();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                snapToCenter = false;
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view again does nothing; otherwise both listeners are taken off the
        // old view first.
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            // With any other layout manager the view is stored but no listeners are added, so
            // nothing snaps.
            if (!(mRecyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
                return;
            }
            // RecyclerView holds a single fling listener, so an existing one makes the attach fail
            // instead of being replaced.
            if (mRecyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            mRecyclerView.addOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(this);
            mGravityScroller = new Scroller(mRecyclerView.getContext(), new DecelerateInterpolator());
            // The flag is set before the first snap so that the idle state at the end of that
            // scroll does not snap again.
            snapToCenter = true;
            snapToCenterView();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        if (manager == null || mRecyclerView.getAdapter() == null) {
            return false;
        }
        // At either end of a finite list the fling is not consumed, which leaves RecyclerView's
        // own fling to run against the clamped scrollBy.
        if (!manager.getInfinite() && (manager.mOffset == manager.getMaxOffset() || manager.mOffset == manager.getMinOffset())) {
            return false;
        }
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        // The Scroller only computes where a fling starting at zero with this velocity would stop;
        // nothing moves here.
        mGravityScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int finalDistance;
        if (manager.mOrientation == ViewPagerLayoutManager.VERTICAL && Math.abs(velocityY) > minFlingVelocity) {
            finalDistance = mGravityScroller.getFinalY();
        } else if (manager.mOrientation == ViewPagerLayoutManager.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
            finalDistance = mGravityScroller.getFinalX();
        } else {
            // A fling slower than the minimum on the scrolling axis is consumed without moving, so
            // the idle listener does the snap.
            return true;
        }
        // Pixels become offset units, then positions. Example: with move speed 1/30 the ratio is
        // 30, and with interval 30 and a final distance of 1800 px the result is 1800 / 30 / 30 =
        // 2 positions.
        int offsetPosition = Math.round(finalDistance / manager.getDistanceRatio() / manager.mInterval);
        ScrollHelper.smoothScrollToPosition(mRecyclerView, manager, manager.getCurrentPositionOffset() + offsetPosition);
        return true;
    }

    //把离中心最近的 item 滑到中心
    void snapToCenterView() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) layoutManager;
        // delta is the pixel distance from the current offset to the nearest position. Zero means
        // the item is already centered; no idle event will follow, so the flag is cleared here.
        int delta = manager.getOffsetToPosition(manager.getCurrentPositionOffset());
        if (delta != 0) {
            if (manager.getOrientation() == ViewPagerLayoutManager.VERTICAL) {
                mRecyclerView.smoothScrollBy(0, delta);
            } else {
                mRecyclerView.smoothScrollBy(delta, 0);
            }
        } else {
            snapToCenter = false;
        }
    }
}
