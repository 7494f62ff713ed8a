/*
 * Connects AboutMyActivity to its layout. The constructor looks up every id under a root view,
 * stores the ten annotated views in the activity's fields, and attaches a
 * DebouncingOnClickListener to eight clickable views, each forwarding to target.onClick. Those
 * eight views are also kept here so that unbind can detach them. unbind then clears the activity
 * fields and the listeners, and it can run only once per binding.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class AboutMyActivity_ViewBinding implements Unbinder {
  private AboutMyActivity target;

  private View service_llView;

  private View updata_llView;

  private View app_tvView;

  private View tv_emailView;

  private View tv_log_uploadView;

  private View tv_user_xyView;

  private View tv_user_ysView;

  private View tv_gyView;

  public AboutMyActivity_ViewBinding(AboutMyActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout. It
    // must run after setContentView, or the ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMyActivity_ViewBinding(final AboutMyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.versions_tv = Utils.findRequiredViewAsType(source, R.id.versions_tv, "field 'versions_tv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    // This view serves both as a field and as a click target. It is looked up once, cast for the
    // field, and saved in service_llView for unbind.
    view = Utils.findRequiredView(source, R.id.service_ll, "field 'service_ll' and method 'onClick'");
    target.service_ll = Utils.castView(view, R.id.service_ll, "field 'service_ll'", LinearLayout.class);
    service_llView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updata_ll, "field 'updata_ll' and method 'onClick'");
    target.updata_ll = Utils.castView(view, R.id.updata_ll, "field 'updata_ll'", LinearLayout.class);
    updata_llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weixin_tv = Utils.findRequiredViewAsType(source, R.id.weixin_tv, "field 'weixin_tv'", TextView.class);
    target.qq_tv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qq_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_tv, "field 'app_tv' and method 'onClick'");
    target.app_tv = Utils.castView(view, R.id.app_tv, "field 'app_tv'", TextView.class);
    app_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tv_email' and method 'onClick'");
    target.tv_email = Utils.castView(view, R.id.tv_email, "field 'tv_email'", TextView.class);
    tv_emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_upload, "field 'tv_log_upload' and method 'onClick'");
    target.tv_log_upload = Utils.castView(view, R.id.tv_log_upload, "field 'tv_log_upload'", TextView.class);
    tv_log_uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_user_xy, tv_user_ys and tv_gy have no activity field. Only their listener is attached,
    // and the view is kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_user_xy, "method 'onClick'");
    tv_user_xyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_ys, "method 'onClick'");
    tv_user_ysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gy, "method 'onClick'");
    tv_gyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMyActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding the view tree after unbind.
    target.ivLogo = null;
    target.versions_tv = null;
    target.phone_tv = null;
    target.service_ll = null;
    target.updata_ll = null;
    target.weixin_tv = null;
    target.qq_tv = null;
    target.app_tv = null;
    target.tv_email = null;
    target.tv_log_upload = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer call into the activity.
    service_llView.setOnClickListener(null);
    service_llView = null;
    updata_llView.setOnClickListener(null);
    updata_llView = null;
    app_tvView.setOnClickListener(null);
    app_tvView = null;
    tv_emailView.setOnClickListener(null);
    tv_emailView = null;
    tv_log_uploadView.setOnClickListener(null);
    tv_log_uploadView = null;
    tv_user_xyView.setOnClickListener(null);
    tv_user_xyView = null;
    tv_user_ysView.setOnClickListener(null);
    tv_user_ysView = null;
    tv_gyView.setOnClickListener(null);
    tv_gyView = null;
  }
}
