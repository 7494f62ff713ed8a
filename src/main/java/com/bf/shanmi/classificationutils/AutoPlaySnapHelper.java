/*
 * Adds a carousel timer on top of center snapping. Once attached to a RecyclerView whose layout
 * manager is a ViewPagerLayoutManager, it posts a task on the main thread. That task
 * smooth-scrolls one position forward or back and then reposts itself every timeInterval
 * milliseconds. pause cancels the task, and start posts it at most once, guarded by runnableAdded.
 */
package com.bf.shanmi.classificationutils;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

/**
 * 自动轮播:每隔 timeInterval 毫秒滑到下一个(direction 为 LEFT 时向前一个),手指按下时暂停
 */
public class AutoPlaySnapHelper extends CenterSnapHelper {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int timeInterval;
    private final int direction;
    private boolean runnableAdded;
    /**
     * Each step counts from the nearest layout position, not the adapter position, so with LEFT
     * and current 0 the target is -1. If the layout manager is no longer a ViewPagerLayoutManager,
     * the task stops reposting but runnableAdded stays true, so start posts nothing until pause
     * has run.
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof ViewPagerLayoutManager) {
                ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
                int current = layoutManager.getCurrentPositionOffset();
                ScrollHelper.smoothScrollToPosition(mRecyclerView, layoutManager, direction == LEFT ? current - 1 : current + 1);
                handler.postDelayed(this, timeInterval);
            }
        }
    };

    AutoPlaySnapHelper(int timeInterval, int direction) {
        this.timeInterval = timeInterval;
        this.direction = direction;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Cancelling before starting clears any task left from a previous RecyclerView, so only
        // one timer runs after a reattach.
        pause();
        start();
    }

    void pause() {
        handler.removeCallbacks(autoPlayRunnable);
        runnableAdded = false;
    }

    void start() {
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return;
        }
        if (!runnableAdded) {
            handler.postDelayed(autoPlayRunnable, timeInterval);
            runnableAdded = true;
        }
    }
}
