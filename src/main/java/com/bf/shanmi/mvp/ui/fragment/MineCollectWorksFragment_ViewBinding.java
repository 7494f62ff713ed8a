/*
 * Binds the fragment's three view fields to the views found by id in the inflated layout. The
 * lookup fails if a view is missing or has the wrong type. unbind clears the fields so the
 * fragment stops holding the views.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineCollectWorksFragment_ViewBinding implements Unbinder {
  private MineCollectWorksFragment target;

  public MineCollectWorksFragment_ViewBinding(MineCollectWorksFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView, "field 'commonStationView'", CommonStationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineCollectWorksFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.commonStationView = null;
    target.recyclerView = null;
  }
}
