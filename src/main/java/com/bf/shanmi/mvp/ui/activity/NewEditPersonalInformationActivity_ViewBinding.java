/*
 * Finds NewEditPersonalInformationActivity's views under a root view and stores 26 of them in the
 * activity's fields. It also sends taps on 13 views to the activity's single onClick method. Each
 * tapped view is also kept in a private field of this class, because unbind needs it to remove the
 * listener. The constructor must run before the activity reads any of those fields. unbind
 * reverses both steps once: it clears the activity's fields, detaches every listener, and fails on
 * a second call.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class NewEditPersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private NewEditPersonalInformationActivity target;

  /**
   * This field and the twelve below each hold one view that got a click listener. They are kept
   * only so unbind can call setOnClickListener(null) on them, and nothing changes them between
   * construction and unbind.
   */
  private View view2131297104;

  private View view2131298725;

  private View view2131297215;

  private View view2131297272;

  private View view2131298826;

  private View view2131299214;

  private View view2131297400;

  private View view2131298223;

  private View view2131298282;

  private View view2131298239;

  private View view2131298242;

  private View view2131298265;

  private View view2131297220;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found. The layout must already be in the window, or the lookups fail.
   */
  public NewEditPersonalInformationActivity_ViewBinding(NewEditPersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below captures it and forwards to target.onClick.
   * Lookups run in a fixed order. The first id missing from source, or a view of the wrong class,
   * stops the constructor with an exception, and fields assigned before that point stay set.
   */
  public NewEditPersonalInformationActivity_ViewBinding(final NewEditPersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView, then
    // cast to its field type. The quoted text only feeds the error message when the view is absent
    // or of another class.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131297104 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same onClick, so that method has to tell
        // the views apart itself, from the View it receives.
        target.onClick(p0);
      }
    });
    // Views the activity only reads or updates, with no click handling, are found and cast in a
    // single call.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvNameShow, "field 'tvNameShow' and method 'onClick'");
    target.tvNameShow = Utils.castView(view, R.id.tvNameShow, "field 'tvNameShow'", TextView.class);
    view2131298725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSexShow = Utils.findRequiredViewAsType(source, R.id.tvSexShow, "field 'tvSexShow'", TextView.class);
    target.tvBirthdayShow = Utils.findRequiredViewAsType(source, R.id.tvBirthdayShow, "field 'tvBirthdayShow'", TextView.class);
    target.tvCityShow = Utils.findRequiredViewAsType(source, R.id.tvCityShow, "field 'tvCityShow'", TextView.class);
    target.tvOccupationShow = Utils.findRequiredViewAsType(source, R.id.tvOccupationShow, "field 'tvOccupationShow'", TextView.class);
    target.gvKeyword = Utils.findRequiredViewAsType(source, R.id.gvKeyword, "field 'gvKeyword'", RecyclerView.class);
    target.tvAutographShow = Utils.findRequiredViewAsType(source, R.id.tvAutographShow, "field 'tvAutographShow'", TextView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tvInvitationCode, "field 'tvInvitationCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_VCR_image, "field 'iv_VCR_image' and method 'onClick'");
    target.iv_VCR_image = Utils.castView(view, R.id.iv_VCR_image, "field 'iv_VCR_image'", ImageView.class);
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_shenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tv_shenhe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_intro, "field 'ivEditIntro' and method 'onClick'");
    target.ivEditIntro = Utils.castView(view, R.id.iv_edit_intro, "field 'ivEditIntro'", ImageView.class);
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_vcr_audit = Utils.findRequiredViewAsType(source, R.id.tv_vcr_audit, "field 'tv_vcr_audit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_vcr, "field 'tv_add_vcr' and method 'onClick'");
    target.tv_add_vcr = Utils.castView(view, R.id.tv_add_vcr, "field 'tv_add_vcr'", TextView.class);
    view2131298826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vcr_audit_fail, "field 'tv_vcr_audit_fail' and method 'onClick'");
    target.tv_vcr_audit_fail = Utils.castView(view, R.id.tv_vcr_audit_fail, "field 'tv_vcr_audit_fail'", TextView.class);
    view2131299214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_play_video = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'iv_play_video'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_vcr_add, "field 'iv_vcr_add' and method 'onClick'");
    target.iv_vcr_add = Utils.castView(view, R.id.iv_vcr_add, "field 'iv_vcr_add'", ImageView.class);
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInvitationCode, "field 'rlInvitationCode' and method 'onClick'");
    target.rlInvitationCode = Utils.castView(view, R.id.rlInvitationCode, "field 'rlInvitationCode'", RelativeLayout.class);
    view2131298223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sex_red = Utils.findRequiredViewAsType(source, R.id.tv_sex_red, "field 'tv_sex_red'", TextView.class);
    target.tv_birthday_red = Utils.findRequiredViewAsType(source, R.id.tv_birthday_red, "field 'tv_birthday_red'", TextView.class);
    target.tv_city_red = Utils.findRequiredViewAsType(source, R.id.tv_city_red, "field 'tv_city_red'", TextView.class);
    target.tv_occupation_red = Utils.findRequiredViewAsType(source, R.id.tv_occupation_red, "field 'tv_occupation_red'", TextView.class);
    target.tv_intro_red = Utils.findRequiredViewAsType(source, R.id.tv_intro_red, "field 'tv_intro_red'", TextView.class);
    target.rl_header_reader = Utils.findRequiredViewAsType(source, R.id.rl_header_reader, "field 'rl_header_reader'", RelativeLayout.class);
    // The Switch is bound only as a field. No listener is attached here, so any reaction to
    // toggling has to be set up by the activity.
    target.isAdd = Utils.findRequiredViewAsType(source, R.id.is_add, "field 'isAdd'", Switch.class);
    // rl_sex and the four views after it are click targets only. The activity gets no field for
    // them, so unbind has nothing to null for these and only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view2131298282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
    view2131298239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onClick'");
    view2131298242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_occupationShow, "method 'onClick'");
    view2131298265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_key_world, "method 'onClick'");
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and the field cleared before anything else. A second call therefore hits
    // the null check and throws IllegalStateException instead of clearing twice.
    NewEditPersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the 26 fields drops the activity's references into the view tree. Activity code that
    // reads these fields after unbind gets null.
    target.ivBack = null;
    target.ivHead = null;
    target.tvNameShow = null;
    target.tvSexShow = null;
    target.tvBirthdayShow = null;
    target.tvCityShow = null;
    target.tvOccupationShow = null;
    target.gvKeyword = null;
    target.tvAutographShow = null;
    target.tvInvitationCode = null;
    target.iv_VCR_image = null;
    target.tv_shenhe = null;
    target.ivEditIntro = null;
    target.tv_vcr_audit = null;
    target.tv_add_vcr = null;
    target.tv_vcr_audit_fail = null;
    target.iv_play_video = null;
    target.iv_vcr_add = null;
    target.rlInvitationCode = null;
    target.tv_sex_red = null;
    target.tv_birthday_red = null;
    target.tv_city_red = null;
    target.tv_occupation_red = null;
    target.tv_intro_red = null;
    target.rl_header_reader = null;
    target.isAdd = null;

    // Removing each listener also drops the anonymous listener and the activity it captured, so a
    // view that outlives this binding no longer holds the activity. Each stored view is then
    // cleared, in the same pairs.
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
    view2131298725.setOnClickListener(null);
    view2131298725 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
    view2131298826.setOnClickListener(null);
    view2131298826 = null;
    view2131299214.setOnClickListener(null);
    view2131299214 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131298223.setOnClickListener(null);
    view2131298223 = null;
    view2131298282.setOnClickListener(null);
    view2131298282 = null;
    view2131298239.setOnClickListener(null);
    view2131298239 = null;
    view2131298242.setOnClickListener(null);
    view2131298242 = null;
    view2131298265.setOnClickListener(null);
    view2131298265 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
  }
}
