/*
 * Binds MyWorldTalkFragment's list and refresh layout by view id when the constructor runs, and
 * clears them again in unbind.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWorldTalkFragment_ViewBinding implements Unbinder {
    private MyWorldTalkFragment target;

    public MyWorldTalkFragment_ViewBinding(MyWorldTalkFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, so both views
        // exist after construction.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_talk, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyWorldTalkFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh_layout = null;
    }
}
