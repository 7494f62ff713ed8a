/*
 * Butter Knife binding for LocalWorkActivity. The constructor finds the required back image, title
 * text and grid in the root view and assigns them to the activity's fields. unbind nulls those
 * fields and the stored target, and a second unbind throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class LocalWorkActivity_ViewBinding implements Unbinder {
  private LocalWorkActivity target;

  @UiThread
  public LocalWorkActivity_ViewBinding(LocalWorkActivity target) {
    // With no root view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalWorkActivity_ViewBinding(LocalWorkActivity target, View source) {
    this.target = target;

    // The back image is bound as a field only; no click listener is attached here.
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalWorkActivity target = this.target;
    // The target being null means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.title_tv = null;
    target.recyclerView = null;
  }
}
