/*
 * Attaches TeenagerDialogActivity's three views to its fields and routes their clicks to
 * onViewClicked. Each clicked view is also kept in a field of this binding so unbind can detach
 * its listener.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class TeenagerDialogActivity_ViewBinding implements Unbinder {
  private TeenagerDialogActivity target;

  private View btSetClickView;
  private View btBackClickView;
  private View llBackClickView;

  @UiThread
  public TeenagerDialogActivity_ViewBinding(TeenagerDialogActivity target) {
    // The one-argument form searches the dialog window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenagerDialogActivity_ViewBinding(final TeenagerDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text names the field and the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.bt_set, "field 'btSet' and method 'onViewClicked'");
    target.btSet = Utils.castView(view, R.id.bt_set, "field 'btSet'", TextView.class);
    btSetClickView = view;
    // The debouncing listener filters rapid repeated taps before passing the view on, and
    // onViewClicked tells the three ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", TextView.class);
    btBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerDialogActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSet = null;
    target.btBack = null;
    target.llBack = null;

    // Listeners are removed so the views no longer call into the dialog after unbinding.
    btSetClickView.setOnClickListener(null);
    btSetClickView = null;
    btBackClickView.setOnClickListener(null);
    btBackClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
  }
}
