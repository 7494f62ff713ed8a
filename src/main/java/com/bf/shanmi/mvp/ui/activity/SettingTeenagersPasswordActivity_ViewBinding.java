/*
 * Connects SettingTeenagersPasswordActivity's title bar, digit field and two tip views to views
 * found by id in a given view tree. unbind nulls those four fields again. Any missing id or wrong
 * view type makes the constructor throw, and a second unbind call throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

public class SettingTeenagersPasswordActivity_ViewBinding implements Unbinder {
  private SettingTeenagersPasswordActivity target;

  /**
   * Searches the activity's window decor view, so the four ids must exist in its own window.
   */
  public SettingTeenagersPasswordActivity_ViewBinding(SettingTeenagersPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingTeenagersPasswordActivity_ViewBinding(SettingTeenagersPasswordActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
    target.editUnderline = Utils.findRequiredViewAsType(source, R.id.edit_underline, "field 'editUnderline'", SeparatedEditText.class);
    target.tvTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'tvTipsOne'", TextView.class);
    target.tvTipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_tips_two, "field 'tvTipsTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a repeated call fails at the null check.
    SettingTeenagersPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editUnderline = null;
    target.tvTipsOne = null;
    target.tvTipsTwo = null;
  }
}
