/*
 * Finds SetPasswordActivity's five views and assigns them to its fields without attaching
 * listeners, because the activity attaches its own. unbind nulls those fields once and throws on a
 * second call.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not the expected type.
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.input_edt = Utils.findRequiredViewAsType(source, R.id.input_edt, "field 'input_edt'", EditText.class);
    target.input_new_edt = Utils.findRequiredViewAsType(source, R.id.input_new_edt, "field 'input_new_edt'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.title_tv = null;
    target.input_edt = null;
    target.input_new_edt = null;
    target.submit_tv = null;
  }
}
