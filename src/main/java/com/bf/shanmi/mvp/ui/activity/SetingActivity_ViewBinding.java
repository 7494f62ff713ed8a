/*
 * Connects SetingActivity to its layout: the two-argument constructor looks up every required view
 * under a root view, stores seven of them in the activity's fields, and attaches debounced click
 * listeners that all forward to the activity's single onClick method. unbind reverses this by
 * nulling those fields and detaching each listener, and may run only once per instance. The
 * activity's content must already be in place when the constructor runs, because a required view
 * that is not found makes the lookup throw.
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

public class SetingActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SetingActivity target;

  /**
   * Each of these View fields keeps one clicked view so unbind can remove its listener; they are
   * written only in the constructor and cleared only in unbind.
   */
  private View view2131296441;

  private View view2131297713;

  private View view2131297686;

  private View view2131297687;

  private View view2131297688;

  private View view2131297762;

  private View view2131298352;

  private View view2131298353;

  private View view2131298349;

  @UiThread
  public SetingActivity_ViewBinding(SetingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetingActivity_ViewBinding(final SetingActivity target, View source) {
    this.target = target;

    View view;
    // Views bound only as fields get no listener; a view that is missing from the layout or has
    // another type makes the Butterknife lookup throw instead of leaving the field null.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // back_img is both stored in a field and wired for clicks, so it is fetched once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClick'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    view2131296441 = view;
    // Every listener forwards to the same target.onClick, which must tell the sources apart by the
    // clicked view's id; the debouncing base class ignores further clicks on any debounced view
    // until a task it posts to the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_app_tv, "field 'out_app_tv' and method 'onClick'");
    target.out_app_tv = Utils.castView(view, R.id.out_app_tv, "field 'out_app_tv'", TextView.class);
    view2131297713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.set_video_tv = Utils.findRequiredViewAsType(source, R.id.set_video_tv, "field 'set_video_tv'", TextView.class);
    target.set_gif_tv = Utils.findRequiredViewAsType(source, R.id.set_gif_tv, "field 'set_gif_tv'", TextView.class);
    target.cache_tv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cache_tv'", TextView.class);
    // From here on the views are only click targets, so no activity field is written for them.
    view = Utils.findRequiredView(source, R.id.one_ll, "method 'onClick'");
    view2131297686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_ll2, "method 'onClick'");
    view2131297687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_ll3, "method 'onClick'");
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_ll, "method 'onClick'");
    view2131297762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password_ll, "method 'onClick'");
    view2131298352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_video_ll, "method 'onClick'");
    view2131298353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_gif_ll, "method 'onClick'");
    view2131298349 = view;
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
    SetingActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the bound views.
    target.title_tv = null;
    target.back_img = null;
    target.out_app_tv = null;
    target.phone_tv = null;
    target.set_video_tv = null;
    target.set_gif_tv = null;
    target.cache_tv = null;

    // Removing each listener also drops the listener's captured reference to the activity.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131297713.setOnClickListener(null);
    view2131297713 = null;
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
    view2131297687.setOnClickListener(null);
    view2131297687 = null;
    view2131297688.setOnClickListener(null);
    view2131297688 = null;
    view2131297762.setOnClickListener(null);
    view2131297762 = null;
    view2131298352.setOnClickListener(null);
    view2131298352 = null;
    view2131298353.setOnClickListener(null);
    view2131298353 = null;
    view2131298349.setOnClickListener(null);
    view2131298349 = null;
  }
}
