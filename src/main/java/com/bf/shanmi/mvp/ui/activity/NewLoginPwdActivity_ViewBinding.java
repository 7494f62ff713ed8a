/*
 * Looks up each widget of the password login screen in a given root view and stores it in the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as root, so it can only run after the activity's content view is set.
 * Each lookup is required: a missing id or a view of the wrong type fails with an exception naming
 * the field, so the layout and these ids must change together.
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

public class NewLoginPwdActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; a null here marks the bindings as cleared.
     */
    private NewLoginPwdActivity target;

    public NewLoginPwdActivity_ViewBinding(NewLoginPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewLoginPwdActivity_ViewBinding(NewLoginPwdActivity target, View source) {
        this.target = target;

        target.ivAccount = Utils.findRequiredViewAsType(source, R.id.ivAccount, "field 'ivAccount'", ImageView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
        // vAccount and vPassword are kept as plain View, so no cast is checked for them; is_select
        // and agreement_model show that field names need not match the resource ids.
        target.vAccount = Utils.findRequiredView(source, R.id.vAccount, "field 'vAccount'");
        target.ivPassword = Utils.findRequiredViewAsType(source, R.id.ivPassword, "field 'ivPassword'", ImageView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.ivEye, "field 'ivEye'", ImageView.class);
        target.vPassword = Utils.findRequiredView(source, R.id.vPassword, "field 'vPassword'");
        target.tvLoginToVerificationCode = Utils.findRequiredViewAsType(source, R.id.tvLoginToVerificationCode, "field 'tvLoginToVerificationCode'", TextView.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tvForgetPassword, "field 'tvForgetPassword'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
        target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
        target.layoutThreePartyLogin = Utils.findRequiredViewAsType(source, R.id.layoutThreePartyLogin, "field 'layoutThreePartyLogin'", RelativeLayout.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
        target.isSelect = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'isSelect'", ImageView.class);
        target.agreementModel = Utils.findRequiredViewAsType(source, R.id.agreement_model, "field 'agreementModel'", LinearLayout.class);
    }

    @Override
    public void unbind() {

        NewLoginPwdActivity target = this.target;
        // A second unbind fails here instead of silently nulling fields of an activity that is
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree so the views can be
        // collected after destroy; any field added above must also be cleared here.
        target.ivAccount = null;
        target.etAccount = null;
        target.vAccount = null;
        target.ivPassword = null;
        target.etPassword = null;
        target.ivEye = null;
        target.vPassword = null;
        target.tvLoginToVerificationCode = null;
        target.tvForgetPassword = null;
        target.btnLogin = null;
        target.ivWechat = null;
        target.ivQQ = null;
        target.layoutThreePartyLogin = null;
        target.tvAgreement = null;
        target.isSelect = null;
        target.agreementModel = null;

    }

}
