/*
 * Attaches one debounced click listener to each of ten views in the dynamic video layout, all
 * forwarding to the fragment's onViewClicked with the clicked view. The binder keeps each view in
 * its own field and assigns no fields on the fragment. unbind runs once after the constructor,
 * detaching every listener and dropping every reference; a second call throws.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SuperVideoForDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; that null value is what makes a repeated unbind fail.
   */
  private SuperVideoForDynamicFragment target;
  /**
   * These fields appear in the same order in which the constructor binds them and unbind releases
   * them.
   */
  private View viewIvUserLike;
  private View viewTvUserLike;
  private View viewIvUserComment;
  private View viewTvUserComment;
  private View viewIvUserShare;
  private View viewTvUserShare;
  private View viewIvVideoBarrage;
  private View viewIvUserState;
  private View viewLayoutAuditProcess;
  private View viewLayoutAuditFailure;

  public SuperVideoForDynamicFragment_ViewBinding(SuperVideoForDynamicFragment target, View source) {
    this.target = target;

    // Throws if ivUserLike is not in the inflated view, naming onViewClicked in the message; the
    // views after it are then left unbound.
    viewIvUserLike = Utils.findRequiredView(source, R.id.ivUserLike, "method 'onViewClicked'");
    // The debouncing wrapper lets only the first of several rapid taps reach doClick.
    viewIvUserLike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Captures the constructor parameter, which stays reachable through this listener until
        // unbind removes it.
        target.onViewClicked(clickedView);
      }
    });
    viewTvUserLike = Utils.findRequiredView(source, R.id.tvUserLike, "method 'onViewClicked'");
    viewTvUserLike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like, comment and share each have an icon view and a text view, six views in all, sharing
    // one handler.
    viewIvUserComment = Utils.findRequiredView(source, R.id.ivUserComment, "method 'onViewClicked'");
    viewIvUserComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewTvUserComment = Utils.findRequiredView(source, R.id.tvUserComment, "method 'onViewClicked'");
    viewTvUserComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewIvUserShare = Utils.findRequiredView(source, R.id.ivUserShare, "method 'onViewClicked'");
    viewIvUserShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewTvUserShare = Utils.findRequiredView(source, R.id.tvUserShare, "method 'onViewClicked'");
    viewTvUserShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The barrage icon, the state icon and the two audit layouts complete the ten clickable views.
    viewIvVideoBarrage = Utils.findRequiredView(source, R.id.iv_video_barrage, "method 'onViewClicked'");
    viewIvVideoBarrage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewIvUserState = Utils.findRequiredView(source, R.id.ivUserState, "method 'onViewClicked'");
    viewIvUserState.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewLayoutAuditProcess = Utils.findRequiredView(source, R.id.layout_audit_process, "method 'onViewClicked'");
    viewLayoutAuditProcess.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewLayoutAuditFailure = Utils.findRequiredView(source, R.id.layout_audit_failure, "method 'onViewClicked'");
    viewLayoutAuditFailure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The check runs before anything is cleared, so a repeated call throws without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener breaks the reference from each view to its anonymous listener and,
    // through it, to the fragment.
    viewIvUserLike.setOnClickListener(null);
    viewIvUserLike = null;
    viewTvUserLike.setOnClickListener(null);
    viewTvUserLike = null;
    viewIvUserComment.setOnClickListener(null);
    viewIvUserComment = null;
    viewTvUserComment.setOnClickListener(null);
    viewTvUserComment = null;
    viewIvUserShare.setOnClickListener(null);
    viewIvUserShare = null;
    viewTvUserShare.setOnClickListener(null);
    viewTvUserShare = null;
    viewIvVideoBarrage.setOnClickListener(null);
    viewIvVideoBarrage = null;
    viewIvUserState.setOnClickListener(null);
    viewIvUserState = null;
    viewLayoutAuditProcess.setOnClickListener(null);
    viewLayoutAuditProcess = null;
    viewLayoutAuditFailure.setOnClickListener(null);
    viewLayoutAuditFailure = null;
  }
}
