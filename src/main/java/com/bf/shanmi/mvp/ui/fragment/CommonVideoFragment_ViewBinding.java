/*
 * Binds six views of a CommonVideoFragment into its fields and later clears them. The constructor
 * looks each id up under the given source view and casts it to the field's type. unbind nulls the
 * same fields and drops its reference to the fragment, so a binding can be released only once.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.viewpager.EasyVerticalViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sum.slike.SuperLikeLayout;

public class CommonVideoFragment_ViewBinding implements Unbinder {
  private CommonVideoFragment target;

  public CommonVideoFragment_ViewBinding(CommonVideoFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing under source or the view is
    // not of the given class, and the quoted field name appears in that error.
    target.mRoot_view = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRoot_view'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mVerticalViewPager'", EasyVerticalViewPager.class);
    target.upload_progress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'upload_progress'", ProgressBar.class);
    target.progress_ll = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progress_ll'", LinearLayout.class);
    target.super_like_layout = Utils.findRequiredViewAsType(source, R.id.super_like_layout, "field 'super_like_layout'", SuperLikeLayout.class);
  }

  @Override
  public void unbind() {
    CommonVideoFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot_view = null;
    target.refreshLayout = null;
    target.mVerticalViewPager = null;
    target.upload_progress = null;
    target.progress_ll = null;
    target.super_like_layout = null;
  }
}
