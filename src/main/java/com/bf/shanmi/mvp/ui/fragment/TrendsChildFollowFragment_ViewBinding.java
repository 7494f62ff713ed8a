/*
 * Binds the follow fragment's refresh_layout and mRecyclerView fields from the given root view,
 * and unbind resets them to null; a repeated unbind throws IllegalStateException.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendsChildFollowFragment_ViewBinding implements Unbinder {
  private TrendsChildFollowFragment target;

  public TrendsChildFollowFragment_ViewBinding(TrendsChildFollowFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    // The view under R.id.mRecyclerView must exist and be a RecyclerView, or binding fails with
    // the field name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrendsChildFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a second unbind hit the null check above.
    this.target = null;

    target.refresh_layout = null;
    target.mRecyclerView = null;
  }
}
