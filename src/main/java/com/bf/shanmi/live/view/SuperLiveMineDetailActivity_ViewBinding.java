/*
 * Assigns SuperLiveMineDetailActivity's view fields from a view tree and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor looks up each id under source with Utils.findRequiredViewAsType,
 * passing a description of the field and the expected class.
 */
package com.bf.shanmi.live.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SuperLiveMineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; it becomes null once unbind has run, and that null marks the
   * bindings as cleared.
   */
  private SuperLiveMineDetailActivity target;

  public SuperLiveMineDetailActivity_ViewBinding(SuperLiveMineDetailActivity target) {
    // Uses the whole window's decor view, so the layout must already be set on the activity for
    // the lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  public SuperLiveMineDetailActivity_ViewBinding(SuperLiveMineDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist under source with the given type; the quoted text
    // names the field being bound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.ivLiveCover = Utils.findRequiredViewAsType(source, R.id.ivLiveCover, "field 'ivLiveCover'", ImageView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tvLiveNum, "field 'tvLiveNum'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tvLiveTime, "field 'tvLiveTime'", TextView.class);
    target.tvLivePeople = Utils.findRequiredViewAsType(source, R.id.tvLivePeople, "field 'tvLivePeople'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLiveDescription = Utils.findRequiredViewAsType(source, R.id.tvLiveDescription, "field 'tvLiveDescription'", TextView.class);
    target.tvLiveStart = Utils.findRequiredViewAsType(source, R.id.tvLiveStart, "field 'tvLiveStart'", TextView.class);
  }

  @Override
  public void unbind() {
    SuperLiveMineDetailActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the target reference first, so this binding no longer refers to the activity.
    this.target = null;

    // Nulls every bound field so the activity keeps no references to its views after unbinding.
    target.ivBack = null;
    target.layoutTitle = null;
    target.ivLiveCover = null;
    target.tvLiveTitle = null;
    target.tvLiveNum = null;
    target.tvLiveTime = null;
    target.tvLivePeople = null;
    target.recyclerView = null;
    target.tvLiveDescription = null;
    target.tvLiveStart = null;
  }
}
