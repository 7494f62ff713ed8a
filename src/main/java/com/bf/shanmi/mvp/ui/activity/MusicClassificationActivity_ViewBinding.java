/*
 * Binds the activity's list, title bar and refresh layout by view id, and clears those fields
 * again on unbind. The one-argument constructor looks the views up in the window's decor view,
 * while the two-argument form searches a given root. Each lookup is required and typed.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicClassificationActivity_ViewBinding implements Unbinder {
  private MusicClassificationActivity target;

  @UiThread
  public MusicClassificationActivity_ViewBinding(MusicClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicClassificationActivity_ViewBinding(MusicClassificationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicClassificationActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
    target.refreshLayout = null;
  }
}
