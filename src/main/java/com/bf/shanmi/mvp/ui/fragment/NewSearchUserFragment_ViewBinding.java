/*
 * ButterKnife binding for NewSearchUserFragment. The constructor finds the refresh layout, the
 * list, the two filter layouts and their icons and labels in the inflated view, casts each one to
 * its field type, and routes clicks on both filter layouts to the fragment's OnClick through a
 * debouncing listener. unbind clears every field and detaches both click listeners, and it works
 * only once.
 */
package com.bf.shanmi.mvp.ui.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewSearchUserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null on unbind, so a second unbind throws.
   */
  private NewSearchUserFragment target;

  /**
   * Kept so that unbind can remove the click listener from the "all" filter layout.
   */
  private View view2131297434;

  /**
   * Kept so that unbind can remove the click listener from the "online" filter layout.
   */
  private View view2131297435;

  @UiThread
  public NewSearchUserFragment_ViewBinding(final NewSearchUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field. castView throws when the view is of another type.
    view = Utils.findRequiredView(source, R.id.small_layout, "field 'refresh_layout'");
    target.refresh_layout = Utils.castView(view, R.id.small_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rcv_user, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.rcv_user, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_click_all, "field 'll_click_all' and method 'OnClick'");
    target.ll_click_all = Utils.castView(view, R.id.ll_click_all, "field 'll_click_all'", LinearLayout.class);
    view2131297434 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_online, "field 'll_click_online' and method 'OnClick'");
    target.ll_click_online = Utils.castView(view, R.id.ll_click_online, "field 'll_click_online'", LinearLayout.class);
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.iv_is_all = Utils.findRequiredViewAsType(source, R.id.iv_is_all, "field 'iv_is_all'", ImageView.class);
    target.iv_is_online = Utils.findRequiredViewAsType(source, R.id.iv_is_online, "field 'iv_is_online'", ImageView.class);
    target.tv_is_all = Utils.findRequiredViewAsType(source, R.id.tv_is_all, "field 'tv_is_all'", TextView.class);
    target.tv_is_online = Utils.findRequiredViewAsType(source, R.id.tv_is_online, "field 'tv_is_online'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchUserFragment target = this.target;
    // Guards against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.mRecyclerView = null;
    target.ll_click_all = null;
    target.ll_click_online = null;
    target.iv_is_all = null;
    target.iv_is_online = null;
    target.tv_is_all = null;
    target.tv_is_online = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // click callbacks.
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
  }
}
