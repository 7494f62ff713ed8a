/*
 * Connects TaskDialogActivity's two clickable views, task_delete and ll_task, to onViewClicked. It
 * finds each one under the source view and gives it a debounced listener. It binds no fields, and
 * unbind removes both listeners once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class TaskDialogActivity_ViewBinding implements Unbinder {
  private TaskDialogActivity target;

  /**
   * The task_delete view is kept so that unbind can clear its listener.
   */
  private View view2131298531;

  /**
   * The ll_task view is kept for the same reason.
   */
  private View view2131297489;

  @UiThread
  public TaskDialogActivity_ViewBinding(TaskDialogActivity target) {
    // The ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDialogActivity_ViewBinding(final TaskDialogActivity target, View source) {
    this.target = target;

    View view;
    // Both views send their clicks to the same onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.task_delete, "method 'onViewClicked'");
    view2131298531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task, "method 'onViewClicked'");
    view2131297489 = view;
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
    TaskDialogActivity target = this.target;
    // The target is nulled after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the listeners removed, the views no longer hold a path back to the activity.
    view2131298531.setOnClickListener(null);
    view2131298531 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
  }
}
