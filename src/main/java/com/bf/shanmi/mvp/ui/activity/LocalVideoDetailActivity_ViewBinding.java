/*
 * Butter Knife binding for LocalVideoDetailActivity. It finds the required back button, forwards
 * its clicks through a debouncing listener to onViewClicked, and on unbind removes the listener
 * and clears its references.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class LocalVideoDetailActivity_ViewBinding implements Unbinder {
  private LocalVideoDetailActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View backIv;

  @UiThread
  public LocalVideoDetailActivity_ViewBinding(LocalVideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoDetailActivity_ViewBinding(final LocalVideoDetailActivity target,
                                              View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // The debouncing listener drops rapid repeat taps, so finish is not called several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIv.setOnClickListener(null);
    backIv = null;
  }
}
