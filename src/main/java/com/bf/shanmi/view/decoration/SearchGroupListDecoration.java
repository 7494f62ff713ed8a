/*
 * Adds space below each item except the last one in the adapter. The item count is read on every
 * call, so the result follows inserts and removals.
 */
package com.bf.shanmi.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 搜索结果列表：每个条目下方留space，最后一条不留
 */
public class SearchGroupListDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SearchGroupListDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 items, positions 0 to 3 get the gap and 4 does not. With no adapter or
        // no items, count - 1 is -1 and no view gets space.
        if (position < count - 1) {
            outRect.bottom = space;
        }
    }
}
