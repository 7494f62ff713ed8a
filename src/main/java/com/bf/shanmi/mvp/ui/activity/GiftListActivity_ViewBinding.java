/*
 * Looks up the title bar, recycler view and refresh layout of a GiftListActivity by id and stores
 * them in its fields; unbind clears them. The single-argument constructor searches the window's
 * decor view. A missing id or wrong view type throws during binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftListActivity_ViewBinding implements Unbinder {
    private GiftListActivity target;

    @UiThread
    public GiftListActivity_ViewBinding(GiftListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's class does not match, naming the
        // field in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
        target.rcvGiftlist = Utils.findRequiredViewAsType(source, R.id.rcv_giftlist, "field 'rcvGiftlist'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftListActivity target = this.target;
        // This check makes a repeated unbind fail, since the line below clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rcvGiftlist = null;
        target.refreshLayout = null;
    }
}
