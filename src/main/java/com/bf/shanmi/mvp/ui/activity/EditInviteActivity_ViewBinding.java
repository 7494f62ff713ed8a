/*
 * Butter Knife binding for EditInviteActivity. The constructor finds the invite EditText and the
 * title bar and stores them in the activity; unbind nulls both, and can run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class EditInviteActivity_ViewBinding implements Unbinder {
  private EditInviteActivity target;

  @UiThread
  public EditInviteActivity_ViewBinding(EditInviteActivity target) {
    // Uses the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInviteActivity_ViewBinding(EditInviteActivity target, View source) {
    this.target = target;

    target.invite_et = Utils.findRequiredViewAsType(source, R.id.invite_et, "field 'invite_et'", EditText.class);
    // The titleBar field is bound to the view with ID title, so the layout must use that ID.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInviteActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invite_et = null;
    target.titleBar = null;
  }
}
