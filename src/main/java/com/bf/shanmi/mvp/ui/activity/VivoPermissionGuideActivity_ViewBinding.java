/*
 * Connects tv_auto_start in VivoPermissionGuideActivity's layout to its onClick method, which
 * checks the view id. The clicked view is kept so unbind can detach the listener and release the
 * activity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class VivoPermissionGuideActivity_ViewBinding implements Unbinder {
  private VivoPermissionGuideActivity target;

  private View view2131298852;

  @UiThread
  public VivoPermissionGuideActivity_ViewBinding(VivoPermissionGuideActivity target) {
    // Finds views under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VivoPermissionGuideActivity_ViewBinding(final VivoPermissionGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_auto_start is missing; the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_auto_start, "method 'onClick'");
    view2131298852 = view;
    // The debouncing listener filters rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VivoPermissionGuideActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener drops the view's reference to the activity.
    view2131298852.setOnClickListener(null);
    view2131298852 = null;
  }
}
