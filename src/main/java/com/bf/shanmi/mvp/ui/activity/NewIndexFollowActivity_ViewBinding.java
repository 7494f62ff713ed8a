/*
 * Binds NewIndexFollowActivity's layout views to its fields with ButterKnife and sends clicks on
 * all_follow_ll to target.OnClick. unbind undoes this and may be called only once.
 */
package com.bf.shanmi.mvp.ui.activity;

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

public class NewIndexFollowActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it. A null target marks the binding as already cleared.
   */
  private NewIndexFollowActivity target;

  /**
   * Keeps the click-bound view so unbind can detach its listener after the target's fields are
   * nulled.
   */
  private View view2131296389;

  @UiThread
  public NewIndexFollowActivity_ViewBinding(NewIndexFollowActivity target) {
    // Passes the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewIndexFollowActivity_ViewBinding(final NewIndexFollowActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is absent
    // from source, so a layout missing any of these views fails here rather than at first use.
    target.indexFollowLl = Utils.findRequiredViewAsType(source, R.id.index_follow_ll, "field 'indexFollowLl'", LinearLayout.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.follow_count_tv, "field 'followCountTv'", TextView.class);
    // Looked up once and used for both the field and the click listener, which is why the cast is
    // a separate step.
    view = Utils.findRequiredView(source, R.id.all_follow_ll, "field 'allFollowLl' and method 'OnClick'");
    target.allFollowLl = Utils.castView(view, R.id.all_follow_ll, "field 'allFollowLl'", LinearLayout.class);
    view2131296389 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap reaches OnClick once, with the tapped view passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewIndexFollowActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexFollowLl = null;
    target.followCountTv = null;
    target.allFollowLl = null;
    target.llFollow = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listener stops a later tap from calling into the released activity.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
