/*
 * Binds the tag screen's back button, confirm button and two tag lists to the activity's fields,
 * and clears them on unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ReleaseDiscountSelectorTagActivity_ViewBinding implements Unbinder {
  private ReleaseDiscountSelectorTagActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content must already be set.
   */
  public ReleaseDiscountSelectorTagActivity_ViewBinding(
      ReleaseDiscountSelectorTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseDiscountSelectorTagActivity_ViewBinding(
      ReleaseDiscountSelectorTagActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'tvButton'", TextView.class);
    target.recyclerViewFatherTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewFatherTag, "field 'recyclerViewFatherTag'", RecyclerView.class);
    target.recyclerViewChildTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewChildTag, "field 'recyclerViewChildTag'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseDiscountSelectorTagActivity target = this.target;
    // Once target has been cleared, a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the four fields bound in the constructor.
    target.ivBack = null;
    target.tvButton = null;
    target.recyclerViewFatherTag = null;
    target.recyclerViewChildTag = null;
  }
}
