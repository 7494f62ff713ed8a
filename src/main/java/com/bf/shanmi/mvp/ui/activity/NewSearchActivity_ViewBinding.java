/*
 * Wires NewSearchActivity's views and clicks. The two-argument constructor looks up each required
 * view in source and stores it in the activity's field. Clickable views get a debounced listener
 * that forwards to the activity's onClick. The one-argument constructor uses the activity's decor
 * view as source. unbind reverses all of this by nulling the activity's fields and removing each
 * listener, and it can succeed only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.ClearEditText;
import com.google.android.flexbox.FlexboxLayout;

public class NewSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NewSearchActivity target;

  /**
   * Keeps the search_et view so unbind can still remove its click listener after the activity's
   * field is nulled.
   */
  private View view2131298297;

  private View view2131296442;

  private View view2131296588;

  private View view2131297356;

  /**
   * Keeps the kind_delete_iv view. The activity has no field for it; it is bound only for its
   * click.
   */
  private View view2131297354;

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchActivity_ViewBinding(final NewSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if source has no such view, so each bound
    // id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'search_et' and method 'onClick'");
    target.search_et = Utils.castView(view, R.id.search_et, "field 'search_et'", ClearEditText.class);
    view2131298297 = view;
    // The debounced listener ignores rapid repeated clicks before forwarding to onClick.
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
    // search_nsv and history_rv take no clicks, so they are only looked up and cast.
    target.search_nsv = Utils.findRequiredViewAsType(source, R.id.search_nsv, "field 'search_nsv'", NestedScrollView.class);
    target.history_rv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'history_rv'", RecyclerView.class);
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
    view = Utils.findRequiredView(source, R.id.kind_delete_iv, "method 'onClick'");
    view2131297354 = view;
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
    NewSearchActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_et = null;
    target.back_iv = null;
    target.cancel_tv = null;
    target.search_nsv = null;
    target.history_rv = null;
    target.kind_more_iv = null;
    target.flexLayout = null;

    // Listeners are removed through the views kept in these fields, since the activity's fields
    // were just cleared.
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
  }
}
