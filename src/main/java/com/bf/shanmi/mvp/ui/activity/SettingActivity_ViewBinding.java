/*
 * Looks up SettingActivity's views in a view tree and stores ten of them in the activity's fields.
 * It also attaches a click listener to eighteen views, and each listener forwards the click to
 * target.OnClick with the clicked view. Each clicked view is also kept in a field of its own here,
 * because unbind needs those references to detach the listeners later. The constructor fills
 * everything in one pass. unbind undoes both the fields and the listeners, and calling it a second
 * time throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each of these View fields holds one clickable view found in the constructor. It is kept only
   * so unbind can remove that view's listener and drop the reference.
   */
  private View view2131296675;

  private View view2131298235;

  private View view2131296689;

  private View view2131297812;

  private View view2131299327;

  private View view2131296901;

  private View view2131296653;

  private View view2131296696;

  private View view2131296989;

  private View view2131296911;

  private View view2131296381;

  private View view2131296743;

  private View view2131296687;

  private View view2131298388;

  private View view2131298256;

  private View view2131298271;

  private View view2131296690;

  private View view2131298390;

  /**
   * Uses the activity's window decor view as the root, so every id below must exist somewhere in
   * the activity's own window.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused scratch reference. Each click target is looked up into it, optionally cast into an
    // activity field, then copied into its own field here before its listener is attached.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the description string when
    // the id is absent from source or the found view is not a TextView. A layout change therefore
    // fails here rather than leaving a null field for later.
    target.cache_tv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cache_tv'", TextView.class);
    target.video_count_tv = Utils.findRequiredViewAsType(source, R.id.video_count_tv, "field 'video_count_tv'", TextView.class);
    target.chat_count_tv = Utils.findRequiredViewAsType(source, R.id.chat_count_tv, "field 'chat_count_tv'", TextView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.set_video_call_price_tv = Utils.findRequiredViewAsType(source, R.id.set_video_call_price_tv, "field 'set_video_call_price_tv'", TextView.class);
    target.set_video_lock_price_tv = Utils.findRequiredViewAsType(source, R.id.set_video_lock_price_tv, "field 'set_video_lock_price_tv'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // This view is both an activity field and a click source. It is fetched untyped first, then
    // cast for the field, while the untyped reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.cl_audio_setting, "field 'cl_audio_setting' and method 'OnClick'");
    target.cl_audio_setting = Utils.castView(view, R.id.cl_audio_setting, "field 'cl_audio_setting'", ConstraintLayout.class);
    view2131296675 = view;
    // DebouncingOnClickListener passes on only the first of clicks that arrive in quick
    // succession, with p0 as the clicked view. All eighteen listeners call the same OnClick, so
    // that method must tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attestation, "field 'rl_attestation' and method 'OnClick'");
    target.rl_attestation = Utils.castView(view, R.id.rl_attestation, "field 'rl_attestation'", RelativeLayout.class);
    view2131298235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_attestation_state = Utils.findRequiredViewAsType(source, R.id.tv_attestation_state, "field 'tv_attestation_state'", TextView.class);
    // From here on, views are bound for clicks only. The activity gets no field for them, and the
    // field here exists only for unbind.
    view = Utils.findRequiredView(source, R.id.cl_setting_aletter, "method 'OnClick'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_cl, "method 'OnClick'");
    view2131297812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_sun_cl, "method 'OnClick'");
    view2131299327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'OnClick'");
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_sun_count_cl, "method 'OnClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_cl, "method 'OnClick'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_cl, "method 'OnClick'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_cl, "method 'OnClick'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_cl, "method 'OnClick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_cl, "method 'OnClick'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_privacy_setting, "method 'OnClick'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_video_call_price, "method 'OnClick'");
    view2131298388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_juvenile, "method 'OnClick'");
    view2131298256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "method 'OnClick'");
    view2131298271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_setting_crash, "method 'OnClick'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_video_lock_price, "method 'OnClick'");
    view2131298390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears this.target before anything else, so a second call hits the null check and throws
   * instead of touching a released activity. It then nulls the ten activity fields and removes all
   * eighteen listeners. Those anonymous listeners capture target, so leaving them attached keeps
   * the activity reachable from its views.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cache_tv = null;
    target.video_count_tv = null;
    target.chat_count_tv = null;
    target.version_tv = null;
    target.set_video_call_price_tv = null;
    target.set_video_lock_price_tv = null;
    target.tvState = null;
    target.cl_audio_setting = null;
    target.rl_attestation = null;
    target.tv_attestation_state = null;

    // Setting a null listener detaches the anonymous listener from the view before the reference
    // here is dropped.
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131298235.setOnClickListener(null);
    view2131298235 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131297812.setOnClickListener(null);
    view2131297812 = null;
    view2131299327.setOnClickListener(null);
    view2131299327 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131298388.setOnClickListener(null);
    view2131298388 = null;
    view2131298256.setOnClickListener(null);
    view2131298256 = null;
    view2131298271.setOnClickListener(null);
    view2131298271 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131298390.setOnClickListener(null);
    view2131298390 = null;
  }
}
