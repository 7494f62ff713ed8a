/*
 * Binds the phone-binding screen: it stores five views in the activity's fields and routes clicks
 * on three of them to onViewClicked, which chooses an action by view id. The get-code and submit
 * views are both stored and clickable, while the back image only receives a listener. unbind
 * reverses all of this once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class OpenPhoneActivity_ViewBinding implements Unbinder {
  private OpenPhoneActivity target;

  /**
   * Kept only so that unbind can detach the listeners it installed.
   */
  private View tvBingGetcodeView;
  private View tvBindSubmitView;
  private View backImgView;

  public OpenPhoneActivity_ViewBinding(OpenPhoneActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public OpenPhoneActivity_ViewBinding(final OpenPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // The view is found once and cast to TextView, so the stored field and the listener target are
    // the same view.
    view = Utils.findRequiredView(source, R.id.tv_bing_getcode, "field 'tvBingGetcode' and method 'onViewClicked'");
    target.tvBingGetcode = Utils.castView(view, R.id.tv_bing_getcode, "field 'tvBingGetcode'", TextView.class);
    tvBingGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_submit, "field 'tvBindSubmit' and method 'onViewClicked'");
    target.tvBindSubmit = Utils.castView(view, R.id.tv_bind_submit, "field 'tvBindSubmit'", TextView.class);
    tvBindSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_img has no activity field, so only the listener connects it to the screen.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenPhoneActivity target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.etPhone = null;
    target.etYzm = null;
    target.tvBingGetcode = null;
    target.tvBindSubmit = null;

    // Detaching each listener releases its anonymous handler, which holds the activity.
    tvBingGetcodeView.setOnClickListener(null);
    tvBingGetcodeView = null;
    tvBindSubmitView.setOnClickListener(null);
    tvBindSubmitView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
