/*
 * Factory methods for ItemDecorations that take sizes in dp and convert them to pixels once, when
 * the decoration is created. The grid version splits the spacing across columns so every column
 * keeps the same width. The four-value version gives every item the same fixed insets.
 */
package com.bf.shanmi.app.manager.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * RecyclerView 的间距装饰,传入的数值单位都是 dp
 */
public class BaseRecyclerSpace {

    /**
     * 网格间距:每列宽度相同
     *
     * @param spanCount   列数
     * @param spacing     间距(dp)
     * @param includeEdge 是否包含四周边缘的间距
     */
    public static RecyclerView.ItemDecoration itemDecoration(final int spanCount, int spacing, final boolean includeEdge) {
        final int space = ShanCommonUtil.dip2px(spacing);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // A view being removed has position -1, and a span count of zero would divide by
                // zero, so neither case gets offsets.
                if (position < 0 || spanCount <= 0) {
                    return;
                }
                int column = position % spanCount;
                if (includeEdge) {
                    // With edges included, each column gets space * (spanCount + 1) / spanCount in
                    // total. Example: spanCount 3 and space 30 gives left/right of 30/10, 20/20
                    // and 10/30, so every gap between columns, like the outer edges, is 30.
                    outRect.left = space - column * space / spanCount;
                    outRect.right = (column + 1) * space / spanCount;
                    // Only the first row gets a top inset; every row gets a bottom inset, which
                    // spaces the rows apart.
                    if (position < spanCount) {
                        outRect.top = space;
                    }
                    outRect.bottom = space;
                } else {
                    // Without edges: spanCount 3 and space 30 gives 0/20, 10/10 and 20/0, so the
                    // outer edges are 0 and the inner gaps are 30.
                    outRect.left = column * space / spanCount;
                    outRect.right = space - (column + 1) * space / spanCount;
                    // Every row after the first gets a top inset, so there is space between rows
                    // but none above or below the grid.
                    if (position >= spanCount) {
                        outRect.top = space;
                    }
                }
            }
        };
    }

    /**
     * 每个条目四周的间距(dp)
     */
    public static RecyclerView.ItemDecoration itemDecoration(int left, int top, int right, int bottom) {
        final int l = ShanCommonUtil.dip2px(left);
        final int t = ShanCommonUtil.dip2px(top);
        final int r = ShanCommonUtil.dip2px(right);
        final int b = ShanCommonUtil.dip2px(bottom);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(l, t, r, b);
            }
        };
    }
}
