/*
 * Looks up the five views by id under the given root and assigns them to the activity's fields,
 * failing with the quoted field name if a required view is absent or has the wrong type. unbind
 * later sets those same fields to null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewLoginPhoneSetPwdActivity_ViewBinding implements Unbinder {
  private NewLoginPhoneSetPwdActivity target;

  public NewLoginPhoneSetPwdActivity_ViewBinding(NewLoginPhoneSetPwdActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginPhoneSetPwdActivity_ViewBinding(NewLoginPhoneSetPwdActivity target, View source) {
    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.vPassword = Utils.findRequiredView(source, R.id.vPassword, "field 'vPassword'");
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.etRePassword, "field 'etRePassword'", EditText.class);
    target.vRePassword = Utils.findRequiredView(source, R.id.vRePassword, "field 'vRePassword'");
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    NewLoginPhoneSetPwdActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.vPassword = null;
    target.etRePassword = null;
    target.vRePassword = null;
    target.btnLogin = null;
  }
}
