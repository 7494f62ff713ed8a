/*
 * Binds the views of SuperLivePullActivity's window to the activity's fields using ButterKnife's
 * Utils lookups, and clears them again. The constructor searches the given source view for each id
 * and assigns the result to the matching activity field. unbind() nulls the same set of fields and
 * drops its target reference, so it works once per binding; a second call throws. Any field added
 * to the constructor must also be cleared in unbind, or the activity keeps holding that view after
 * unbinding.
 */
package com.bf.shanmi.live.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CircleImageView;
import com.bf.shanmi.view.widget_new.FlowLikeView;
import com.bf.shanmi.view.widget_new.LovePraiseView;
import com.bf.shanmi.view.widget_new.MaxLayout;
import com.bf.shanmi.view.widget_new.TopFadingRecyclerView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

public class SuperLivePullActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind(). Null means the bindings were already
   * cleared, and unbind() uses that as its guard.
   */
  private SuperLivePullActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run;
   * otherwise none of the ids below can be found.
   */
  public SuperLivePullActivity_ViewBinding(SuperLivePullActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is absent under source, or the view there cannot be cast to
   * the requested class, Utils fails with an exception that carries the quoted field description.
   * Construction stops at that line, and every field after it stays unset.
   */
  public SuperLivePullActivity_ViewBinding(SuperLivePullActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.layoutLiveView = Utils.findRequiredViewAsType(source, R.id.layoutLiveView, "field 'layoutLiveView'", MaxLayout.class);
    target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.txCloudVideoView, "field 'txCloudVideoView'", TXCloudVideoView.class);
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layoutLive, "field 'layoutLive'", ConstraintLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // Fetched as a plain View with no cast, so any view class placed at this id is accepted.
    target.viewLiveGiftBig = Utils.findRequiredView(source, R.id.viewLiveGiftBig, "field 'viewLiveGiftBig'");
    target.llLiveGiftBig = Utils.findRequiredViewAsType(source, R.id.llLiveGiftBig, "field 'llLiveGiftBig'", LinearLayout.class);
    target.lovePraiseView = Utils.findRequiredViewAsType(source, R.id.lovePraiseView, "field 'lovePraiseView'", LovePraiseView.class);
    target.ivLiveTagHead = Utils.findRequiredViewAsType(source, R.id.ivLiveTagHead, "field 'ivLiveTagHead'", CircleImageView.class);
    target.tvLiveTagName = Utils.findRequiredViewAsType(source, R.id.tvLiveTagName, "field 'tvLiveTagName'", TextView.class);
    target.tvLiveTagID = Utils.findRequiredViewAsType(source, R.id.tvLiveTagID, "field 'tvLiveTagID'", TextView.class);
    target.tvLiveTagAttention = Utils.findRequiredViewAsType(source, R.id.tvLiveTagAttention, "field 'tvLiveTagAttention'", TextView.class);
    target.pbPopularity = Utils.findRequiredViewAsType(source, R.id.pbPopularity, "field 'pbPopularity'", ProgressBar.class);
    target.tvPopularityNum = Utils.findRequiredViewAsType(source, R.id.tvPopularityNum, "field 'tvPopularityNum'", TextView.class);
    target.rvLiveWatchList = Utils.findRequiredViewAsType(source, R.id.rvLiveWatchList, "field 'rvLiveWatchList'", RecyclerView.class);
    target.tvLiveWatchNum = Utils.findRequiredViewAsType(source, R.id.tvLiveWatchNum, "field 'tvLiveWatchNum'", TextView.class);
    target.layoutLiveSmall = Utils.findRequiredViewAsType(source, R.id.layoutLiveSmall, "field 'layoutLiveSmall'", FrameLayout.class);
    target.ivLiveOther = Utils.findRequiredViewAsType(source, R.id.ivLiveOther, "field 'ivLiveOther'", ImageView.class);
    target.ivLiveClose = Utils.findRequiredViewAsType(source, R.id.ivLiveClose, "field 'ivLiveClose'", ImageView.class);
    target.ivLiveGroup = Utils.findRequiredViewAsType(source, R.id.ivLiveGroup, "field 'ivLiveGroup'", ImageView.class);
    target.ivLiveBuyCar = Utils.findRequiredViewAsType(source, R.id.ivLiveBuyCar, "field 'ivLiveBuyCar'", ImageView.class);
    target.ivLiveGift = Utils.findRequiredViewAsType(source, R.id.ivLiveGift, "field 'ivLiveGift'", ImageView.class);
    target.ivLiveTalk = Utils.findRequiredViewAsType(source, R.id.ivLiveTalk, "field 'ivLiveTalk'", ImageView.class);
    // The declared type must match the widget class in the layout. Here that is
    // TopFadingRecyclerView rather than the plain RecyclerView used for rvLiveWatchList, or the
    // typed lookup fails.
    target.rvLiveList = Utils.findRequiredViewAsType(source, R.id.rvLiveList, "field 'rvLiveList'", TopFadingRecyclerView.class);
    target.tvUnReadMessage = Utils.findRequiredViewAsType(source, R.id.tvUnReadMessage, "field 'tvUnReadMessage'", TextView.class);
    target.layoutHeart = Utils.findRequiredViewAsType(source, R.id.layoutHeart, "field 'layoutHeart'", FlowLikeView.class);
    target.llLiveGift = Utils.findRequiredViewAsType(source, R.id.llLiveGift, "field 'llLiveGift'", LinearLayout.class);
    target.tvOpenObserverMode = Utils.findRequiredViewAsType(source, R.id.tvOpenObserverMode, "field 'tvOpenObserverMode'", TextView.class);
    // The layoutDestroy panel and the views below it are bound the same way as the rest. Their
    // field order has no effect beyond deciding which fields are left unset if an earlier lookup
    // fails.
    target.layoutDestroy = Utils.findRequiredViewAsType(source, R.id.layoutDestroy, "field 'layoutDestroy'", ConstraintLayout.class);
    target.ivDestroyHead = Utils.findRequiredViewAsType(source, R.id.ivDestroyHead, "field 'ivDestroyHead'", CircleImageView.class);
    target.tvDestroyTag = Utils.findRequiredViewAsType(source, R.id.tvDestroyTag, "field 'tvDestroyTag'", TextView.class);
    target.tvDestroyNum = Utils.findRequiredViewAsType(source, R.id.tvDestroyNum, "field 'tvDestroyNum'", TextView.class);
    target.tvDestroyHeat = Utils.findRequiredViewAsType(source, R.id.tvDestroyHeat, "field 'tvDestroyHeat'", TextView.class);
    target.tvDestroyTime = Utils.findRequiredViewAsType(source, R.id.tvDestroyTime, "field 'tvDestroyTime'", TextView.class);
    target.tvDestroyAttention = Utils.findRequiredViewAsType(source, R.id.tvDestroyAttention, "field 'tvDestroyAttention'", TextView.class);
    target.tvDestroyClose = Utils.findRequiredViewAsType(source, R.id.tvDestroyClose, "field 'tvDestroyClose'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still has the
    // activity to work on after this.target is dropped.
    SuperLivePullActivity target = this.target;
    // A second unbind(), or an unbind after a failed construction left no target, ends here with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the activity's references to the views, so the view tree
    // can be collected even while the activity object lives on. Any code that reads these fields
    // after unbind sees null. Keep this list in the same set as the constructor's assignments.
    target.ivBackground = null;
    target.layoutLiveView = null;
    target.txCloudVideoView = null;
    target.layoutLive = null;
    target.avLoadingIndicatorView = null;
    target.viewLiveGiftBig = null;
    target.llLiveGiftBig = null;
    target.lovePraiseView = null;
    target.ivLiveTagHead = null;
    target.tvLiveTagName = null;
    target.tvLiveTagID = null;
    target.tvLiveTagAttention = null;
    target.pbPopularity = null;
    target.tvPopularityNum = null;
    target.rvLiveWatchList = null;
    target.tvLiveWatchNum = null;
    target.layoutLiveSmall = null;
    target.ivLiveOther = null;
    target.ivLiveClose = null;
    target.ivLiveGroup = null;
    target.ivLiveBuyCar = null;
    target.ivLiveGift = null;
    target.ivLiveTalk = null;
    target.rvLiveList = null;
    target.tvUnReadMessage = null;
    target.layoutHeart = null;
    target.llLiveGift = null;
    target.tvOpenObserverMode = null;
    target.layoutDestroy = null;
    target.ivDestroyHead = null;
    target.tvDestroyTag = null;
    target.tvDestroyNum = null;
    target.tvDestroyHeat = null;
    target.tvDestroyTime = null;
    target.tvDestroyAttention = null;
    target.tvDestroyClose = null;
  }
}
