/*
 * Connects PrettynumChoiceActivity's annotated fields and its click handler to views found under a
 * root view, and undoes this in unbind. Three views (search, new batch and submit) route through
 * DebouncingOnClickListener to the single onViewClicked, which switches on view id. The stored
 * view references let unbind detach each listener, and the title bar is bound only as a field
 * because its click is wired up in the activity's initData.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class PrettynumChoiceActivity_ViewBinding implements Unbinder {
  private PrettynumChoiceActivity target;

  /**
   * Search button; it is also the tvNumSearch field.
   */
  private View view2131298763;

  /**
   * New batch row, kept only so unbind can detach its listener.
   */
  private View view2131297494;

  /**
   * Submit row, kept only so unbind can detach its listener.
   */
  private View view2131298226;

  @UiThread
  public PrettynumChoiceActivity_ViewBinding(PrettynumChoiceActivity target) {
    // The decor view as root makes the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrettynumChoiceActivity_ViewBinding(final PrettynumChoiceActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type.
    target.etNumSearch = Utils.findRequiredViewAsType(source, R.id.et_num_search, "field 'etNumSearch'", EditText.class);
    target.rcvPrettyNums = Utils.findRequiredViewAsType(source, R.id.rcv_pretty_nums, "field 'rcvPrettyNums'", RecyclerView.class);
    // One lookup provides both the field and the click target for the search button.
    view = Utils.findRequiredView(source, R.id.tv_num_search, "field 'tvNumSearch' and method 'onViewClicked'");
    target.tvNumSearch = Utils.castView(view, R.id.tv_num_search, "field 'tvNumSearch'", TextView.class);
    view2131298763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; its right-side click is set up in initData, not here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onViewClicked'");
    view2131297494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onViewClicked'");
    view2131298226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrettynumChoiceActivity target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.etNumSearch = null;
    target.rcvPrettyNums = null;
    target.tvNumSearch = null;
    target.titleBar = null;

    // Removing the listeners drops the anonymous classes that hold the activity, once the
    // activity's own fields are nulled.
    view2131298763.setOnClickListener(null);
    view2131298763 = null;
    view2131297494.setOnClickListener(null);
    view2131297494 = null;
    view2131298226.setOnClickListener(null);
    view2131298226 = null;
  }
}
