/*
 * Connects LockFragment's grid and refresh-layout fields to views in the inflated layout, and sets
 * both fields to null on unbind so late callbacks can detect a destroyed view.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LockFragment_ViewBinding implements Unbinder {
    private LockFragment target;

    @UiThread
    public LockFragment_ViewBinding(LockFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or the view is of another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockFragment target = this.target;
        // Unbinding is single-use: the target is cleared first, so a second call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh_layout = null;
    }
}
