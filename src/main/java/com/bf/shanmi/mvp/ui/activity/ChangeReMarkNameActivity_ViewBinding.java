/*
 * Binds ChangeReMarkNameActivity's remark input, title bar and length counter by id from a source
 * view. No click listeners are set here, because the activity attaches its own to the title bar.
 * unbind nulls the three fields and throws IllegalStateException on a second call.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class ChangeReMarkNameActivity_ViewBinding implements Unbinder {
  private ChangeReMarkNameActivity target;

  public ChangeReMarkNameActivity_ViewBinding(ChangeReMarkNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeReMarkNameActivity_ViewBinding(ChangeReMarkNameActivity target, View source) {
    this.target = target;

    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The titleBar field is looked up under the id R.id.title.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", EasyTitleBar.class);
    target.tv_text_size = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tv_text_size'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeReMarkNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remark = null;
    target.titleBar = null;
    target.tv_text_size = null;
  }
}
