/*
 * Binds IndexFollowFragment's avatar row, grid, refresh layout, count text and two follow
 * containers from views found by id in the source view. It also routes clicks on the all-follow
 * container to the fragment's OnClick. unbind nulls every field and detaches that click listener,
 * and it may run only once.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexFollowFragment_ViewBinding implements Unbinder {
  private IndexFollowFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View allFollowLlView;

  @UiThread
  public IndexFollowFragment_ViewBinding(final IndexFollowFragment target, View source) {
    this.target = target;

    View view;
    target.index_follow_ll = Utils.findRequiredViewAsType(source, R.id.index_follow_ll, "field 'index_follow_ll'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.follow_count_tv = Utils.findRequiredViewAsType(source, R.id.follow_count_tv, "field 'follow_count_tv'", TextView.class);
    // Looked up once for two uses: the allFollowLl field and the click listener that forwards to
    // OnClick.
    view = Utils.findRequiredView(source, R.id.all_follow_ll, "field 'allFollowLl' and method 'OnClick'");
    target.allFollowLl = Utils.castView(view, R.id.all_follow_ll, "field 'allFollowLl'", LinearLayout.class);
    allFollowLlView = view;
    // The debouncing listener ignores further clicks until the main thread has reset it, so a
    // quick double tap is forwarded only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index_follow_ll = null;
    target.mRecyclerView = null;
    target.refresh_layout = null;
    target.follow_count_tv = null;
    target.allFollowLl = null;
    target.llFollow = null;

    // Removing the listener drops the view's path back to the fragment through the anonymous
    // listener.
    allFollowLlView.setOnClickListener(null);
    allFollowLlView = null;
  }
}
