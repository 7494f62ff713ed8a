/*
 * Binds the wallet screen's layout to its activity: the constructor looks up seven views and
 * stores them in the activity's fields, and it attaches click handlers to ten views. Some views
 * are both stored and clickable; others only forward clicks. Every click goes to the activity's
 * single onClick method, which must tell the sources apart by view id. The constructor and unbind
 * form a one-time pair: unbind clears the activity's fields and removes every listener installed
 * here, and it throws if called a second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

//钱包首页
public class NewWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private NewWalletActivity target;

  /**
   * These ten references exist only so that unbind can remove the click listeners later; the
   * activity never reads them.
   */
  private View llIntegralView;
  private View ltCardRewardView;
  private View llMingxiView;
  private View ivRechargeView;
  private View ivTixianView;
  private View llDepositView;
  private View rightImgView;
  private View iconBackView;
  private View ltCardCertificateView;
  private View ltCardVipView;

  /**
   * Uses the window's decor view as the lookup root, so any id anywhere in the activity's content
   * can be found.
   */
  public NewWalletActivity_ViewBinding(NewWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails immediately if its id is absent from the layout, or if the view has
   * the wrong class, so a layout change shows up here rather than as a later null field.
   */
  public NewWalletActivity_ViewBinding(final NewWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tv_gift_banalce = Utils.findRequiredViewAsType(source, R.id.tv_gift_banalce, "field 'tv_gift_banalce'", TextView.class);
    target.tv_recharge_banalce = Utils.findRequiredViewAsType(source, R.id.tv_recharge_banalce, "field 'tv_recharge_banalce'", TextView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    // ll_integral is used twice: it is cast into the activity field as a RelativeLayout and also
    // kept in llIntegralView for its click listener. Both point at the same view.
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'll_integral' and method 'onClick'");
    target.ll_integral = Utils.castView(view, R.id.ll_integral, "field 'll_integral'", RelativeLayout.class);
    llIntegralView = view;
    // The debouncing listener collapses rapid repeated taps into one doClick, which then hands the
    // tapped view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_integral_num = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tv_integral_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_card_reward, "field 'lt_card_reward' and method 'onClick'");
    target.lt_card_reward = Utils.castView(view, R.id.lt_card_reward, "field 'lt_card_reward'", LinearLayout.class);
    ltCardRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_mingxi and the views after it are not stored in the activity, so only the listener ties
    // them to the screen.
    view = Utils.findRequiredView(source, R.id.ll_mingxi, "method 'onClick'");
    llMingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'onClick'");
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tixian, "method 'onClick'");
    ivTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deposit, "method 'onClick'");
    llDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onClick'");
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lt_card_certificate, "method 'onClick'");
    ltCardCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lt_card_vip, "method 'onClick'");
    ltCardVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must follow exactly one successful construction; a second call throws instead of clearing
   * fields that are already null.
   */
  @Override
  public void unbind() {
    NewWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven activity fields filled by the constructor are cleared here; the click-only
    // views have no activity field.
    target.tv_gift_banalce = null;
    target.tv_recharge_banalce = null;
    target.empty_ll = null;
    target.tvVipTime = null;
    target.ll_integral = null;
    target.tv_integral_num = null;
    target.lt_card_reward = null;

    // Removing each listener drops the anonymous handler's reference to the activity before the
    // binding's own view reference is released.
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    ltCardRewardView.setOnClickListener(null);
    ltCardRewardView = null;
    llMingxiView.setOnClickListener(null);
    llMingxiView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    ivTixianView.setOnClickListener(null);
    ivTixianView = null;
    llDepositView.setOnClickListener(null);
    llDepositView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    ltCardCertificateView.setOnClickListener(null);
    ltCardCertificateView = null;
    ltCardVipView.setOnClickListener(null);
    ltCardVipView = null;
  }
}
