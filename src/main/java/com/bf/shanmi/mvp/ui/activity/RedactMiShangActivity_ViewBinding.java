/*
 * Binds RedactMiShangActivity's view fields and click handlers to its inflated layout using
 * ButterKnife helpers, and releases them again in unbind(). The constructor looks up each view by
 * resource id and assigns it to a field on the target activity. Where a click is bound, it also
 * remembers the view in one of the view… fields so its listener can be removed later. Every bound
 * click goes to the single target.onClick(View), which must branch on the clicked view's id.
 * unbind() may run only once after construction and leaves both the activity fields and the
 * remembered views null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.nahan.flexbox.widget.TagFlowLayout;

public class RedactMiShangActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private RedactMiShangActivity target;

  /**
   * Each view… field holds one view that got a click listener, kept only so unbind() can detach
   * that listener; the names are used as they stand.
   */
  private View view2131296441;

  private View view2131298730;

  private View view2131298797;

  private View view2131298731;

  private View view2131298798;

  private View view2131297460;

  private View view2131298821;

  private View view2131297478;

  private View view2131297454;

  private View view2131297450;

  private View view2131297433;

  private View view2131297486;

  @UiThread
  public RedactMiShangActivity_ViewBinding(RedactMiShangActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedactMiShangActivity_ViewBinding(final RedactMiShangActivity target, View source) {
    // Stored first so unbind() can clear the same instance later.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error, so a layout change that drops a bound id fails here at
    // bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClick'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    view2131296441 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier bound click is still
    // pending, so a quick double tap calls onClick once; every listener in this constructor
    // delegates to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are cast straight to the field type; a layout view of another
    // type makes this throw instead of leaving a wrong-typed field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.iv_bigimg = Utils.findRequiredViewAsType(source, R.id.iv_bigimg, "field 'iv_bigimg'", ImageView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_sun_num = Utils.findRequiredViewAsType(source, R.id.et_sun_num, "field 'et_sun_num'", EditText.class);
    target.et_person_num = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'et_person_num'", EditText.class);
    target.sun_person_num = Utils.findRequiredViewAsType(source, R.id.sun_person_num, "field 'sun_person_num'", TextView.class);
    target.tv_ms_time = Utils.findRequiredViewAsType(source, R.id.tv_ms_time, "field 'tv_ms_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_l_see, "field 'tv_l_see' and method 'onClick'");
    target.tv_l_see = Utils.castView(view, R.id.tv_l_see, "field 'tv_l_see'", TextView.class);
    view2131298730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_see, "field 'tv_r_see' and method 'onClick'");
    target.tv_r_see = Utils.castView(view, R.id.tv_r_see, "field 'tv_r_see'", TextView.class);
    view2131298797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_l_type, "field 'tv_l_type' and method 'onClick'");
    target.tv_l_type = Utils.castView(view, R.id.tv_l_type, "field 'tv_l_type'", TextView.class);
    view2131298731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_r_type, "field 'tv_r_type' and method 'onClick'");
    target.tv_r_type = Utils.castView(view, R.id.tv_r_type, "field 'tv_r_type'", TextView.class);
    view2131298798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_type, "field 'll_publish_type' and method 'onClick'");
    target.ll_publish_type = Utils.castView(view, R.id.ll_publish_type, "field 'll_publish_type'", LinearLayout.class);
    view2131297460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_ms_content = Utils.findRequiredViewAsType(source, R.id.et_ms_content, "field 'et_ms_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_ms, "field 'tv_submit_ms' and method 'onClick'");
    target.tv_submit_ms = Utils.castView(view, R.id.tv_submit_ms, "field 'tv_submit_ms'", TextView.class);
    view2131298821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    // From here on the views are bound only for clicks: no activity field is set, only the local
    // view… reference used by unbind().
    view = Utils.findRequiredView(source, R.id.ll_sun_num, "method 'onClick'");
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_num, "method 'onClick'");
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ms_time, "method 'onClick'");
    view2131297450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_type, "method 'onClick'");
    view2131297433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_ok, "method 'onClick'");
    view2131297486 = view;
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
    RedactMiShangActivity target = this.target;
    // A second call finds target already null and throws, so callers must pair each binding with
    // exactly one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a call that fails partway through still counts as
    // unbound.
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to destroyed views; code in the
    // activity that runs after unbind() will see null here.
    target.back_img = null;
    target.title_tv = null;
    target.iv_bigimg = null;
    target.et_title = null;
    target.et_sun_num = null;
    target.et_person_num = null;
    target.sun_person_num = null;
    target.tv_ms_time = null;
    target.tv_l_see = null;
    target.tv_r_see = null;
    target.tv_l_type = null;
    target.tv_r_type = null;
    target.ll_publish_type = null;
    target.et_ms_content = null;
    target.tv_submit_ms = null;
    target.drawerLayout = null;
    target.tagFlowLayout = null;
    target.ll = null;
    target.llTags = null;

    // Detaching each listener removes the anonymous listener's reference to the activity, and the
    // reference field is cleared afterward.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131298730.setOnClickListener(null);
    view2131298730 = null;
    view2131298797.setOnClickListener(null);
    view2131298797 = null;
    view2131298731.setOnClickListener(null);
    view2131298731 = null;
    view2131298798.setOnClickListener(null);
    view2131298798 = null;
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131298821.setOnClickListener(null);
    view2131298821 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
    view2131297450.setOnClickListener(null);
    view2131297450 = null;
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
  }
}
