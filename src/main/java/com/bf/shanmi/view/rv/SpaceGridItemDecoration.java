/*
 * Equal spacing for a grid with a fixed span count, worked out from the adapter position alone.
 */
package com.bf.shanmi.view.rv;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距，条目之间为space，四周不留边
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int space;

    public SpaceGridItemDecoration(Context context, int spanCount, int space) {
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
        // Example: spanCount 3 and space 30 give column 0 left 0 right 20, column 1 left 10 right
        // 10, and column 2 left 20 right 0. Each item loses 20 px, and every gap between columns
        // is 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get space above them; this assumes each item takes one span.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
