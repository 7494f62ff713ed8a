/*
 * Binds the search screen's three view fields and routes cancel_tv clicks to onViewClicked through
 * a DebouncingOnClickListener. cancelTvView keeps the clicked view so unbind can detach that
 * listener along with clearing the fields.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.ClearEditText;

public class RongImFriendsListSearchActivity_ViewBinding implements Unbinder {
    private RongImFriendsListSearchActivity target;
    private View cancelTvView;

    @UiThread
    public RongImFriendsListSearchActivity_ViewBinding(RongImFriendsListSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RongImFriendsListSearchActivity_ViewBinding(RongImFriendsListSearchActivity target, View source) {
        this.target = target;

        target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", ClearEditText.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.friend_list_search, "field 'mRv'", RecyclerView.class);
        target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
        // The cancel view is found but not stored on the activity; only its click is bound.
        View view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RongImFriendsListSearchActivity target = this.target;
        // A second unbind reaches this exception, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_et = null;
        target.mRv = null;
        target.ll_empty_view = null;

        // The listener is removed so the view no longer calls into the released activity.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
    }
}
