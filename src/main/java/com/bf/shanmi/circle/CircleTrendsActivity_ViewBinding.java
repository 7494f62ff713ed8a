/*
 * Binds the group video list activity's views to its fields: the constructor looks up each id
 * under a root view and stores the view in the matching field. unbind() nulls them again and can
 * be called only once.
 */
package com.bf.shanmi.circle;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleTrendsActivity_ViewBinding implements Unbinder {
  private CircleTrendsActivity target;

  /**
   * With no explicit root, the window's decor view is searched, which covers the whole activity
   * layout.
   */
  public CircleTrendsActivity_ViewBinding(CircleTrendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleTrendsActivity_ViewBinding(CircleTrendsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The layout id smartRefreshLayout is bound to the field named smartLayout.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_group_head = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'iv_group_head'", ImageView.class);
    target.iv_body = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'iv_body'", ImageView.class);
    target.tv_group_title = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tv_group_title'", TextView.class);
    target.tv_group_explain = Utils.findRequiredViewAsType(source, R.id.tv_group_explain, "field 'tv_group_explain'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  /**
   * A second call throws because target is already null. Nulling the fields releases the
   * activity's references to the views.
   */
  @Override
  public void unbind() {
    CircleTrendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.smartLayout = null;
    target.recyclerView = null;
    target.iv_group_head = null;
    target.iv_body = null;
    target.tv_group_title = null;
    target.tv_group_explain = null;
    target.nestedScrollView = null;
  }
}
