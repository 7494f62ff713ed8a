/*
 * Binds the balance text, refresh layout and record list of the balance-record screen to
 * BalanceRecordActivity's fields and sends back-button clicks to onViewClicked; unbind reverses
 * this once, nulling the fields and removing the listener.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BalanceRecordActivity_ViewBinding implements Unbinder {
  private BalanceRecordActivity target;

  /**
   * Kept so unbind can remove the back button's listener; the activity holds no field for this
   * view.
   */
  private View backImgView;

  @UiThread
  public BalanceRecordActivity_ViewBinding(BalanceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceRecordActivity_ViewBinding(final BalanceRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given type,
    // so the activity's bound fields are non-null once this returns.
    target.tv_balance_record = Utils.findRequiredViewAsType(source, R.id.tv_balance_record, "field 'tv_balance_record'", TextView.class);
    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
    target.rcv_balance_details = Utils.findRequiredViewAsType(source, R.id.rcv_balance_details, "field 'rcv_balance_details'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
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
    BalanceRecordActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance_record = null;
    target.smallLayout = null;
    target.rcv_balance_details = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
