/*
 * Fills the view fields of NewForgetPwdUpdateActivity from the layout by id and clears them again
 * on unbind. The single-argument constructor searches from the window's decor view. Every lookup
 * is required and fails with the field's name if the view is missing or of the wrong type. unbind
 * works once; a second call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewForgetPwdUpdateActivity_ViewBinding implements Unbinder {
  private NewForgetPwdUpdateActivity target;

  public NewForgetPwdUpdateActivity_ViewBinding(NewForgetPwdUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewForgetPwdUpdateActivity_ViewBinding(NewForgetPwdUpdateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    // The underline fields are plain View, so they are found without a type cast.
    target.vNewPwd = Utils.findRequiredView(source, R.id.vNewPwd, "field 'vNewPwd'");
    target.etReNewPwd = Utils.findRequiredViewAsType(source, R.id.etReNewPwd, "field 'etReNewPwd'", EditText.class);
    target.vReNewPwd = Utils.findRequiredView(source, R.id.vReNewPwd, "field 'vReNewPwd'");
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    NewForgetPwdUpdateActivity target = this.target;
    // The target is cleared before the fields are, so any later unbind call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etNewPwd = null;
    target.vNewPwd = null;
    target.etReNewPwd = null;
    target.vReNewPwd = null;
    target.btnConfirm = null;
  }
}
