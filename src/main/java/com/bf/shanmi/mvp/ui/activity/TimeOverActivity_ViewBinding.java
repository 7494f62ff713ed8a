/*
 * Binds the single button of the time-over dialog by id and makes its clicks call the dialog's
 * no-argument onViewClicked. Unbind clears the field and removes the listener, and a second call
 * throws IllegalStateException.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class TimeOverActivity_ViewBinding implements Unbinder {
  private TimeOverActivity target;

  private View view2131296582;

  public TimeOverActivity_ViewBinding(TimeOverActivity target) {
    // Uses the dialog's own window decor view as the search root, so it works only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeOverActivity_ViewBinding(final TimeOverActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws here with the quoted field description.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimeOverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;

    // Removing the listener drops the reference to the dialog held through the anonymous class.
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
