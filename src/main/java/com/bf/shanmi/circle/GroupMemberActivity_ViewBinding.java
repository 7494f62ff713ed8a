/*
 * Binds the activity's view fields to the views in its layout and clears them again. Each view is
 * looked up by id under a root view and cast to the field's type. A missing view or a wrong type
 * fails at bind time, and the error names the quoted field. unbind sets every field and the target
 * to null.
 */
package com.bf.shanmi.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.view.GroupIndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_del_state = Utils.findRequiredViewAsType(source, R.id.tv_del_state, "field 'tv_del_state'", TextView.class);
    // Field and id names differ here: smartLayout comes from smart_refresh, and etSearch further
    // down comes from edit_search.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.flRecycle = Utils.findRequiredViewAsType(source, R.id.fl_recycle, "field 'flRecycle'", FrameLayout.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", GroupIndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    // lt_empty is kept as a plain View, so a view of any type with this id fits.
    target.lt_empty = Utils.findRequiredView(source, R.id.lt_empty, "field 'lt_empty'");
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv_del_state = null;
    target.smartLayout = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.iv_del = null;
    target.flRecycle = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.lt_empty = null;
  }
}
