/*
 * Assigns DiscoverMusicFragment's two RecyclerViews and its SmartRefreshLayout from views found by
 * id in the source view, and nulls them again on unbind. The fragment's layout must already be
 * inflated when this is constructed, and unbind may run only once.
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

public class DiscoverMusicFragment_ViewBinding implements Unbinder {
  private DiscoverMusicFragment target;

  @UiThread
  public DiscoverMusicFragment_ViewBinding(DiscoverMusicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout change fails at bind time.
    target.rvBgmTypes = Utils.findRequiredViewAsType(source, R.id.rv_bgmTypes, "field 'rvBgmTypes'", RecyclerView.class);
    target.rvMusicList = Utils.findRequiredViewAsType(source, R.id.rv_musicList, "field 'rvMusicList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBgmTypes = null;
    target.rvMusicList = null;
    target.refreshLayout = null;
  }
}
