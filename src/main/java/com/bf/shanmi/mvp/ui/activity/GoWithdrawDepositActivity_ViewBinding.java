/*
 * Wires GoWithdrawDepositActivity's view fields and click handling in the Butter Knife style. The
 * two-argument constructor looks up each required view by id under source, casts it and assigns it
 * to the activity. For the five clickable views it also installs a DebouncingOnClickListener that
 * forwards to onViewClicked. Those five views are kept in fields so unbind can detach their
 * listeners after clearing every activity field, and the target field doubles as the marker that
 * the binding is still live.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class GoWithdrawDepositActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are gone.
   */
  private GoWithdrawDepositActivity target;

  /**
   * References kept only so unbind can remove the listeners set in the constructor.
   */
  private View cbAlipayView;
  private View cbBankView;
  private View cbCompanyView;
  private View cbOneselfView;
  private View btnGoWithdrawDepositView;

  @UiThread
  public GoWithdrawDepositActivity_ViewBinding(GoWithdrawDepositActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view has been set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoWithdrawDepositActivity_ViewBinding(final GoWithdrawDepositActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // missing from the layout; castView then throws if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onViewClicked'");
    target.cbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    cbAlipayView = view;
    // Each clickable view gets its own listener, but all of them call the same onViewClicked,
    // which branches on the view id; the debouncing base class filters rapid repeat clicks before
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_bank, "field 'cb_bank' and method 'onViewClicked'");
    target.cb_bank = Utils.castView(view, R.id.cb_bank, "field 'cb_bank'", CheckBox.class);
    cbBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_company, "field 'cb_company' and method 'onViewClicked'");
    target.cb_company = Utils.castView(view, R.id.cb_company, "field 'cb_company'", CheckBox.class);
    cbCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display or group content are looked up and cast in one step and get no
    // listener or stored reference.
    target.tv_company_content = Utils.findRequiredViewAsType(source, R.id.tv_company_content, "field 'tv_company_content'", TextView.class);
    target.tv_company_num = Utils.findRequiredViewAsType(source, R.id.tv_company_num, "field 'tv_company_num'", TextView.class);
    target.rl_cb_company = Utils.findRequiredViewAsType(source, R.id.rl_cb_company, "field 'rl_cb_company'", RelativeLayout.class);
    target.rl_oneself = Utils.findRequiredViewAsType(source, R.id.rl_oneself, "field 'rl_oneself'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_oneself, "field 'cb_oneself' and method 'onViewClicked'");
    target.cb_oneself = Utils.castView(view, R.id.cb_oneself, "field 'cb_oneself'", CheckBox.class);
    cbOneselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_oneself_content = Utils.findRequiredViewAsType(source, R.id.tv_oneself_content, "field 'tv_oneself_content'", TextView.class);
    target.tv_oneself_address = Utils.findRequiredViewAsType(source, R.id.tv_oneself_address, "field 'tv_oneself_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_withdraw_deposit, "field 'btn_go_withdraw_deposit' and method 'onViewClicked'");
    target.btn_go_withdraw_deposit = Utils.castView(view, R.id.btn_go_withdraw_deposit, "field 'btn_go_withdraw_deposit'", Button.class);
    btnGoWithdrawDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_withdraw_deposit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_deposit, "field 'tv_withdraw_deposit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoWithdrawDepositActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; code that touches them
    // after unbind gets a NullPointerException.
    target.cbAlipay = null;
    target.cb_bank = null;
    target.cb_company = null;
    target.tv_company_content = null;
    target.tv_company_num = null;
    target.rl_cb_company = null;
    target.rl_oneself = null;
    target.cb_oneself = null;
    target.tv_oneself_content = null;
    target.tv_oneself_address = null;
    target.btn_go_withdraw_deposit = null;
    target.tv_withdraw_deposit = null;

    // Detaching the listeners breaks the link from each view back to the target held by its
    // anonymous listener.
    cbAlipayView.setOnClickListener(null);
    cbAlipayView = null;
    cbBankView.setOnClickListener(null);
    cbBankView = null;
    cbCompanyView.setOnClickListener(null);
    cbCompanyView = null;
    cbOneselfView.setOnClickListener(null);
    cbOneselfView = null;
    btnGoWithdrawDepositView.setOnClickListener(null);
    btnGoWithdrawDepositView = null;
  }
}
