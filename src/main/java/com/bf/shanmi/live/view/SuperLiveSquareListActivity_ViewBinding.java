/*
 * Links SuperLiveSquareListActivity's view fields to the views in its layout, and releases those
 * links later. The constructor looks up each id under a root view and casts it to the field's
 * type; unbind clears the fields again.
 */
package com.bf.shanmi.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.ControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class SuperLiveSquareListActivity_ViewBinding implements Unbinder {
  private SuperLiveSquareListActivity target;

  @UiThread
  public SuperLiveSquareListActivity_ViewBinding(SuperLiveSquareListActivity target) {
    // With no root given, the lookup runs under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperLiveSquareListActivity_ViewBinding(SuperLiveSquareListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edEditor = Utils.findRequiredViewAsType(source, R.id.edEditor, "field 'edEditor'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.controlViewPager = Utils.findRequiredViewAsType(source, R.id.controlViewPager, "field 'controlViewPager'", ControlViewPager.class);
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.ivLive, "field 'ivLive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperLiveSquareListActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edEditor = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.slidingTabLayout = null;
    target.controlViewPager = null;
    target.ivLive = null;
  }
}
