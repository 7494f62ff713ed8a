/*
 * Assigns each view field of a TrendsFragment from an inflated source view by resource id, and
 * unbind sets every one of those fields back to null. The held target doubles as the bound/unbound
 * flag: unbind clears it first, and a second unbind call throws.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DraggingLayout;

public class TrendsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect repeated
   * calls.
   */
  private TrendsFragment target;

  public TrendsFragment_ViewBinding(TrendsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has another
    // type; the quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.flShowRegion = Utils.findRequiredViewAsType(source, R.id.flShowRegion, "field 'flShowRegion'", FrameLayout.class);
    target.draggingLayout = Utils.findRequiredViewAsType(source, R.id.draggingLayout, "field 'draggingLayout'", DraggingLayout.class);
    target.rlAllCircle = Utils.findRequiredViewAsType(source, R.id.rlAllCircle, "field 'rlAllCircle'", RelativeLayout.class);
    target.ivAllCircle = Utils.findRequiredViewAsType(source, R.id.ivAllCircle, "field 'ivAllCircle'", ImageView.class);
    target.tvAllCircle = Utils.findRequiredViewAsType(source, R.id.tvAllCircle, "field 'tvAllCircle'", TextView.class);
    target.rlAttentionCircle = Utils.findRequiredViewAsType(source, R.id.rlAttentionCircle, "field 'rlAttentionCircle'", RelativeLayout.class);
    target.ivAttentionCircle = Utils.findRequiredViewAsType(source, R.id.ivAttentionCircle, "field 'ivAttentionCircle'", ImageView.class);
    target.tvAttentionCircle = Utils.findRequiredViewAsType(source, R.id.tvAttentionCircle, "field 'tvAttentionCircle'", TextView.class);
    target.rlFriendsCircle = Utils.findRequiredViewAsType(source, R.id.rlFriendsCircle, "field 'rlFriendsCircle'", RelativeLayout.class);
    target.ivFriendsCircle = Utils.findRequiredViewAsType(source, R.id.ivFriendsCircle, "field 'ivFriendsCircle'", ImageView.class);
    target.tvFriendsCircle = Utils.findRequiredViewAsType(source, R.id.tvFriendsCircle, "field 'tvFriendsCircle'", TextView.class);
  }

  @Override
  public void unbind() {
    TrendsFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // Once these are null, TrendsFragment code touching them must check for null first, as
    // handleMessage does for textView.
    target.recyclerView = null;
    target.textView = null;
    target.flShowRegion = null;
    target.draggingLayout = null;
    target.rlAllCircle = null;
    target.ivAllCircle = null;
    target.tvAllCircle = null;
    target.rlAttentionCircle = null;
    target.ivAttentionCircle = null;
    target.tvAttentionCircle = null;
    target.rlFriendsCircle = null;
    target.ivFriendsCircle = null;
    target.tvFriendsCircle = null;
  }
}
