/*
 * Finds the title bar, recycler view and refresh layout that CardCouponTransferListActivity
 * declares with @BindView by their ids and assigns them, then nulls those fields again in unbind.
 * The one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * fails if an id is missing or points to a view of the wrong type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardCouponTransferListActivity_ViewBinding implements Unbinder {
  private CardCouponTransferListActivity target;

  @UiThread
  public CardCouponTransferListActivity_ViewBinding(CardCouponTransferListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCouponTransferListActivity_ViewBinding(CardCouponTransferListActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.rcvCardlist = Utils.findRequiredViewAsType(source, R.id.rcv_cardlist, "field 'rcvCardlist'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardCouponTransferListActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rcvCardlist = null;
    target.refreshLayout = null;
  }
}
