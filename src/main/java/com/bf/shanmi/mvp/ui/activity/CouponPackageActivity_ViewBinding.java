/*
 * Links the three @BindView fields of CouponPackageActivity to their views, found by id in the
 * given root or in the window decor view. unbind sets those fields back to null so the views are
 * no longer held.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponPackageActivity_ViewBinding implements Unbinder {
  private CouponPackageActivity target;

  @UiThread
  public CouponPackageActivity_ViewBinding(CouponPackageActivity target) {
    // With no root given, the lookup starts from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponPackageActivity_ViewBinding(CouponPackageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv_cardlist = Utils.findRequiredViewAsType(source, R.id.rcv_cardlist, "field 'rcv_cardlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponPackageActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.rcv_cardlist = null;
  }
}
