/*
 * Binds the withdrawal-password check screen: it looks up three required views and stores them in
 * the activity's fields, and unbind clears them again. It installs no listeners, so the activity
 * attaches its own.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

public class OldDepositPassWordActivity_ViewBinding implements Unbinder {
  private OldDepositPassWordActivity target;

  public OldDepositPassWordActivity_ViewBinding(OldDepositPassWordActivity target) {
    // Looks up the views under the window's decor view, so the whole activity content can be
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public OldDepositPassWordActivity_ViewBinding(OldDepositPassWordActivity target, View source) {
    this.target = target;

    target.edit_underline_old = Utils.findRequiredViewAsType(source, R.id.edit_underline_old, "field 'edit_underline_old'", SeparatedEditText.class);
    target.tv_tips_old = Utils.findRequiredViewAsType(source, R.id.tv_tips_old, "field 'tv_tips_old'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.title, "field 'back'", EasyTitleBar.class);
  }

  @Override
  public void unbind() {
    OldDepositPassWordActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_underline_old = null;
    target.tv_tips_old = null;
    target.back = null;
  }
}
