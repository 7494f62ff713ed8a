/*
 * Finds MyQrcodeActivity's three bound views in a view tree, assigns them to its fields and sends
 * clicks on the QR image to onViewClicked. Failing lookups and wrong view types raise an error
 * when binding. unbind clears the fields and detaches the click listener, and a second call
 * throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class MyQrcodeActivity_ViewBinding implements Unbinder {
  private MyQrcodeActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View ivQrcodeView;

  @UiThread
  public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target) {
    // Uses the activity's window decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQrcodeActivity_ViewBinding(final MyQrcodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvQrcodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tip, "field 'tvQrcodeTip'", TextView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.tvQrcodeTip = null;
    target.back_img = null;

    // Detaching the listener lets the view stop holding a reference to the activity through the
    // anonymous listener.
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
  }
}
