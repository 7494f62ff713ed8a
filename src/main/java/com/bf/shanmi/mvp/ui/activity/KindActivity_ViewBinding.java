/*
 * Connects KindActivity's annotated view fields to views found under a root and sends clicks from
 * six views to KindActivity.onClick through DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as that root. Each clickable view is also kept in a
 * field so unbind can detach its listener. unbind nulls the activity's view fields and those
 * listener fields, and a second call throws IllegalStateException because target is already null.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;

public class KindActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private KindActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set on them.
   */
  private View view2131298297;

  private View view2131296442;

  private View view2131296588;

  private View view2131297356;

  private View view2131297354;

  private View view2131296388;

  @UiThread
  public KindActivity_ViewBinding(KindActivity target) {
    // Uses the whole window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KindActivity_ViewBinding(final KindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the view is missing or of
    // another type.
    target.recommend_vg = Utils.findRequiredViewAsType(source, R.id.recommend_vg, "field 'recommend_vg'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Found once and then cast, because this view needs both a field and a click listener.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'search_et' and method 'onClick'");
    target.search_et = Utils.castView(view, R.id.search_et, "field 'search_et'", EditText.class);
    view2131298297 = view;
    // The debouncing listener drops a click that comes right after another, so rapid taps do not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_nsv = Utils.findRequiredViewAsType(source, R.id.search_nsv, "field 'search_nsv'", NestedScrollView.class);
    target.history_rv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'history_rv'", RecyclerView.class);
    target.search_rv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'search_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.kind_more_iv, "field 'kind_more_iv' and method 'onClick'");
    target.kind_more_iv = Utils.castView(view, R.id.kind_more_iv, "field 'kind_more_iv'", ImageView.class);
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'flexLayout'", FlexboxLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // kind_delete_iv and all_active_tv have no field in the activity; only their click listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.kind_delete_iv, "method 'onClick'");
    view2131297354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_active_tv, "method 'onClick'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KindActivity target = this.target;
    // Fails fast on a second unbind instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released while the activity object still exists.
    target.recommend_vg = null;
    target.banner = null;
    target.mRecyclerView = null;
    target.search_et = null;
    target.back_iv = null;
    target.cancel_tv = null;
    target.search_nsv = null;
    target.history_rv = null;
    target.search_rv = null;
    target.kind_more_iv = null;
    target.flexLayout = null;
    target.scrollView = null;

    // Listeners are removed before the held views are cleared, so the views no longer point back
    // to the activity.
    view2131298297.setOnClickListener(null);
    view2131298297 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
