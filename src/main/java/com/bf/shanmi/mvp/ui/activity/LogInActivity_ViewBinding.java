/*
 * Looks up the login screen's views in a given root, stores them into the activity's fields and
 * attaches click handlers, then undoes all of it in unbind. Nine clickable views share one path:
 * each gets a debouncing listener that passes the clicked view to the activity's single onClick.
 * Each clickable view is also kept in a private field here. This matters because two of them,
 * forgot-password and agreement, have no activity field, yet unbind must still detach their
 * listeners. unbind works only once per instance.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

/**
 * 登录界面
 */
public class LogInActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private LogInActivity target;
  /**
   * Each of these view fields holds a clicked view so that unbind can remove its listener; within
   * this class they are read only in unbind.
   */
  private View viewBackImg;
  private View viewSubheadTv;
  private View viewSwitchoverImg;
  private View viewLoginTv;
  private View viewWxLogin;
  private View viewQqLogin;
  private View viewLlLl;
  private View viewForgetPasswordTv;
  private View viewAgreementLl;

  @UiThread
  public LogInActivity_ViewBinding(LogInActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivity_ViewBinding(final LogInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the string only names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the given description
    // otherwise.
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its reset runs, so a quick
    // double tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subhead_tv, "field 'subhead_tv' and method 'onClick'");
    target.subhead_tv = Utils.castView(view, R.id.subhead_tv, "field 'subhead_tv'", TextView.class);
    viewSubheadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text fields get no listeners, so each is looked up and cast in a single step.
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
    target.input_password_edt = Utils.findRequiredViewAsType(source, R.id.input_password_edt, "field 'input_password_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switchover_img, "field 'switchover_img' and method 'onClick'");
    target.switchover_img = Utils.castView(view, R.id.switchover_img, "field 'switchover_img'", ImageView.class);
    viewSwitchoverImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'onClick'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "field 'wxLogin' and method 'onClick'");
    target.wxLogin = Utils.castView(view, R.id.wx_login, "field 'wxLogin'", ImageView.class);
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = Utils.castView(view, R.id.qq_login, "field 'qqLogin'", ImageView.class);
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ll, "field 'll_ll' and method 'onClick'");
    target.ll_ll = Utils.castView(view, R.id.ll_ll, "field 'll_ll'", LinearLayout.class);
    viewLlLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the activity has no field for this view, so
    // viewForgetPasswordTv is the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "method 'onClick'");
    viewForgetPasswordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_ll, "method 'onClick'");
    viewAgreementLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInActivity target = this.target;
    // A second call fails fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the instance already counts as unbound if a later line
    // throws.
    this.target = null;

    // Dropping the activity's view references lets the views be released along with the activity.
    target.back_img = null;
    target.subhead_tv = null;
    target.phone_edt = null;
    target.input_password_edt = null;
    target.switchover_img = null;
    target.login_tv = null;
    target.wxLogin = null;
    target.qqLogin = null;
    target.tvTag = null;
    target.ll_ll = null;

    // Detaching each listener removes the anonymous class that holds the activity; after that the
    // view reference itself is dropped.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewSubheadTv.setOnClickListener(null);
    viewSubheadTv = null;
    viewSwitchoverImg.setOnClickListener(null);
    viewSwitchoverImg = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewLlLl.setOnClickListener(null);
    viewLlLl = null;
    viewForgetPasswordTv.setOnClickListener(null);
    viewForgetPasswordTv = null;
    viewAgreementLl.setOnClickListener(null);
    viewAgreementLl = null;
  }
}
