/*
 * Binds the views of FindGroupMemberActivity's layout into the activity's fields with ButterKnife,
 * and clears them again. The constructor looks up each view by id inside a source view and casts
 * it to the field's type; when only the activity is given, that source is the window's decor view.
 * unbind nulls the same nine fields and works once only, because a second call finds target
 * already null and throws.
 */
package com.bf.shanmi.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.view.GroupIndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindGroupMemberActivity_ViewBinding implements Unbinder {
  private FindGroupMemberActivity target;

  public FindGroupMemberActivity_ViewBinding(FindGroupMemberActivity target) {
    // Searching the decor view means the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FindGroupMemberActivity_ViewBinding(FindGroupMemberActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", ImageView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", GroupIndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    // lt_empty is bound as a plain View with no type cast.
    target.lt_empty = Utils.findRequiredView(source, R.id.lt_empty, "field 'lt_empty'");
  }

  @Override
  public void unbind() {
    FindGroupMemberActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields are nulled makes any later unbind call throw.
    this.target = null;

    target.ivBack = null;
    target.tv_more = null;
    target.smartLayout = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.iv_del = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.lt_empty = null;
  }
}
