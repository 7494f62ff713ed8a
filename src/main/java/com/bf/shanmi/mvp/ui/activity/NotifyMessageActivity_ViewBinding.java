/*
 * Connects NotifyMessageActivity's list, refresh layout and tab layout fields to the views with
 * matching ids, and clears them again on unbind. Each lookup is required, so a layout without one
 * of these ids fails when binding runs.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotifyMessageActivity_ViewBinding implements Unbinder {
    private NotifyMessageActivity target;

    @UiThread
    public NotifyMessageActivity_ViewBinding(NotifyMessageActivity target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyMessageActivity_ViewBinding(NotifyMessageActivity target, View source) {
        this.target = target;

        target.rcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_message, "field 'rcvMessage'", RecyclerView.class);
        target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyMessageActivity target = this.target;
        // unbind can run only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvMessage = null;
        target.smallLayout = null;
        target.tab_layout = null;
    }
}
