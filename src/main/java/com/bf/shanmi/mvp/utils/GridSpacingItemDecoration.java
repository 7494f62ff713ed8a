/*
 * Item decoration that gives a grid equal gaps by splitting each gap between neighbouring cells.
 * Each column gets a share that depends on its index, so all cells end up the same width. The
 * includeEdge flag decides whether the outer border also gets the full spacing.
 */
package com.bf.shanmi.mvp.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等间距分割
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * @param spanCount   列数
     * @param spacing     间距(px)
     * @param includeEdge 是否包含四周边缘
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION (-1); they keep whatever offsets outRect already
        // has.
        if (position < 0) {
            return;
        }
        // This assumes every item spans exactly one column.
        int column = position % spanCount;
        if (includeEdge) {
            // Example: spanCount 3, spacing 30. Columns get left/right of 30/10, 20/20 and 10/30,
            // so each inner gap is 10+20=30 and the edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example: spanCount 3, spacing 30. Columns get left/right of 0/20, 10/10 and 20/0, so
            // the inner gaps are 30 and the edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
