/*
 * Connects ForgetPasswordActivity's annotated fields to views found under a source view, by
 * default the window's decor view. Each required view is looked up by id and cast to its field
 * type. The five clickable views (get_code_tv, login_tv, switchover_img, hint_ll, submit_tv) also
 * get a DebouncingOnClickListener that forwards to target.onClick, and they are kept in fields
 * here. unbind reverses this: it nulls the activity's fields and removes those listeners, and it
 * can run only once.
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
import com.next.easytitlebar.view.EasyTitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind call is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View get_code_tv_view;
  private View login_tv_view;
  private View switchover_img_view;
  private View hint_ll_view;
  private View submit_tv_view;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binds against the whole window content when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type, so the layout and the
    // fields must stay in step.
    target.pasword_ll = Utils.findRequiredViewAsType(source, R.id.pasword_ll, "field 'pasword_ll'", LinearLayout.class);
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
    target.input_password_edt = Utils.findRequiredViewAsType(source, R.id.input_password_edt, "field 'input_password_edt'", EditText.class);
    target.input_code_edt = Utils.findRequiredViewAsType(source, R.id.input_code_edt, "field 'input_code_edt'", EditText.class);
    // The description names both the field and the method, so a lookup failure message points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    get_code_tv_view = view;
    // The debouncing listener drops clicks that follow one another too quickly, then passes the
    // view to the activity's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'onClick'");
    target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
    login_tv_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchover_img, "field 'switchover_img' and method 'onClick'");
    target.switchover_img = Utils.castView(view, R.id.switchover_img, "field 'switchover_img'", ImageView.class);
    switchover_img_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_ll, "field 'hint_ll' and method 'onClick'");
    target.hint_ll = Utils.castView(view, R.id.hint_ll, "field 'hint_ll'", LinearLayout.class);
    hint_ll_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.submit_img = Utils.findRequiredViewAsType(source, R.id.submit_img, "field 'submit_img'", ImageView.class);
    target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submit_tv' and method 'onClick'");
    target.submit_tv = Utils.castView(view, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    submit_tv_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleBar gets no listener here; its right item is wired in initData.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity finds null.
    target.pasword_ll = null;
    target.phone_edt = null;
    target.input_password_edt = null;
    target.input_code_edt = null;
    target.get_code_tv = null;
    target.login_tv = null;
    target.switchover_img = null;
    target.hint_ll = null;
    target.submit_img = null;
    target.hint_tv = null;
    target.submit_tv = null;
    target.titleBar = null;

    // Detaching the listeners drops their reference back to the activity.
    get_code_tv_view.setOnClickListener(null);
    get_code_tv_view = null;
    login_tv_view.setOnClickListener(null);
    login_tv_view = null;
    switchover_img_view.setOnClickListener(null);
    switchover_img_view = null;
    hint_ll_view.setOnClickListener(null);
    hint_ll_view = null;
    submit_tv_view.setOnClickListener(null);
    submit_tv_view = null;
  }
}
