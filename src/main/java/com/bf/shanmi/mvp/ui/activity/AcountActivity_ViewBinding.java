/*
 * Connects four clickable views in AcountActivity's layout to its OnClick method through
 * debouncing listeners. No activity fields are set. The views are kept here only so that unbind
 * can remove their listeners, and unbind throws if it is called a second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class AcountActivity_ViewBinding implements Unbinder {
  private AcountActivity target;

  private View change_phone_clView;

  private View change_password_clView;

  private View change_deposit_password_clView;

  private View logoutView;

  public AcountActivity_ViewBinding(AcountActivity target) {
    // Looks up ids under the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AcountActivity_ViewBinding(final AcountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no change_phone_cl view. The quoted text names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.change_phone_cl, "method 'OnClick'");
    change_phone_clView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_cl, "method 'OnClick'");
    change_password_clView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_deposit_password_cl, "method 'OnClick'");
    change_deposit_password_clView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'OnClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are removed, so a later unbind call reaches the throw
    // above.
    target = null;

    change_phone_clView.setOnClickListener(null);
    change_phone_clView = null;
    change_password_clView.setOnClickListener(null);
    change_password_clView = null;
    change_deposit_password_clView.setOnClickListener(null);
    change_deposit_password_clView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
