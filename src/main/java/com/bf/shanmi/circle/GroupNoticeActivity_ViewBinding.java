/*
 * Binds the notice screen's back button, save button and text box to the activity's fields by id
 * under a root view, and sets those fields to null again in unbind. A missing view or a wrong type
 * fails at bind time, naming the field.
 */
package com.bf.shanmi.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // Uses the window's decor view as the root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.et_group_explain = Utils.findRequiredViewAsType(source, R.id.et_group_explain, "field 'et_group_explain'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw.
    this.target = null;

    target.ivBack = null;
    target.tv_save = null;
    target.et_group_explain = null;
  }
}
