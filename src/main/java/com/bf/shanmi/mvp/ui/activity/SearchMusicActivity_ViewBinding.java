/*
 * Connects SearchMusicActivity's layout views to its fields and sends clicks on the two cancel
 * views to onViewClicked. The constructor finds each required view under the given source, which
 * is the window's decor view by default, and saves the two clickable views. unbind reverses this
 * once: it nulls the fields and detaches the listeners it saved.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class SearchMusicActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a null value marks the bindings as already released and a second
   * unbind throws.
   */
  private SearchMusicActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached to this view.
   */
  private View ivCancelClickView;

  private View tvCancelClickView;

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target) {
    // Searches from the decor view, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMusicActivity_ViewBinding(final SearchMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string goes into its error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelClickView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No listener is attached here; llSearch is bound only for field access.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    // Uses the same handler as ivCancel; onViewClicked tells the two apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    // A second unbind would otherwise dereference the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.llSearch = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.etSearch = null;

    // The views remain in the hierarchy, so clearing their listeners drops the anonymous classes
    // that still hold target.
    ivCancelClickView.setOnClickListener(null);
    ivCancelClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
  }
}
