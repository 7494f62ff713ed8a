/*
 * Wires TaskCenterActivity to its views. The constructor finds the RecyclerView and the two
 * clickable views under the source view. It stores the RecyclerView in the activity and sends
 * clicks on both other views to onViewClicked through debounced listeners. unbind reverses all of
 * this and may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * The ll_ll view is kept so that unbind can remove its listener.
   */
  private View view2131297446;

  private View view2131298842;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // The window's decor view is the root that all the ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // The RecyclerView is written straight into the activity's field; unbind sets it back to null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_ll, "method 'onViewClicked'");
    view2131297446 = view;
    // A debounced listener keeps rapid repeat taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_rule, "method 'onViewClicked'");
    view2131298842 = view;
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
    TaskCenterActivity target = this.target;
    // The target is cleared right after this check, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131298842.setOnClickListener(null);
    view2131298842 = null;
  }
}
