/*
 * ButterKnife binding for NewUnlockFragment. On construction it finds the RecyclerView and the
 * SmartRefreshLayout in the inflated view and assigns them to the fragment's recyclerView and
 * refreshLayout fields. On unbind it clears both fields. It sets no listeners.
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

public class NewUnlockFragment_ViewBinding implements Unbinder {
  private NewUnlockFragment target;

  @UiThread
  public NewUnlockFragment_ViewBinding(NewUnlockFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the field named in the message if the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = Utils.castView(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUnlockFragment target = this.target;
    // A second unbind throws, because the first one already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
