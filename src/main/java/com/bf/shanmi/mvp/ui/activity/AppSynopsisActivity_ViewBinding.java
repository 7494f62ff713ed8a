package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

/**
 * Binds mWebView to R.id.web_view and titleBar of AppSynopsisActivity; a missing or mistyped view
 * throws at construction.
 */
public class AppSynopsisActivity_ViewBinding implements Unbinder {
  private AppSynopsisActivity target;

  public AppSynopsisActivity_ViewBinding(AppSynopsisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSynopsisActivity_ViewBinding(AppSynopsisActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  public void unbind() {
    AppSynopsisActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleBar = null;
  }
}
