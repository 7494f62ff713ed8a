/*
 * Looks up the refresh layout and the results RecyclerView in the fragment's inflated layout and
 * stores them in its fields; unbind() clears them again. Both views are required, so a missing id
 * or a wrong class fails in the constructor. No listeners are attached, so unbinding only nulls
 * fields.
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

/** @noinspection deprecation*/
public class NewSearchShanpaiFragment_ViewBinding implements Unbinder {
  private NewSearchShanpaiFragment target;

  @UiThread
  public NewSearchShanpaiFragment_ViewBinding(NewSearchShanpaiFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_shanpai, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchShanpaiFragment target = this.target;
    // A second unbind() throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.mRecyclerView = null;
  }
}
