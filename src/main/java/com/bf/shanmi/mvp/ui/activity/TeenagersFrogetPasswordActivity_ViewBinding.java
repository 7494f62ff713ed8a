/*
 * Finds the title bar, phone text, code field, get-code text and confirm button by id for
 * TeenagersFrogetPasswordActivity and stores them in its fields. The get-code and confirm views
 * both send clicks to the activity's onViewClicked, and unbind clears the fields and detaches both
 * listeners, throwing if called a second time.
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

public class TeenagersFrogetPasswordActivity_ViewBinding implements Unbinder {
  private TeenagersFrogetPasswordActivity target;

  private View view2131296966;

  private View view2131296604;

  public TeenagersFrogetPasswordActivity_ViewBinding(TeenagersFrogetPasswordActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeenagersFrogetPasswordActivity_ViewBinding(final TeenagersFrogetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // Fetched as a plain View so the reference can be kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131296966 = view;
    // Debounced so rapid repeat taps do not fire several code requests or verifications at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tv, "field 'buttonTv' and method 'onViewClicked'");
    target.buttonTv = Utils.castView(view, R.id.button_tv, "field 'buttonTv'", TextView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeenagersFrogetPasswordActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneTv = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.buttonTv = null;

    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
  }
}
