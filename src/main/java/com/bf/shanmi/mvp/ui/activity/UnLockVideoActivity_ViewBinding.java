/*
 * Butter Knife binding: the constructor looks up the refresh layout and the recycler view by id
 * and assigns them to the activity's fields. unbind nulls those fields.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnLockVideoActivity_ViewBinding implements Unbinder {
  private UnLockVideoActivity target;

  @UiThread
  public UnLockVideoActivity_ViewBinding(UnLockVideoActivity target) {
    // With no explicit source view, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnLockVideoActivity_ViewBinding(UnLockVideoActivity target, View source) {
    this.target = target;

    target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
    target.rcv_unlock_video = Utils.findRequiredViewAsType(source, R.id.rcv_unlock_video, "field 'rcv_unlock_video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnLockVideoActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.small_layout = null;
    target.rcv_unlock_video = null;
  }
}
