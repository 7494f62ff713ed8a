/*
 * Looks up the four views MyFrandActivity annotates with @BindView in a view tree and stores them
 * in its fields, stopping with an error if one is missing or has the wrong type; unbind clears
 * those fields again.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFrandActivity_ViewBinding implements Unbinder {
  private MyFrandActivity target;

  @UiThread
  public MyFrandActivity_ViewBinding(MyFrandActivity target) {
    // Uses the activity's window decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFrandActivity_ViewBinding(MyFrandActivity target, View source) {
    this.target = target;

    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.subhead_tv = Utils.findRequiredViewAsType(source, R.id.subhead_tv, "field 'subhead_tv'", ImageView.class);
    target.small_layout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'small_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFrandActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.subhead_tv = null;
    target.small_layout = null;
    target.recycler_view = null;
  }
}
