/*
 * Finds the seven views NewForgetPwdProvingActivity uses under a root view and writes them into
 * the activity's package-private fields. No listeners are attached here; the activity sets its own
 * in initData. unbind clears the same seven fields and throws if called a second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewForgetPwdProvingActivity_ViewBinding implements Unbinder {
  private NewForgetPwdProvingActivity target;

  /**
   * Searches the whole window through the decor view, so the activity's layout must already be
   * set.
   */
  public NewForgetPwdProvingActivity_ViewBinding(NewForgetPwdProvingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewForgetPwdProvingActivity_ViewBinding(NewForgetPwdProvingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    // vAccount and vProving are bound as plain Views without a cast; the activity only changes
    // their background colour.
    target.vAccount = Utils.findRequiredView(source, R.id.vAccount, "field 'vAccount'");
    target.tvProving = Utils.findRequiredViewAsType(source, R.id.tvProving, "field 'tvProving'", TextView.class);
    target.etProving = Utils.findRequiredViewAsType(source, R.id.etProving, "field 'etProving'", EditText.class);
    target.vProving = Utils.findRequiredView(source, R.id.vProving, "field 'vProving'");
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    NewForgetPwdProvingActivity target = this.target;
    // Clearing target first makes any repeat call fail on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etAccount = null;
    target.vAccount = null;
    target.tvProving = null;
    target.etProving = null;
    target.vProving = null;
    target.btnNext = null;
  }
}
