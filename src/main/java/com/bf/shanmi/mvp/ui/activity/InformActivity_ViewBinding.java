/*
 * Binds InformActivity's views in the Butter Knife style. The constructor finds each required view
 * by id under source and assigns it to the activity, and it sets a DebouncingOnClickListener
 * forwarding to onClick on the back image and the submit text. unbind clears target first, so a
 * second call throws. It then nulls the five activity fields and removes both listeners through
 * the stored views.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  /**
   * Stored only so unbind can detach the click listeners.
   */
  private View backImgView;
  private View submitTvView;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClick'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    backImgView = view;
    // Both listeners call the same onClick, which tells back from submit by view id; rapid repeat
    // taps are filtered before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.text_number_tv = Utils.findRequiredViewAsType(source, R.id.text_number_tv, "field 'text_number_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submit_tv' and method 'onClick'");
    target.submit_tv = Utils.castView(view, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.init_edt = Utils.findRequiredViewAsType(source, R.id.init_edt, "field 'init_edt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    // Fails on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.title_tv = null;
    target.text_number_tv = null;
    target.submit_tv = null;
    target.init_edt = null;

    // Removing the listeners drops the references back to the activity that the anonymous
    // listeners hold.
    backImgView.setOnClickListener(null);
    backImgView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
