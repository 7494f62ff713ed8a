/*
 * Binds ConstractListActivity's friend RecyclerView and refresh layout into its fields and sends
 * clicks on the add-friend row to onViewClicked(View). That row is not stored in any activity
 * field. unbind() nulls both fields, removes the listener, and throws if called twice.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Describe 联系人列表
 */
public class ConstractListActivity_ViewBinding implements Unbinder {
  private ConstractListActivity target;

  /**
   * Kept only so unbind() can remove the listener, since the activity has no field for this row.
   */
  private View view2131297419;

  @UiThread
  public ConstractListActivity_ViewBinding(ConstractListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstractListActivity_ViewBinding(final ConstractListActivity target, View source) {
    this.target = target;

    View view;
    target.rcvFriends = Utils.findRequiredViewAsType(source, R.id.rcv_friends, "field 'rcvFriends'", RecyclerView.class);
    target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
    // The error text names only the method because no field is bound; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "method 'onViewClicked'");
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstractListActivity target = this.target;
    // Nulling target first marks the binding as released, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFriends = null;
    target.small_layout = null;

    view2131297419.setOnClickListener(null);
    view2131297419 = null;
  }
}
