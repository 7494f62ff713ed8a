/*
 * Binds the views of CreateGroupActivity's layout to the activity's fields and clears them again.
 * The one-argument constructor passes the activity's window decor view as the lookup root to the
 * two-argument constructor. That constructor finds each view by id and casts it to the field's
 * type. unbind then nulls every field and the stored target, so each binding can be unbound only
 * once.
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

public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs and is null afterwards, which is how a second unbind is
   * detected.
   */
  private CreateGroupActivity target;

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // The decor view is the root of the activity's whole view hierarchy, so every id below is
    // searched across the full window.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_add_group_head = Utils.findRequiredViewAsType(source, R.id.iv_add_group_head, "field 'iv_add_group_head'", ImageView.class);
    target.et_group_title = Utils.findRequiredViewAsType(source, R.id.et_group_title, "field 'et_group_title'", EditText.class);
    target.et_group_explain = Utils.findRequiredViewAsType(source, R.id.et_group_explain, "field 'et_group_explain'", EditText.class);
    target.et_apply_explain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'et_apply_explain'", EditText.class);
    target.et_group_phone = Utils.findRequiredViewAsType(source, R.id.et_group_phone, "field 'et_group_phone'", EditText.class);
    target.et_member_sm = Utils.findRequiredViewAsType(source, R.id.et_member_sm, "field 'et_member_sm'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
    target.iv_group_customer_service = Utils.findRequiredViewAsType(source, R.id.iv_group_customer_service, "field 'iv_group_customer_service'", ImageView.class);
    target.tv_group_sort = Utils.findRequiredViewAsType(source, R.id.tv_group_sort, "field 'tv_group_sort'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.ivBack = null;
    target.tv_submit = null;
    target.iv_add_group_head = null;
    target.et_group_title = null;
    target.et_group_explain = null;
    target.et_apply_explain = null;
    target.et_group_phone = null;
    target.et_member_sm = null;
    target.recyclerView = null;
    target.recyclerViewTag = null;
    target.iv_group_customer_service = null;
    target.tv_group_sort = null;
    target.tv_city = null;
  }
}
