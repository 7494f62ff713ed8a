/*
 * Binds ChangePhoneActivity's phone and code inputs, its code and submit buttons and its tip text
 * by id from a source view. Clicks on both buttons go to the single OnClick method, each through
 * its own debouncing listener. The one-argument constructor uses the activity's decor view as the
 * source. unbind nulls every bound field and removes both listeners; a second call throws because
 * target is already null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * The clickable views are held here as well, so unbind can detach their listeners after the
   * activity fields are nulled.
   */
  private View getCodeTvView;

  private View buttonTvView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'OnClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so OnClick can switch on its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tv, "field 'button_tv' and method 'OnClick'");
    target.button_tv = Utils.castView(view, R.id.button_tv, "field 'button_tv'", TextView.class);
    buttonTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same target method as the code button; OnClick sends the submit request for this id.
        target.OnClick(p0);
      }
    });
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_et = null;
    target.code_et = null;
    target.get_code_tv = null;
    target.button_tv = null;
    target.tip_tv = null;

    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    buttonTvView.setOnClickListener(null);
    buttonTvView = null;
  }
}
