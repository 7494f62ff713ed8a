/*
 * ButterKnife binding for SaveGroupExplainActivity. The constructor looks up the back icon, the
 * save label and the description field under the decor view or a given root, and throws if any is
 * missing or has the wrong type. unbind clears these fields.
 */
package com.bf.shanmi.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SaveGroupExplainActivity_ViewBinding implements Unbinder {
  private SaveGroupExplainActivity target;

  public SaveGroupExplainActivity_ViewBinding(SaveGroupExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveGroupExplainActivity_ViewBinding(SaveGroupExplainActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.et_group_explain = Utils.findRequiredViewAsType(source, R.id.et_group_explain, "field 'et_group_explain'", EditText.class);
  }

  @Override
  public void unbind() {
    SaveGroupExplainActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv_save = null;
    target.et_group_explain = null;
  }
}
