/*
 * Connects SelectIPActivity's four environment buttons to its fields and sends every click on them
 * to one onViewClicked handler. The constructor finds each required view under the source root and
 * keeps its own reference to each clickable view. unbind then nulls the activity fields and those
 * references once, and throws if it is called again.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SelectIPActivity_ViewBinding implements Unbinder {
  /**
   * This field is nulled by unbind; a null value means the bindings were already released.
   */
  private SelectIPActivity target;

  /**
   * One reference per button, kept only so unbind can detach its listener.
   */
  private View btnBackClickView;

  private View btnFormalClickView;

  private View btnPreProductionClickView;

  private View btnTestClickView;

  @UiThread
  public SelectIPActivity_ViewBinding(SelectIPActivity target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectIPActivity_ViewBinding(final SelectIPActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if btn_back is missing; castView throws if
    // it is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a double tap cannot start two environment switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_formal, "field 'btnFormal' and method 'onViewClicked'");
    target.btnFormal = Utils.castView(view, R.id.btn_formal, "field 'btnFormal'", Button.class);
    btnFormalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_production, "field 'btnPreProduction' and method 'onViewClicked'");
    target.btnPreProduction = Utils.castView(view, R.id.btn_pre_production, "field 'btnPreProduction'", Button.class);
    btnPreProductionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    btnTestClickView = view;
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
    SelectIPActivity target = this.target;
    // Throwing here stops a second call from failing later on the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnFormal = null;
    target.btnPreProduction = null;
    target.btnTest = null;

    // Clearing each listener removes the last link from the live views back to the activity.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    btnFormalClickView.setOnClickListener(null);
    btnFormalClickView = null;
    btnPreProductionClickView.setOnClickListener(null);
    btnPreProductionClickView = null;
    btnTestClickView.setOnClickListener(null);
    btnTestClickView = null;
  }
}
