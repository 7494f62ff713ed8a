/*
 * Adds equal column and row spacing to grid and staggered layouts, with outer edges included,
 * after skipping a configurable number of leading header items. The span count and each item's
 * span index come from the layout manager and the item's layout params. These split the horizontal
 * space so columns keep equal widths.
 */
package com.bf.shanmi.app.manager.recycler;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格/瀑布流的间距：列间与行间都是space，
 * 前endFromSize个条目（头部）不加间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used as given, in pixels; no dp conversion happens here.
     */
    private int space;
    private int endFromSize = 0;

    public GridSpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * 设置从第几个条目开始加间距
     */
    public GridSpaceItemDecoration setEndFromSize(int endFromSize) {
        this.endFromSize = endFromSize;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header items get no offsets. A position of -1, for a view being removed, also returns
        // here as long as endFromSize is not negative.
        if (position < endFromSize) {
            return;
        }
        // Other layout managers keep these defaults and are treated as a single column.
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            // Staggered items can land in any column, so the column comes from the item's own span
            // index rather than from its position.
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // Same split as an edged grid: with spanCount 2 and space 20, the left/right insets are
        // 20/10 and 10/20.
        outRect.left = space - spanIndex * space / spanCount;
        outRect.right = (spanIndex + 1) * space / spanCount;
        outRect.bottom = space;
        // Counting starts after the headers. With endFromSize 1 and spanCount 2, positions 1 and 2
        // form the first row and get a top inset.
        if (position - endFromSize < spanCount) {
            outRect.top = space;
        }
    }
}
