/*
 * Binds GiftbagRechargeActivity's view fields and wires its two click handlers. The buy button and
 * close icon are found, cast, stored in their own fields, and given listeners that forward to
 * target.onViewClicked. The other views are looked up with findRequiredViewAsType, which fails if
 * an id is missing or has the wrong type. unbind clears the fields and detaches both listeners,
 * and can run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class GiftbagRechargeActivity_ViewBinding implements Unbinder {
  private GiftbagRechargeActivity target;

  /**
   * These views are kept so unbind can remove their listeners after the target's fields are
   * nulled.
   */
  private View btnGiftbagBuyView;
  private View ivCloseView;

  @UiThread
  public GiftbagRechargeActivity_ViewBinding(GiftbagRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftbagRechargeActivity_ViewBinding(final GiftbagRechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_giftbag_buy, "field 'btnGiftbagBuy' and method 'onViewClicked'");
    target.btnGiftbagBuy = Utils.castView(view, R.id.btn_giftbag_buy, "field 'btnGiftbagBuy'", FrameLayout.class);
    btnGiftbagBuyView = view;
    // ButterKnife's DebouncingOnClickListener filters repeated clicks in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftbagRechargeActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGiftbagBuy = null;
    target.ivClose = null;
    target.recyclerView = null;
    target.ivHead = null;
    target.ivBody = null;
    target.tvBuy = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    btnGiftbagBuyView.setOnClickListener(null);
    btnGiftbagBuyView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
