/*
 * Shows one dot per page for a horizontal paging RecyclerView and moves the highlight when
 * scrolling settles. init rebuilds the dots, highlights the page that is currently first visible,
 * and attaches a scroll listener that calls select on each idle state. The list and its listener
 * are kept in fields so that a repeated init detaches the old listener before it adds a new one.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 横向整页滑动 RecyclerView 的圆点指示器
 */
public class MyIndicator extends LinearLayout {

    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mScrollListener;

    public MyIndicator(Context context) {
        this(context, null);
    }

    public MyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param count        页数
     * @param recyclerView 横向、每项一页的列表，滚动停止时更新选中点
     */
    public void init(Context context, int count, final RecyclerView recyclerView) {
        // Dots and the old listener are cleared before the count check, so re-initializing with
        // one page leaves no stale listener behind.
        removeAllViews();
        if (mRecyclerView != null && mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        // A single page needs no indicator.
        if (count <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each dot is 6dp square with 3dp margins on each side, so dot centers sit 12dp apart; at
        // density 2 that is a 12px dot with 6px margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        int current = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, so the result is
            // clamped to the first dot.
            current = Math.max(0, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
        select(current);
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    // Only a fully visible item counts as the settled page; -1, returned when no
                    // item is fully visible, leaves the highlight unchanged.
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        select(position);
                    }
                }
            }
        };
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Builds a fresh oval for each dot on every call: the selected dot is opaque white and
            // the others are translucent white.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            getChildAt(i).setBackground(drawable);
        }
    }
}
