/*
 * Generated ButterKnife binding that routes clicks on the two text views tv_auto_start and
 * tv_system_window to the activity's onClick, through debouncing listeners. The constructor finds
 * and wires both views, and unbind detaches the listeners and drops every reference, so the
 * binding can be cleared only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class XMPermissionGuideActivity_ViewBinding implements Unbinder {
  private XMPermissionGuideActivity target;

  private View tvAutoStart;

  private View tvSystemWindow;

  /**
   * Uses the activity window's decor view as the root, so both ids are searched across the whole
   * activity layout.
   */
  public XMPermissionGuideActivity_ViewBinding(XMPermissionGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XMPermissionGuideActivity_ViewBinding(final XMPermissionGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed view fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_auto_start, "method 'onClick'");
    tvAutoStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_window, "method 'onClick'");
    tvSystemWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvAutoStart.setOnClickListener(null);
    tvAutoStart = null;
    tvSystemWindow.setOnClickListener(null);
    tvSystemWindow = null;
  }
}
