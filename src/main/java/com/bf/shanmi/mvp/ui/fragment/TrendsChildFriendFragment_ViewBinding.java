/*
 * Assigns the friend fragment's SmartRefreshLayout and RecyclerView fields from views found in the
 * root by id; unbind sets both back to null and may succeed only once.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendsChildFriendFragment_ViewBinding implements Unbinder {
  private TrendsChildFriendFragment target;

  public TrendsChildFriendFragment_ViewBinding(TrendsChildFriendFragment target, View source) {
    this.target = target;

    // A missing view or a wrong type stops binding with a message naming refresh_layout.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrendsChildFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this a repeated unbind throws, because the null check fails before any field is
    // touched.
    this.target = null;

    target.refresh_layout = null;
    target.mRecyclerView = null;
  }
}
