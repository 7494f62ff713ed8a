/*
 * Finds rl_DrawOverlays in HWPermissionGuideActivity's layout and routes taps on tv_auto_start,
 * tv_notice and tv_system_window to its onClick, which tells them apart by view id. The three
 * views are not stored on the activity. This class keeps them only so unbind can detach their
 * listeners. Each lookup is required and throws if its id is missing from the layout. unbind nulls
 * the field, clears all three listeners, and throws IllegalStateException on a second call.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class HWPermissionGuideActivity_ViewBinding implements Unbinder {
  private HWPermissionGuideActivity target;

  private View tvAutoStartView;
  private View tvNoticeView;
  private View tvSystemWindowView;

  public HWPermissionGuideActivity_ViewBinding(HWPermissionGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HWPermissionGuideActivity_ViewBinding(final HWPermissionGuideActivity target,
      View source) {
    this.target = target;
    target.rl_DrawOverlays = Utils.findRequiredViewAsType(source, R.id.rl_DrawOverlays, "field 'rl_DrawOverlays'", LinearLayout.class);
    // One local variable is reused for all three lookups. Each view is saved to its own field
    // before the variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_auto_start, "method 'onClick'");
    tvAutoStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClick'");
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_window, "method 'onClick'");
    tvSystemWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HWPermissionGuideActivity target = this.target;
    // Blocks a repeated unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_DrawOverlays = null;

    tvAutoStartView.setOnClickListener(null);
    tvAutoStartView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    tvSystemWindowView.setOnClickListener(null);
    tvSystemWindowView = null;
  }
}
