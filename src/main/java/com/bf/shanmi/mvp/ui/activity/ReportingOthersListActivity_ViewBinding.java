/*
 * Connects ReportingOthersListActivity's title bar and RecyclerView fields to views in its layout.
 * The constructor looks each one up by id and casts it, throwing if either is missing. unbind
 * clears both fields, and a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class ReportingOthersListActivity_ViewBinding implements Unbinder {
    private ReportingOthersListActivity target;

    @UiThread
    public ReportingOthersListActivity_ViewBinding(ReportingOthersListActivity target) {
        // Lookups use the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportingOthersListActivity_ViewBinding(ReportingOthersListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportingOthersListActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
    }
}
