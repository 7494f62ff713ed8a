/*
 * Binds TransferSearchResultActivity's six annotated views to its fields and sends clicks on the
 * delete icon and the confirm text to onViewClicked. unbind clears the fields and removes both
 * listeners.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransferSearchResultActivity_ViewBinding implements Unbinder {
  private TransferSearchResultActivity target;

  /**
   * Kept so unbind can detach the click listeners after target's fields are set to null.
   */
  private View ivDelectView;

  private View tvSureSearchView;

  @UiThread
  public TransferSearchResultActivity_ViewBinding(TransferSearchResultActivity target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferSearchResultActivity_ViewBinding(final TransferSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // searchEt is bound as a plain TextView, which matches the field's declared type in the
    // activity.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delect, "field 'ivDelect' and method 'onViewClicked'");
    target.ivDelect = Utils.castView(view, R.id.iv_delect, "field 'ivDelect'", ImageView.class);
    ivDelectView = view;
    // The debouncing listener ignores clicks that follow another one too closely, so one tap
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // initData and hideLoading both use refreshLayout, which is why hideLoading checks it for null
    // after unbind.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferSearchResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.ivDelect = null;
    target.llSearch = null;
    target.tvSureSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the reference to the activity that is held through these views.
    ivDelectView.setOnClickListener(null);
    ivDelectView = null;
    tvSureSearchView.setOnClickListener(null);
    tvSureSearchView = null;
  }
}
