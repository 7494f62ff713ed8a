/*
 * Binds the withdraw screen's views into fields of WithdrawActivity and sends clicks on four views
 * to its OnClick method. The constructor looks up each view by id under the source view, stores it
 * on the target and attaches debounced click listeners. unbind reverses this by clearing the
 * fields and removing the listeners. It must run at most once per binding.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Setting it to null marks the binding as cleared, and unbind
   * checks for that.
   */
  private WithdrawActivity target;

  /**
   * A separate reference to each clickable view lets unbind detach its listener after the target
   * fields are cleared. way_ll and tv_recharge_all have no field on the target, so these
   * references are the only place they are kept.
   */
  private View boundButtonTv;

  private View boundTvAgreement;

  private View boundWayLl;

  private View boundTvRechargeAll;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, or a listener
    // only.
    View view;
    // Fails if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tv_can_recharge = Utils.findRequiredViewAsType(source, R.id.tv_can_recharge, "field 'tv_can_recharge'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_warn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tv_warn'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_banck_user = Utils.findRequiredViewAsType(source, R.id.tv_banck_user, "field 'tv_banck_user'", TextView.class);
    target.tv_set_withdraw_way = Utils.findRequiredViewAsType(source, R.id.tv_set_withdraw_way, "field 'tv_set_withdraw_way'", TextView.class);
    // Looked up and cast in separate steps because the same view gets both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_tv, "field 'button_tv' and method 'OnClick'");
    target.button_tv = Utils.castView(view, R.id.button_tv, "field 'button_tv'", TextView.class);
    boundButtonTv = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same OnClick, which has to tell the views apart by the view
        // passed in.
        target.OnClick(p0);
      }
    });
    target.cb_view = Utils.findRequiredViewAsType(source, R.id.cb_view, "field 'cb_view'", CheckBox.class);
    target.ll_way = Utils.findRequiredViewAsType(source, R.id.ll_way, "field 'll_way'", LinearLayout.class);
    target.tv_warn_hint = Utils.findRequiredViewAsType(source, R.id.tv_warn_hint, "field 'tv_warn_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'OnClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    boundTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // way_ll is bound for its click only and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.way_ll, "method 'OnClick'");
    boundWayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_all, "method 'OnClick'");
    boundTvRechargeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind call fails here instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so any later call trips the guard above.
    this.target = null;

    target.titleBar = null;
    target.edit = null;
    target.tv_can_recharge = null;
    target.iv_pic = null;
    target.tv_warn = null;
    target.tv_pic = null;
    target.tv_banck_user = null;
    target.tv_set_withdraw_way = null;
    target.button_tv = null;
    target.cb_view = null;
    target.ll_way = null;
    target.tv_warn_hint = null;
    target.tv_agreement = null;

    // Removing the listeners stops these views from keeping the anonymous listeners alive, and
    // each of those captures the activity.
    boundButtonTv.setOnClickListener(null);
    boundButtonTv = null;
    boundTvAgreement.setOnClickListener(null);
    boundTvAgreement = null;
    boundWayLl.setOnClickListener(null);
    boundWayLl = null;
    boundTvRechargeAll.setOnClickListener(null);
    boundTvRechargeAll = null;
  }
}
