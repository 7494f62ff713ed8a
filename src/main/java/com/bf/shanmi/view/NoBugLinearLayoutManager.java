/*
 * Despite its name, this is a StaggeredGridLayoutManager whose layout pass catches
 * IndexOutOfBoundsException and prints it instead of letting it propagate.
 */
package com.bf.shanmi.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 数据刷新时RecyclerView偶发IndexOutOfBoundsException（Inconsistency detected），在布局时捕获
 */
public class NoBugLinearLayoutManager extends StaggeredGridLayoutManager {

    public NoBugLinearLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
