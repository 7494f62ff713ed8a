/*
 * Butter Knife binding for EditIntroActivity. The constructor looks up the three @BindView views
 * by ID and stores them in the activity's fields; unbind clears them, and can run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class EditIntroActivity_ViewBinding implements Unbinder {
  private EditIntroActivity target;

  @UiThread
  public EditIntroActivity_ViewBinding(EditIntroActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIntroActivity_ViewBinding(EditIntroActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.intro_et = Utils.findRequiredViewAsType(source, R.id.intro_et, "field 'intro_et'", EditText.class);
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIntroActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro_et = null;
    target.count_tv = null;
    target.titleBar = null;
  }
}
