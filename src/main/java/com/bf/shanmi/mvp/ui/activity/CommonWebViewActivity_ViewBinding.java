/*
 * Binds CommonWebViewActivity's WebView, progress bar, title bar and root layout by id from a
 * source view, with no listeners attached. ButterKnife.bind(this) in the activity's onCreate uses
 * the decor view as the source. unbind nulls the four fields and works only once: a second call
 * throws IllegalStateException because target is already null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // The activity's title field is filled from the view with id R.id.titleBar.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'title'", EasyTitleBar.class);
    // llRootView is bound here, but the activity code shown never reads it.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.title = null;
    target.llRootView = null;
  }
}
