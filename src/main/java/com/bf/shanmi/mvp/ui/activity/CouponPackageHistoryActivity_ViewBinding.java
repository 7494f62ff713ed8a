/*
 * Binds the coupon history screen's title bar, list and refresh layout from the view tree into the
 * activity's fields, and nulls them again on unbind. The one-argument constructor searches under
 * the window's decor view, and findRequiredViewAsType throws if an id is missing or has another
 * type. unbind works once: it nulls target first, so a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponPackageHistoryActivity_ViewBinding implements Unbinder {
  private CouponPackageHistoryActivity target;

  public CouponPackageHistoryActivity_ViewBinding(CouponPackageHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponPackageHistoryActivity_ViewBinding(CouponPackageHistoryActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CouponPackageHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
