/*
 * Butter Knife binding for LocalProductionActivity. The constructor looks up the grid, the refresh
 * layout and the empty-state view in the given root view and writes them into the activity's
 * fields. unbind clears those fields and the stored target, and a second unbind throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalProductionActivity_ViewBinding implements Unbinder {
  private LocalProductionActivity target;

  @UiThread
  public LocalProductionActivity_ViewBinding(LocalProductionActivity target) {
    // With no root view given, it searches the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalProductionActivity_ViewBinding(LocalProductionActivity target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the layout fails at bind time instead of
    // leaving a null field.
    target.rcvCollect = Utils.findRequiredViewAsType(source, R.id.rcv_collect, "field 'rcvCollect'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    target.llNoMore = Utils.findRequiredViewAsType(source, R.id.ll_no_more, "field 'llNoMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalProductionActivity target = this.target;
    // The target being null marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCollect = null;
    target.srRefresh = null;
    target.llNoMore = null;
  }
}
