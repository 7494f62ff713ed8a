/*
 * Binds TransferSearchActivity's seven annotated views to its fields. Clicks on the back icon, the
 * confirm text and the history-delete icon are routed to onViewClicked. unbind sets the fields to
 * null and detaches those three listeners.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.ClearEditText;

public class TransferSearchActivity_ViewBinding implements Unbinder {
  private TransferSearchActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are already cleared.
   */
  private View ivBackView;

  private View tvSureSearchView;

  private View kindDeleteIvView;

  @UiThread
  public TransferSearchActivity_ViewBinding(TransferSearchActivity target) {
    // Uses the window decor view as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferSearchActivity_ViewBinding(final TransferSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops extra clicks that come in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSearch has no click binding, so only its field is set.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_search, "field 'tvSureSearch' and method 'onViewClicked'");
    target.tvSureSearch = Utils.castView(view, R.id.tv_sure_search, "field 'tvSureSearch'", TextView.class);
    tvSureSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kind_delete_iv, "field 'kindDeleteIv' and method 'onViewClicked'");
    target.kindDeleteIv = Utils.castView(view, R.id.kind_delete_iv, "field 'kindDeleteIv'", ImageView.class);
    kindDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferSearchActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llSearch = null;
    target.tvSureSearch = null;
    target.kindDeleteIv = null;
    target.historyRv = null;
    target.rvSearch = null;
    target.searchEt = null;

    // The listeners are cleared because each anonymous listener holds the activity, which would
    // otherwise stay reachable through these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureSearchView.setOnClickListener(null);
    tvSureSearchView = null;
    kindDeleteIvView.setOnClickListener(null);
    kindDeleteIvView = null;
  }
}
