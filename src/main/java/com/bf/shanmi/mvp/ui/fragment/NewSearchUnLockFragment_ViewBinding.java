/*
 * Connects a NewSearchUnLockFragment to its inflated layout. The constructor looks up the refresh
 * layout and the recycler view by id and assigns them to the fragment's fields, failing if either
 * is missing or of the wrong type. unbind clears both fields again.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewSearchUnLockFragment_ViewBinding implements Unbinder {
  private NewSearchUnLockFragment target;

  @UiThread
  public NewSearchUnLockFragment_ViewBinding(NewSearchUnLockFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_unlock, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchUnLockFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.mRecyclerView = null;
  }
}
