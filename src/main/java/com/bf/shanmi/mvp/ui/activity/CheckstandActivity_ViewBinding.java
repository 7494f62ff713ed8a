/*
 * Wires a CheckstandActivity to its layout. The constructor looks up the pay-amount and pay-name
 * text views, the two payment checkboxes and the pay button, and stores them in the activity's
 * fields. Clicks on the last three go to the activity's one onViewClicked(View), which has to tell
 * them apart by the view it is passed. unbind() undoes this once: it nulls the fields and removes
 * the listeners, and a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class CheckstandActivity_ViewBinding implements Unbinder {
  private CheckstandActivity target;

  /**
   * Keeps the clickable view so unbind() can remove its listener; the next two view fields do the
   * same for the other clickable views.
   */
  private View view2131296627;

  private View view2131296637;

  private View view2131298860;

  @UiThread
  public CheckstandActivity_ViewBinding(CheckstandActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout;
    // the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckstandActivity_ViewBinding(final CheckstandActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
    // findRequiredView throws if the id is not in the layout, and the text names the field and
    // method in that error; castView then checks that the view is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay' and method 'onViewClicked'");
    target.cbAlipay = Utils.castView(view, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view2131296627 = view;
    // Butter Knife's debouncing ignores a click that comes before the previous click has been
    // handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wchat, "field 'cbWchat' and method 'onViewClicked'");
    target.cbWchat = Utils.castView(view, R.id.cb_wchat, "field 'cbWchat'", CheckBox.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topay, "field 'tvTopay' and method 'onViewClicked'");
    target.tvTopay = Utils.castView(view, R.id.tv_topay, "field 'tvTopay'", TextView.class);
    view2131298860 = view;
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
    CheckstandActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes a second unbind fail fast rather
    // than touch views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.tvPayName = null;
    target.cbAlipay = null;
    target.cbWchat = null;
    target.tvTopay = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // it.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131298860.setOnClickListener(null);
    view2131298860 = null;
  }
}
