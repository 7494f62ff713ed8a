/*
 * Connects the activity to its layout. It finds the two status labels and the two clickable rows
 * under a root view, stores the labels in the activity's fields, and sends row clicks to onClick.
 * unbind undoes this and can run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewCashWithdrawalActivity_ViewBinding implements Unbinder {
  private NewCashWithdrawalActivity target;

  private View clWechatView;
  private View clAlipayView;

  public NewCashWithdrawalActivity_ViewBinding(NewCashWithdrawalActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewCashWithdrawalActivity_ViewBinding(final NewCashWithdrawalActivity target,
          View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or not a TextView; the quoted text names the field in that
    // error.
    target.tv_wechat_status = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status, "field 'tv_wechat_status'", TextView.class);
    target.tv_ali_status = Utils.findRequiredViewAsType(source, R.id.tv_ali_status, "field 'tv_ali_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_wechat, "method 'onClick'");
    clWechatView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_alipay, "method 'onClick'");
    clAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewCashWithdrawalActivity target = this.target;
    // Setting target to null marks the bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wechat_status = null;
    target.tv_ali_status = null;

    clWechatView.setOnClickListener(null);
    clWechatView = null;
    clAlipayView.setOnClickListener(null);
    clAlipayView = null;
  }
}
