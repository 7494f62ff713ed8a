/*
 * Fills the two bound views of PersonCollectActivity by looking up rcv_collect and sr_refresh in a
 * source view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that source. Each lookup fails if the view is missing or has the wrong
 * type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Provides unbinding from the view graph.
 */
public class PersonCollectActivity_ViewBinding implements Unbinder {
  private PersonCollectActivity target;

  @UiThread
  public PersonCollectActivity_ViewBinding(PersonCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCollectActivity_ViewBinding(PersonCollectActivity target, View source) {
    this.target = target;

    target.rcvCollect = Utils.findRequiredViewAsType(source, R.id.rcv_collect, "field 'rcvCollect'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCollectActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCollect = null;
    target.srRefresh = null;
  }
}
