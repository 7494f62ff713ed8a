/*
 * Connects TaskRuleActivity's tv_back view to onViewClicked through a debounced listener found
 * under the source view. unbind clears that listener and the target, and a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class TaskRuleActivity_ViewBinding implements Unbinder {
  private TaskRuleActivity target;

  /**
   * The tv_back view is kept so that unbind can remove its listener.
   */
  private View view2131298663;

  @UiThread
  public TaskRuleActivity_ViewBinding(TaskRuleActivity target) {
    // The decor view of the activity's window is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRuleActivity_ViewBinding(final TaskRuleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131298663 = view;
    // A debounced listener keeps quick double taps from each calling onViewClicked.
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
    TaskRuleActivity target = this.target;
    // The target is nulled just after this check, so repeated unbind calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298663.setOnClickListener(null);
    view2131298663 = null;
  }
}
