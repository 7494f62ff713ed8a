/*
 * Binds ChangePasswordActivity's two password inputs, its submit button and its title bar to views
 * found by id under a source view, and routes button clicks to onViewClicked through a debouncing
 * listener. The one-argument constructor uses the activity's decor view as the source. unbind
 * clears every bound field and the click listener, and works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's buttonTv field has
   * been cleared.
   */
  private View buttonTvView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.password_again_et = Utils.findRequiredViewAsType(source, R.id.password_again_et, "field 'password_again_et'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    // If the id is missing from the layout, the lookup throws an exception whose message names
    // this field and method.
    view = Utils.findRequiredView(source, R.id.button_tv, "field 'buttonTv' and method 'onViewClicked'");
    target.buttonTv = Utils.castView(view, R.id.button_tv, "field 'buttonTv'", TextView.class);
    buttonTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_again_et = null;
    target.password_et = null;
    target.buttonTv = null;
    target.titleBar = null;

    buttonTvView.setOnClickListener(null);
    buttonTvView = null;
  }
}
