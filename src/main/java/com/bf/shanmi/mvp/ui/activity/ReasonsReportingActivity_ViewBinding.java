/*
 * Connects ReasonsReportingActivity's annotated fields to the views with matching ids under a
 * source view, and routes clicks on rl_commit and rl_back to the activity's OnClick. The
 * one-argument constructor uses the activity's decor view as the source. unbind clears the fields
 * and both listeners, and works only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ReasonsReportingActivity_ViewBinding implements Unbinder {
  private ReasonsReportingActivity target;

  private View viewRlCommit;
  private View viewRlBack;

  @UiThread
  public ReasonsReportingActivity_ViewBinding(ReasonsReportingActivity target) {
    // Searches the whole window, so every id must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonsReportingActivity_ViewBinding(final ReasonsReportingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type,
    // naming the field in the message.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.textReportTypeId = Utils.findRequiredViewAsType(source, R.id.text_reportTypeId, "field 'textReportTypeId'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etAdviceReason = Utils.findRequiredViewAsType(source, R.id.et_adviceReason, "field 'etAdviceReason'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // rl_commit both fills a field and gets a listener, so the plain view is kept to remove that
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.rl_commit, "field 'rl_commit' and method 'OnClick'");
    target.rl_commit = Utils.castView(view, R.id.rl_commit, "field 'rl_commit'", RelativeLayout.class);
    viewRlCommit = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread,
    // which limits double taps on commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_head_commit = Utils.findRequiredViewAsType(source, R.id.tv_head_commit, "field 'tv_head_commit'", TextView.class);
    // rl_back has no field; only the view is kept, so its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonsReportingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.textReportTypeId = null;
    target.tvCount = null;
    target.etAdviceReason = null;
    target.recycler = null;
    target.rl_commit = null;
    target.tv_head_commit = null;

    viewRlCommit.setOnClickListener(null);
    viewRlCommit = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
