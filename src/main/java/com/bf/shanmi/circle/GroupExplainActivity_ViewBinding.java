/*
 * Binds GroupExplainActivity's sixteen view fields from its layout with ButterKnife, and clears
 * them again. The constructor looks up each view by id inside a source view and casts it to the
 * field's declared type, using the window's decor view when only the activity is given.
 * GroupExplainActivity dereferences these fields in initData, addListener and showDataView. unbind
 * sets the same sixteen fields to null and may run once only, because a second call finds target
 * already null and throws.
 */
package com.bf.shanmi.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.MarqueeTextView;

public class GroupExplainActivity_ViewBinding implements Unbinder {
  private GroupExplainActivity target;

  public GroupExplainActivity_ViewBinding(GroupExplainActivity target) {
    // Searching the decor view means the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupExplainActivity_ViewBinding(GroupExplainActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_add_group_head = Utils.findRequiredViewAsType(source, R.id.iv_add_group_head, "field 'iv_add_group_head'", ImageView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
    target.tv_group_title = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tv_group_title'", TextView.class);
    target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.tv_contact_group = Utils.findRequiredViewAsType(source, R.id.tv_contact_group, "field 'tv_contact_group'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // lt_state is bound as a plain View with no cast, matching its View field; the activity only
    // toggles its visibility.
    target.lt_state = Utils.findRequiredView(source, R.id.lt_state, "field 'lt_state'");
    target.tv_refuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tv_refuse'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    // content_tv is cast to MarqueeTextView, so the view with this id in the layout must be of
    // that class.
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", MarqueeTextView.class);
    target.tv_group_classify = Utils.findRequiredViewAsType(source, R.id.tv_group_classify, "field 'tv_group_classify'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupExplainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call throw instead of running again.
    this.target = null;

    // Each field bound in the constructor is nulled here, so adding a binding means adding its
    // matching line in both places.
    target.ivBack = null;
    target.tv_submit = null;
    target.iv_add_group_head = null;
    target.iv_user_head = null;
    target.recyclerViewTag = null;
    target.tv_group_title = null;
    target.tv_group_num = null;
    target.tv_user_name = null;
    target.tv_user_num = null;
    target.tv_contact_group = null;
    target.tv_content = null;
    target.lt_state = null;
    target.tv_refuse = null;
    target.tv_agree = null;
    target.content_tv = null;
    target.tv_group_classify = null;
  }
}
