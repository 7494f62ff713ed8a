/*
 * Binds the four views of the transaction-password screen onto the activity's fields from a given
 * root view, and clears them again on unbind. If a view is missing or has the wrong type, Utils
 * fails at bind time and quotes the field name.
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

public class TransactionPasswordActivity_ViewBinding implements Unbinder {
  private TransactionPasswordActivity target;

  @UiThread
  public TransactionPasswordActivity_ViewBinding(TransactionPasswordActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionPasswordActivity_ViewBinding(TransactionPasswordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
    target.editUnderline = Utils.findRequiredViewAsType(source, R.id.edit_underline, "field 'editUnderline'", SeparatedEditText.class);
    target.tv_tips_one = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'tv_tips_one'", TextView.class);
    target.tv_title_set = Utils.findRequiredViewAsType(source, R.id.tv_title_set, "field 'tv_title_set'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionPasswordActivity target = this.target;
    // A second unbind throws instead of being silently ignored, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editUnderline = null;
    target.tv_tips_one = null;
    target.tv_title_set = null;
  }
}
