/*
 * Spaces grid or staggered-grid items so there is space between columns and rows but none on the
 * outer edges. The column normally comes from position % spanCount. When the layout params belong
 * to a StaggeredGridLayoutManager or GridLayoutManager, their span index is used instead, since in
 * a staggered grid an item's column need not follow from its position. Left and right offsets are
 * split so that every column gives up the same total width, and the first spanCount items get no
 * top space.
 */
package com.bf.shanmi.view.rv;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 关注列表（网格/瀑布流）的间距，条目之间为space，四周不留边
 */
public class SpaceFollowItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int space;

    public SpaceFollowItemDecoration(Context context, int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // Each item loses space - space / spanCount in width, so all columns stay equally wide;
        // SpaceGridItemDecoration uses the same split.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // This treats the first spanCount adapter positions as the top row.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
