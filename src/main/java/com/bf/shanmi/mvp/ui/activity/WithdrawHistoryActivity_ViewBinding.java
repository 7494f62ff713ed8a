/*
 * Binds the refresh layout and the record list from the layout into WithdrawHistoryActivity's
 * fields, with no click listeners. unbind sets both fields back to null and may be called only
 * once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawHistoryActivity_ViewBinding implements Unbinder {
  private WithdrawHistoryActivity target;

  @UiThread
  public WithdrawHistoryActivity_ViewBinding(WithdrawHistoryActivity target) {
    // Looks up views under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawHistoryActivity_ViewBinding(WithdrawHistoryActivity target, View source) {
    this.target = target;

    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
    target.rcv_transaction_details = Utils.findRequiredViewAsType(source, R.id.rcv_transaction_details, "field 'rcv_transaction_details'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WithdrawHistoryActivity target = this.target;
    // The target becomes null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallLayout = null;
    target.rcv_transaction_details = null;
  }
}
