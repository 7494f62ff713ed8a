/*
 * ButterKnife binding for the withdraw screen. It assigns the input field and the balance label
 * into the activity's package-visible fields and routes button clicks to onViewClicked. unbind
 * reverses each step, and a second unbind call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View view2131296532;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // Looks the views up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    target.edt_withdraw_deposit = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_deposit, "field 'edt_withdraw_deposit'", EditText.class);
    target.tv_may_withdraw_deposit = Utils.findRequiredViewAsType(source, R.id.tv_may_withdraw_deposit, "field 'tv_may_withdraw_deposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_withdraw_deposit, "method 'onViewClicked'");
    view2131296532 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_withdraw_deposit = null;
    target.tv_may_withdraw_deposit = null;

    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
