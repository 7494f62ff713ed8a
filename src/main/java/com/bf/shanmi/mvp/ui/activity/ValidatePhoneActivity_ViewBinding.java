/*
 * Connects ValidatePhoneActivity's four view fields to views in its layout and sends clicks on
 * button_tv and get_code_tv to its OnClick method, which tells them apart by view id. The click
 * views are kept so that unbind can detach their listeners and null out the activity's fields.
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

public class ValidatePhoneActivity_ViewBinding implements Unbinder {
  private ValidatePhoneActivity target;

  private View view2131296604;

  private View view2131296966;

  @UiThread
  public ValidatePhoneActivity_ViewBinding(ValidatePhoneActivity target) {
    // Uses the window's decor view as the root for finding every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidatePhoneActivity_ViewBinding(final ValidatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not an EditText; the quoted text names the field in that
    // error.
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_tv, "field 'button_tv' and method 'OnClick'");
    target.button_tv = Utils.castView(view, R.id.button_tv, "field 'button_tv'", TextView.class);
    view2131296604 = view;
    // The debouncing listener filters rapid repeat clicks before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'OnClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePhoneActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code_et = null;
    target.button_tv = null;
    target.phone_tv = null;
    target.get_code_tv = null;

    // Clearing the listeners stops the kept views from holding the activity after unbinding.
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
  }
}
