/*
 * Looks up the three views the password-confirmation activity needs and writes them into its
 * fields, then clears those fields again on unbind. An instance can be unbound once only.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

public class SettingTeenagersPasswordAgainActivity_ViewBinding implements Unbinder {
  private SettingTeenagersPasswordAgainActivity target;

  @UiThread
  public SettingTeenagersPasswordAgainActivity_ViewBinding(
      SettingTeenagersPasswordAgainActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTeenagersPasswordAgainActivity_ViewBinding(
      SettingTeenagersPasswordAgainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
    target.editUnderline = Utils.findRequiredViewAsType(source, R.id.edit_underline, "field 'editUnderline'", SeparatedEditText.class);
    target.tvTipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_tips_two, "field 'tvTipsTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTeenagersPasswordAgainActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editUnderline = null;
    target.tvTipsTwo = null;
  }
}
