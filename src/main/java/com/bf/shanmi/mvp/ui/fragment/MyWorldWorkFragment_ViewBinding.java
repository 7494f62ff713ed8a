/*
 * Links the fragment's RecyclerView and SmartRefreshLayout fields to the views rcv_work and
 * small_layout in the inflated layout, and sets them back to null on unbind.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWorldWorkFragment_ViewBinding implements Unbinder {
  private MyWorldWorkFragment target;

  @UiThread
  public MyWorldWorkFragment_ViewBinding(MyWorldWorkFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_work, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyWorldWorkFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh_layout = null;
  }
}
