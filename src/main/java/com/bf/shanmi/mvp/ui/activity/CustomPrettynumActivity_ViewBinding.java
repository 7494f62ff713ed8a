/*
 * Binds the activity's input field and hint view to its fields and routes taps on the submit view
 * to onViewClicked. unbind reverses this by nulling the fields and removing the listener, and a
 * second call throws. The constructor must run after the layout is set, because the required
 * lookups throw when an id is absent.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class CustomPrettynumActivity_ViewBinding implements Unbinder {
  private CustomPrettynumActivity target;

  /**
   * Keeps the submit view so that unbind can remove its click listener.
   */
  private View view2131298785;

  @UiThread
  public CustomPrettynumActivity_ViewBinding(CustomPrettynumActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomPrettynumActivity_ViewBinding(final CustomPrettynumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is missing or the view has another type.
    target.etPrettynumConent = Utils.findRequiredViewAsType(source, R.id.et_prettynum_conent, "field 'etPrettynumConent'", EditText.class);
    target.tvPrettynumCheck = Utils.findRequiredViewAsType(source, R.id.tv_prettynum_check, "field 'tvPrettynumCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_prettynum_submit, "method 'onViewClicked'");
    view2131298785 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap gives a single
    // onViewClicked call and one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPrettynumActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrettynumConent = null;
    target.tvPrettynumCheck = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view2131298785.setOnClickListener(null);
    view2131298785 = null;
  }
}
