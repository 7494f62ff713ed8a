/*
 * Wires ten views of the discount video layout so that a click on any of them calls the fragment's
 * single onViewClicked with the clicked view, so only that view's id tells the sources apart. No
 * view is assigned to a fragment field; the binder keeps each view itself so that unbind can
 * detach its listener. The constructor runs once on the inflated root, and unbind may follow
 * exactly once.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SuperVideoForDiscountFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null value marks that the bindings were
   * already cleared.
   */
  private SuperVideoForDiscountFragment target;
  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener
   * later.
   */
  private View viewLikeIv;
  private View viewLikeTv;
  private View viewShareIv;
  private View viewShareTv;
  private View viewSellerCollapse;
  private View viewSellerUnfold;
  private View viewSellerUnfoldAddress;
  private View viewLayoutSellerUnfold;
  private View viewLayoutAuditProcess;
  private View viewLayoutAuditFailure;

  public SuperVideoForDiscountFragment_ViewBinding(SuperVideoForDiscountFragment target, View source) {
    this.target = target;

    // A missing id throws here with the method name in the message, so all ten ids must exist in
    // the inflated layout or binding stops part way.
    viewLikeIv = Utils.findRequiredView(source, R.id.like_iv, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches the fragment once.
    viewLikeIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This refers to the constructor's target parameter, not the field, so nulling the field
        // in unbind would not stop these calls on its own; that is why the listeners are removed
        // too.
        target.onViewClicked(clickedView);
      }
    });
    // The like icon and its text share the same handler, as do the share icon and text below.
    viewLikeTv = Utils.findRequiredView(source, R.id.like_tv, "method 'onViewClicked'");
    viewLikeTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewShareIv = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    viewShareIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewShareTv = Utils.findRequiredView(source, R.id.share_tv, "method 'onViewClicked'");
    viewShareTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Collapse, unfold, address and unfold-layout views of the seller panel all reach the same
    // handler.
    viewSellerCollapse = Utils.findRequiredView(source, R.id.iv_seller_collapse, "method 'onViewClicked'");
    viewSellerCollapse.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewSellerUnfold = Utils.findRequiredView(source, R.id.iv_seller_unfold, "method 'onViewClicked'");
    viewSellerUnfold.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewSellerUnfoldAddress = Utils.findRequiredView(source, R.id.tv_seller_unfold_address, "method 'onViewClicked'");
    viewSellerUnfoldAddress.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewLayoutSellerUnfold = Utils.findRequiredView(source, R.id.layout_seller_unfold, "method 'onViewClicked'");
    viewLayoutSellerUnfold.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both audit layouts are clickable as well and forward to the same method.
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
    // A second call finds target null and throws before it touches views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment, before the reference is dropped.
    viewLikeIv.setOnClickListener(null);
    viewLikeIv = null;
    viewLikeTv.setOnClickListener(null);
    viewLikeTv = null;
    viewShareIv.setOnClickListener(null);
    viewShareIv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewSellerCollapse.setOnClickListener(null);
    viewSellerCollapse = null;
    viewSellerUnfold.setOnClickListener(null);
    viewSellerUnfold = null;
    viewSellerUnfoldAddress.setOnClickListener(null);
    viewSellerUnfoldAddress = null;
    viewLayoutSellerUnfold.setOnClickListener(null);
    viewLayoutSellerUnfold = null;
    viewLayoutAuditProcess.setOnClickListener(null);
    viewLayoutAuditProcess = null;
    viewLayoutAuditFailure.setOnClickListener(null);
    viewLayoutAuditFailure = null;
  }
}
