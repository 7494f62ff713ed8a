/*
 * ButterKnife binding for MyCircleActivity. The constructor finds four views under the decor view,
 * or under a given root, and assigns them to the activity's fields. It throws if any view is
 * missing or has the wrong type. unbind sets those fields back to null.
 */
package com.bf.shanmi.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCircleActivity_ViewBinding implements Unbinder {
  private MyCircleActivity target;

  public MyCircleActivity_ViewBinding(MyCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCircleActivity_ViewBinding(MyCircleActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_create_circle = Utils.findRequiredViewAsType(source, R.id.tv_create_circle, "field 'tv_create_circle'", TextView.class);
    // The layout id is smartRefreshLayout, but the field it fills is smartLayout.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCircleActivity target = this.target;
    // A second call to unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv_create_circle = null;
    target.smartLayout = null;
    target.recyclerView = null;
  }
}
