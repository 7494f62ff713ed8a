/*
 * Looks up five views of HuaVideoFragment by id in the source view, covering its root layout,
 * refresh layout, vertical pager, upload progress bar and progress row, and assigns them to the
 * fragment's fields. unbind nulls the same five so the fragment no longer references its views.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.viewpager.EasyVerticalViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HuaVideoFragment_ViewBinding implements Unbinder {
  private HuaVideoFragment target;

  @UiThread
  public HuaVideoFragment_ViewBinding(HuaVideoFragment target, View source) {
    this.target = target;

    // The root must be a RelativeLayout; if the layout declares another type there, construction
    // throws naming mRoot_view.
    target.mRoot_view = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRoot_view'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mVerticalViewPager'", EasyVerticalViewPager.class);
    target.upload_progress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'upload_progress'", ProgressBar.class);
    target.progress_ll = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progress_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaVideoFragment target = this.target;
    // Unbind works once: target is nulled first, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot_view = null;
    target.refreshLayout = null;
    target.mVerticalViewPager = null;
    target.upload_progress = null;
    target.progress_ll = null;
  }
}
