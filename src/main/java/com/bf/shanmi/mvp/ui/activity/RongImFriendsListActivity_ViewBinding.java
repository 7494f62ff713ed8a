/*
 * Binds RongImFriendsListActivity's view fields to the views in its layout and clears them again.
 * The constructor finds each id under the given root and casts it to the field's type, and
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind nulls the
 * fields and then refuses a second call.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.ClearEditText;
import com.next.easytitlebar.view.EasyTitleBar;

public class RongImFriendsListActivity_ViewBinding implements Unbinder {
    private RongImFriendsListActivity target;

    @UiThread
    public RongImFriendsListActivity_ViewBinding(RongImFriendsListActivity target) {
        // With no root given, the activity window's decor view is searched, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RongImFriendsListActivity_ViewBinding(RongImFriendsListActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titlebar'", EasyTitleBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", ClearEditText.class);
        target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
        target.llSeach = Utils.findRequiredViewAsType(source, R.id.ll_seach, "field 'llSeach'", LinearLayout.class);
        target.flRecycle = Utils.findRequiredViewAsType(source, R.id.fl_recycle, "field 'flRecycle'", FrameLayout.class);
        target.noNotworkLl = Utils.findRequiredViewAsType(source, R.id.no_notwork_ll, "field 'noNotworkLl'", LinearLayout.class);
        target.noNotworkRetryTv = Utils.findRequiredViewAsType(source, R.id.no_notwork_retry_tv, "field 'noNotworkRetryTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RongImFriendsListActivity target = this.target;
        // target is nulled on the first unbind, so a second call reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.mRv = null;
        target.search_et = null;
        target.ll_empty_view = null;
        target.llSeach = null;
        target.flRecycle = null;
        target.noNotworkLl = null;
        target.noNotworkRetryTv = null;
    }
}
