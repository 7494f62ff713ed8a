/*
 * Grid layout manager with auto-measure turned on, so a RecyclerView set to wrap_content measures
 * the height of all its rows.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容撑开的 GridLayoutManager,用于嵌在滚动布局中的 RecyclerView
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
