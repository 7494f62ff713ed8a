/*
 * Connects ReportingOthersActivity's annotated fields to views in its layout, and routes the back
 * and commit areas to its OnClick method. The constructor finds each required view by id, casts it
 * and stores it on the activity. It keeps the two clickable views so unbind can detach their
 * listeners. unbind clears every bound field, and a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ReportingOthersActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null means the bindings are already released.
     */
    private ReportingOthersActivity target;

    private View rlBackView;
    private View rlCommitView;

    @UiThread
    public ReportingOthersActivity_ViewBinding(ReportingOthersActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportingOthersActivity_ViewBinding(final ReportingOthersActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // text names the field for that error.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'OnClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener drops a repeated click that arrives before the previous click's
        // reset runs, which prevents double submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvHeadCommit = Utils.findRequiredViewAsType(source, R.id.tv_head_commit, "field 'tvHeadCommit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_commit, "field 'rlCommit' and method 'OnClick'");
        target.rlCommit = Utils.castView(view, R.id.rl_commit, "field 'rlCommit'", RelativeLayout.class);
        // Kept so unbind can remove this listener later.
        rlCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.llLl = Utils.findRequiredViewAsType(source, R.id.ll_ll, "field 'llLl'", RelativeLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.textReportTypeId = Utils.findRequiredViewAsType(source, R.id.text_reportTypeId, "field 'textReportTypeId'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.etAdviceReason = Utils.findRequiredViewAsType(source, R.id.et_adviceReason, "field 'etAdviceReason'", EditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportingOthersActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.rlBack = null;
        target.tvHeadCommit = null;
        target.rlCommit = null;
        target.llLl = null;
        target.text = null;
        target.textReportTypeId = null;
        target.tvCount = null;
        target.etAdviceReason = null;
        target.recycler = null;

        // Detaching the listeners drops their references to the activity held through target.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlCommitView.setOnClickListener(null);
        rlCommitView = null;
    }
}
