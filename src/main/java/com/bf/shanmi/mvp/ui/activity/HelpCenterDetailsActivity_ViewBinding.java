/*
 * Binds HelpCenterDetailsActivity's WebView and title bar: the constructor looks up both required
 * views under source and assigns them, and unbind nulls them after clearing target, so a repeated
 * unbind throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class HelpCenterDetailsActivity_ViewBinding implements Unbinder {
  private HelpCenterDetailsActivity target;

  @UiThread
  public HelpCenterDetailsActivity_ViewBinding(HelpCenterDetailsActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterDetailsActivity_ViewBinding(HelpCenterDetailsActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.titleBar = null;
  }
}
