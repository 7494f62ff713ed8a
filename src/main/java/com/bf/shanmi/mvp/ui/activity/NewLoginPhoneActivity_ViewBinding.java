/*
 * Fills the view fields of NewLoginPhoneActivity from its layout by id and clears them on unbind.
 * The single-argument constructor searches from the window's decor view. Each of the eleven
 * lookups is required: a missing view, or one of a different class than the field, throws with the
 * quoted field description. After unbind the target is null, so a second call throws
 * IllegalStateException.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewLoginPhoneActivity_ViewBinding implements Unbinder {
  private NewLoginPhoneActivity target;

  public NewLoginPhoneActivity_ViewBinding(NewLoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginPhoneActivity_ViewBinding(NewLoginPhoneActivity target, View source) {
    this.target = target;

    // The lookups run in order and stop at the first failure, so fields after a missing view
    // remain unassigned.
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.ivAccount, "field 'ivAccount'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.vAccount = Utils.findRequiredView(source, R.id.vAccount, "field 'vAccount'");
    target.tvLoginToPwd = Utils.findRequiredViewAsType(source, R.id.tvLoginToPwd, "field 'tvLoginToPwd'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    // The field name and the resource id differ in capitalization; the error message quotes the
    // field name, not the id.
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.ivWeChat, "field 'ivWechat'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    // This one is typed RelativeLayout, so the view with this id in the layout must be a
    // RelativeLayout or a subclass of it.
    target.layoutThreePartyLogin = Utils.findRequiredViewAsType(source, R.id.layoutThreePartyLogin, "field 'layoutThreePartyLogin'", RelativeLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    // The snake_case ids is_select and agreement_model map to the camelCase fields isSelect and
    // agreementModel.
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'isSelect'", ImageView.class);
    target.agreementModel = Utils.findRequiredViewAsType(source, R.id.agreement_model, "field 'agreementModel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewLoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, which turns a repeated unbind into the exception
    // above.
    this.target = null;

    // Clearing every field releases the activity's references to views from the discarded layout.
    target.ivAccount = null;
    target.etAccount = null;
    target.vAccount = null;
    target.tvLoginToPwd = null;
    target.btnNext = null;
    target.ivWechat = null;
    target.ivQQ = null;
    target.layoutThreePartyLogin = null;
    target.tvAgreement = null;
    target.isSelect = null;
    target.agreementModel = null;
  }
}
