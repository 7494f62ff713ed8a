/*
 * Connects CashWithdrawalActivity's annotated fields to views in its layout and sends clicks on
 * four panels to its onViewClicked. The constructor looks up each view by id and fails if a
 * required view is missing or has the wrong type. It keeps the four clickable views in fields so
 * unbind can detach their listeners. unbind may be called at most once; it clears the activity's
 * view fields and these references.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
  private CashWithdrawalActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because unbind nulls
   * those fields first and still needs the views to remove their listeners.
   */
  private View view7f0900d4;

  private View view7f0900d6;

  private View view7f0900cf;

  private View view7f0900d2;

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.cl_bank_card_y, "field 'clBankCardY' and method 'onViewClicked'");
    target.clBankCardY = Utils.castView(view, R.id.cl_bank_card_y, "field 'clBankCardY'", ConstraintLayout.class);
    view7f0900d4 = view;
    // The debouncing listener forwards a click to onViewClicked. The activity later replaces this
    // listener on cl_bank_card_y and cl_alipay_s once account data has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_alipay_s, "field 'clAlipayS' and method 'onViewClicked'");
    target.clAlipayS = Utils.castView(view, R.id.cl_alipay_s, "field 'clAlipayS'", ConstraintLayout.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewY is declared as a plain View, so it is stored without a cast.
    target.viewY = Utils.findRequiredView(source, R.id.view_y, "field 'viewY'");
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bank_card, "field 'clBankCard' and method 'onViewClicked'");
    target.clBankCard = Utils.castView(view, R.id.cl_bank_card, "field 'clBankCard'", ConstraintLayout.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_alipay, "field 'clAlipay' and method 'onViewClicked'");
    target.clAlipay = Utils.castView(view, R.id.cl_alipay, "field 'clAlipay'", ConstraintLayout.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBanckNum = Utils.findRequiredViewAsType(source, R.id.tv_banck_num, "field 'tvBanckNum'", TextView.class);
    target.tvAlipayNum = Utils.findRequiredViewAsType(source, R.id.tv_alipay_num, "field 'tvAlipayNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.clBankCardY = null;
    target.clAlipayS = null;
    target.viewY = null;
    target.tvBankCard = null;
    target.clBankCard = null;
    target.tvAlipay = null;
    target.clAlipay = null;
    target.tvBankName = null;
    target.tvName = null;
    target.tvBanckNum = null;
    target.tvAlipayNum = null;

    // Setting the listener to null removes whatever listener the view has at that moment,
    // including listeners the activity installed itself.
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
  }
}
