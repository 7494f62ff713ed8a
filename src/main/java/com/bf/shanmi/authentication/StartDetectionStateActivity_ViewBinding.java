/*
 * Fills the six view fields of StartDetectionStateActivity by looking each one up by ID under a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup is required: a missing view, or one of the wrong
 * type, fails at binding time, and the quoted field name appears in the error.
 */
package com.bf.shanmi.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class StartDetectionStateActivity_ViewBinding implements Unbinder {
  private StartDetectionStateActivity target;

  @UiThread
  public StartDetectionStateActivity_ViewBinding(StartDetectionStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartDetectionStateActivity_ViewBinding(StartDetectionStateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivStatePic = Utils.findRequiredViewAsType(source, R.id.iv_state_pic, "field 'ivStatePic'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartDetectionStateActivity target = this.target;
    // Unbinding works once: target is nulled right after this check, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivStatePic = null;
    target.tvResult = null;
    target.tvContent = null;
    target.tvStart = null;
    target.tvExplain = null;
  }
}
