/*
 * Assigns HuaLocalVideoFragment's refresh layout and EasyVerticalViewPager from views found by id
 * in the source view, and nulls both on unbind so the fragment stops holding its views. A layout
 * without either id, or with a view of another type, makes the constructor throw.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.viewpager.EasyVerticalViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HuaLocalVideoFragment_ViewBinding implements Unbinder {
  private HuaLocalVideoFragment target;

  @UiThread
  public HuaLocalVideoFragment_ViewBinding(HuaLocalVideoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mVerticalViewPager'", EasyVerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaLocalVideoFragment target = this.target;
    // this.target is cleared before the fields, so a second unbind throws here rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mVerticalViewPager = null;
  }
}
