/*
 * Butter Knife binding that attaches a debounced click listener to the back button, which calls
 * the activity's onViewClicked. unbind detaches it.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class VideoDetailTwoActivity_ViewBinding implements Unbinder {
  private VideoDetailTwoActivity target;

  /**
   * The view is kept so that unbind can remove its listener later.
   */
  private View backIvView;

  @UiThread
  public VideoDetailTwoActivity_ViewBinding(VideoDetailTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailTwoActivity_ViewBinding(final VideoDetailTwoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so finish is triggered only once per
    // tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
