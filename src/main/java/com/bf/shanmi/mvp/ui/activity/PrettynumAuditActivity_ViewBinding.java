/*
 * Connects PrettynumAuditActivity's annotated fields and its click handler to views found under a
 * root view, and releases them again in unbind. Both clickable views route through
 * DebouncingOnClickListener to the single onViewClicked method, which tells them apart by view id.
 * The stored view references exist so unbind can detach those listeners.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class PrettynumAuditActivity_ViewBinding implements Unbinder {
  private PrettynumAuditActivity target;

  /**
   * Customer-service view, kept so unbind can remove its click listener.
   */
  private View view2131297248;

  /**
   * Back button, kept for the same reason; it has no field on the activity.
   */
  private View view2131296441;

  @UiThread
  public PrettynumAuditActivity_ViewBinding(PrettynumAuditActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrettynumAuditActivity_ViewBinding(final PrettynumAuditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // One lookup serves both the field and the click binding; a required lookup throws if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "field 'iv_customer_service' and method 'onViewClicked'");
    target.iv_customer_service = Utils.castView(view, R.id.iv_customer_service, "field 'iv_customer_service'", ImageView.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view2131296441 = view;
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
    PrettynumAuditActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recycler_view = null;
    target.iv_customer_service = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
