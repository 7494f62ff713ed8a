/*
 * Finds the refresh layout and recycler view by id, casts them and assigns them to the fragment's
 * fields; unbind nulls both fields and throws if called again.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendsChildAllFragment_ViewBinding implements Unbinder {
  private TrendsChildAllFragment target;

  public TrendsChildAllFragment_ViewBinding(TrendsChildAllFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if refresh_layout is missing or is not a SmartRefreshLayout.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Kept locally because this.target is cleared before the fields are reset.
    TrendsChildAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.mRecyclerView = null;
  }
}
