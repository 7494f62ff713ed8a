/*
 * Binds the feedback screen's views to FeedBackActivity fields and routes their clicks to its
 * handlers. The constructor looks up each view by id in source and stores it on the target. It
 * also keeps a private reference to every clickable view so that unbind can detach that view's
 * listener later. The image and confirm views both call onViewClicked. The four checkbox views
 * call changeRadios and are also gathered, in order, into target.radios. unbind may run only once,
 * and afterwards the activity's bound fields are null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the five view
   * fields below.
   */
  private View ivAdviceImgView;

  private View btSureView;

  private View cbFeed1View;

  private View cbFeed2View;

  private View cbFeed3View;

  private View cbFeed4View;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's content.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if its id is missing from source or the view has the wrong type.
   * The quoted description names the field or method in that error.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.etAdviceReason = Utils.findRequiredViewAsType(source, R.id.et_adviceReason, "field 'etAdviceReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_adviceImg, "field 'ivAdviceImg' and method 'onViewClicked'");
    target.ivAdviceImg = Utils.castView(view, R.id.iv_adviceImg, "field 'ivAdviceImg'", ImageView.class);
    ivAdviceImgView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etAdvicePhone = Utils.findRequiredViewAsType(source, R.id.et_advicePhone, "field 'etAdvicePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", TextView.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click handler is attached here; the same checkbox is looked up again below to fill
    // radios.
    view = Utils.findRequiredView(source, R.id.cb_feed1, "method 'changeRadios'");
    cbFeed1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam converts the clicked View to CheckBox before the call, and throws with the
        // given method and argument names if it is not one.
        target.changeRadios(Utils.castParam(clicked, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_feed2, "method 'changeRadios'");
    cbFeed2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeRadios(Utils.castParam(clicked, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_feed3, "method 'changeRadios'");
    cbFeed3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeRadios(Utils.castParam(clicked, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_feed4, "method 'changeRadios'");
    cbFeed4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeRadios(Utils.castParam(clicked, "doClick", 0, "changeRadios", 0, CheckBox.class));
      }
    });
    // List order is cb_feed1 to cb_feed4, so index 0 of radios is the first checkbox.
    target.radios = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.cb_feed1, "field 'radios'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_feed2, "field 'radios'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_feed3, "field 'radios'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_feed4, "field 'radios'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind call throws here instead of repeating the clearing steps.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etAdviceReason = null;
    target.ivAdviceImg = null;
    target.tvCount = null;
    target.etAdvicePhone = null;
    target.btSure = null;
    target.radios = null;

    // Removing the listeners drops the anonymous handlers that hold the activity, so the views no
    // longer keep it reachable.
    ivAdviceImgView.setOnClickListener(null);
    ivAdviceImgView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
    cbFeed1View.setOnClickListener(null);
    cbFeed1View = null;
    cbFeed2View.setOnClickListener(null);
    cbFeed2View = null;
    cbFeed3View.setOnClickListener(null);
    cbFeed3View = null;
    cbFeed4View.setOnClickListener(null);
    cbFeed4View = null;
  }
}
