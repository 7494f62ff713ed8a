/*
 * Binds PopularizeActivity's views by id into its fields, routes taps on six views to its onclick
 * method, and undoes all of it in unbind. Each required lookup fails when the id is absent, and
 * each typed lookup also fails on a view of the wrong type; the error message names the field or
 * method. The clickable views are also kept in this class's own view fields so their listeners can
 * be removed later.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

//推广员
public class PopularizeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it and treats a null here as a sign that bindings were
   * already cleared.
   */
  private PopularizeActivity target;

  /**
   * Views that were given click listeners, kept only so that unbind can detach them.
   * view2131296441 and view2131298771 hold back_img and tv_paike_agree, which have no matching
   * field in the activity.
   */
  private View view2131297276;
  private View view2131297277;
  private View view2131297273;
  private View view2131297452;
  private View view2131296441;
  private View view2131298771;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public PopularizeActivity_ViewBinding(PopularizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularizeActivity_ViewBinding(final PopularizeActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // into the field, stored for unbind, and then given a listener.
    View view;
    target.tv_over_time = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tv_over_time'", TextView.class);
    target.tv_sun_num = Utils.findRequiredViewAsType(source, R.id.tv_sun_num, "field 'tv_sun_num'", TextView.class);
    target.tv_popularize = Utils.findRequiredViewAsType(source, R.id.tv_popularize, "field 'tv_popularize'", TextView.class);
    target.tv_activity_title1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_title1, "field 'tv_activity_title1'", TextView.class);
    target.tv_task_specification = Utils.findRequiredViewAsType(source, R.id.tv_task_specification, "field 'tv_task_specification'", TextView.class);
    target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_lingqu, "field 'iv_lingqu' and method 'onclick'");
    target.iv_lingqu = Utils.castView(view, R.id.iv_lingqu, "field 'iv_lingqu'", ImageView.class);
    view2131297276 = view;
    // DebouncingOnClickListener drops a click that comes too soon after one already handled, and
    // passes the rest to the activity's onclick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_quest_rewards = Utils.findRequiredViewAsType(source, R.id.tv_quest_rewards, "field 'tv_quest_rewards'", TextView.class);
    target.tv_activity_title2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_title2, "field 'tv_activity_title2'", TextView.class);
    target.tv_task_specification2 = Utils.findRequiredViewAsType(source, R.id.tv_task_specification2, "field 'tv_task_specification2'", TextView.class);
    target.tv_people_num2 = Utils.findRequiredViewAsType(source, R.id.tv_people_num2, "field 'tv_people_num2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_lingqu2, "field 'iv_lingqu2' and method 'onclick'");
    target.iv_lingqu2 = Utils.castView(view, R.id.iv_lingqu2, "field 'iv_lingqu2'", ImageView.class);
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_quest_rewards2 = Utils.findRequiredViewAsType(source, R.id.tv_quest_rewards2, "field 'tv_quest_rewards2'", TextView.class);
    target.cb_sure = Utils.findRequiredViewAsType(source, R.id.cb_sure, "field 'cb_sure'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_paike_agree, "field 'll_paike_agree' and method 'onclick'");
    target.ll_paike_agree = Utils.castView(view, R.id.ll_paike_agree, "field 'll_paike_agree'", LinearLayout.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_join_normal, "field 'iv_join_normal' and method 'onclick'");
    target.iv_join_normal = Utils.castView(view, R.id.iv_join_normal, "field 'iv_join_normal'", ImageView.class);
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ll_center_two = Utils.findRequiredViewAsType(source, R.id.ll_center_two, "field 'll_center_two'", RelativeLayout.class);
    // back_img and tv_paike_agree are only listened to, not stored in the activity, so their
    // lookups check that the view is present but not its type.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onclick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paike_agree, "method 'onclick'");
    view2131298771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws. Fields are nulled first, then each stored view's
   * listener is removed, so the views no longer reach the activity through the anonymous listeners
   * that captured it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopularizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_over_time = null;
    target.tv_sun_num = null;
    target.tv_popularize = null;
    target.tv_activity_title1 = null;
    target.tv_task_specification = null;
    target.tv_people_num = null;
    target.iv_lingqu = null;
    target.tv_quest_rewards = null;
    target.tv_activity_title2 = null;
    target.tv_task_specification2 = null;
    target.tv_people_num2 = null;
    target.iv_lingqu2 = null;
    target.tv_quest_rewards2 = null;
    target.cb_sure = null;
    target.ll_paike_agree = null;
    target.iv_join_normal = null;
    target.ll_center_two = null;

    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131298771.setOnClickListener(null);
    view2131298771 = null;
  }
}
