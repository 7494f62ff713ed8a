/*
 * Binds NewLoginPhoneCodeActivity's eight view fields to the views with matching ids, and clears
 * them again on unbind. Each lookup is required, so a missing view or a wrong type fails while
 * binding instead of leaving a null field.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.VerifyCodeView;

public class NewLoginPhoneCodeActivity_ViewBinding implements Unbinder {
  private NewLoginPhoneCodeActivity target;

  @UiThread
  public NewLoginPhoneCodeActivity_ViewBinding(NewLoginPhoneCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginPhoneCodeActivity_ViewBinding(NewLoginPhoneCodeActivity target, View source) {
    this.target = target;

    // The field name text is only used in the error reported when the id is missing or has another
    // view type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.vcvVerifyCode = Utils.findRequiredViewAsType(source, R.id.vcvVerifyCode, "field 'vcvVerifyCode'", VerifyCodeView.class);
    target.btnReGetCode = Utils.findRequiredViewAsType(source, R.id.btnReGetCode, "field 'btnReGetCode'", Button.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    target.layoutThreePartyLogin = Utils.findRequiredViewAsType(source, R.id.layoutThreePartyLogin, "field 'layoutThreePartyLogin'", RelativeLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginPhoneCodeActivity target = this.target;
    // A second unbind call throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed with the layout; the activity must not touch them
    // after this.
    target.ivBack = null;
    target.tvShow = null;
    target.vcvVerifyCode = null;
    target.btnReGetCode = null;
    target.ivWechat = null;
    target.ivQQ = null;
    target.layoutThreePartyLogin = null;
    target.tvAgreement = null;
  }
}
