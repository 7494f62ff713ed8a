/*
 * Finds the fragment's refresh layout, empty-state view and grid by id in the inflated layout and
 * assigns them to its fields, then sets them back to null on unbind.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineCollectDiscountFragment_ViewBinding implements Unbinder {
  private MineCollectDiscountFragment target;

  @UiThread
  public MineCollectDiscountFragment_ViewBinding(MineCollectDiscountFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView, "field 'commonStationView'", CommonStationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectDiscountFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.commonStationView = null;
    target.recyclerView = null;
  }
}
