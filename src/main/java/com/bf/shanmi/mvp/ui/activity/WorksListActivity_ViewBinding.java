/*
 * ButterKnife binding for WorksListActivity: it fills the activity's five @BindView fields from a
 * view tree and clears them on unbind.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorksListActivity_ViewBinding implements Unbinder {
  private WorksListActivity target;

  @UiThread
  public WorksListActivity_ViewBinding(WorksListActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksListActivity_ViewBinding(WorksListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all five views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivRelease = Utils.findRequiredViewAsType(source, R.id.ivRelease, "field 'ivRelease'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView, "field 'commonStationView'", CommonStationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorksListActivity target = this.target;
    // Unbinding may happen only once. target is cleared before the fields are nulled, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRelease = null;
    target.smartRefreshLayout = null;
    target.commonStationView = null;
    target.recyclerView = null;
  }
}
