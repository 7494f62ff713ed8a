/*
 * Connects eight views to the fragment's single onViewClicked method: like, comment and share each
 * as an iv and a tv view, plus add and state icons. The constructor resolves each id from source
 * in turn and attaches a debounced listener to it. The view fields are kept only so that unbind
 * can detach those listeners later. unbind works once; a second call throws.
 */
package com.bf.shanmi.index.home_video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class IndexHomeVideoDyFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; the listeners use the constructor parameter, so
   * this field serves only as the already-cleared guard.
   */
  private IndexHomeVideoDyFragment target;

  /**
   * The view fields are held only so that unbind can remove the listeners set on them.
   */
  private View ivUserAdd;
  private View ivUserLike;
  private View tvUserLike;
  private View ivUserComment;
  private View tvUserComment;
  private View ivUserShare;
  private View tvUserShare;
  private View ivUserState;

  public IndexHomeVideoDyFragment_ViewBinding(
      final IndexHomeVideoDyFragment target, View source) {
    this.target = target;

    // A scratch reference that is reused: each block assigns it the view just found before setting
    // its listener.
    View view;
    // If any of the eight ids is absent from source, findRequiredView throws
    // IllegalStateException, so the layout must contain all of them.
    ivUserAdd = Utils.findRequiredView(source, R.id.ivUserAdd, "method 'onViewClicked'");
    view = ivUserAdd;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being reset, so a fast double tap across these views calls onViewClicked only once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    ivUserLike = Utils.findRequiredView(source, R.id.ivUserLike, "method 'onViewClicked'");
    view = ivUserLike;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    // Each text view gets the same handler as its icon, so tapping either one reaches
    // onViewClicked with that view as v.
    tvUserLike = Utils.findRequiredView(source, R.id.tvUserLike, "method 'onViewClicked'");
    view = tvUserLike;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    ivUserComment = Utils.findRequiredView(source, R.id.ivUserComment, "method 'onViewClicked'");
    view = ivUserComment;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    tvUserComment = Utils.findRequiredView(source, R.id.tvUserComment, "method 'onViewClicked'");
    view = tvUserComment;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    ivUserShare = Utils.findRequiredView(source, R.id.ivUserShare, "method 'onViewClicked'");
    view = ivUserShare;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    tvUserShare = Utils.findRequiredView(source, R.id.tvUserShare, "method 'onViewClicked'");
    view = tvUserShare;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });

    ivUserState = Utils.findRequiredView(source, R.id.ivUserState, "method 'onViewClicked'");
    view = ivUserState;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The guard is cleared before the listeners are removed, so if a later step fails, any further
    // call still throws instead of running again.
    target = null;

    // Removing each listener drops the fragment reference that the anonymous listener holds
    // through the view.
    ivUserAdd.setOnClickListener(null);
    ivUserAdd = null;
    ivUserLike.setOnClickListener(null);
    ivUserLike = null;
    tvUserLike.setOnClickListener(null);
    tvUserLike = null;
    ivUserComment.setOnClickListener(null);
    ivUserComment = null;
    tvUserComment.setOnClickListener(null);
    tvUserComment = null;
    ivUserShare.setOnClickListener(null);
    ivUserShare = null;
    tvUserShare.setOnClickListener(null);
    tvUserShare = null;
    ivUserState.setOnClickListener(null);
    ivUserState = null;
  }
}
