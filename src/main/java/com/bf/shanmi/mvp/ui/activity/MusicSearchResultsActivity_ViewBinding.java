/*
 * Fills the activity's five bound view fields by id from a layout view, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source. Each
 * lookup through findRequiredViewAsType finds the view by id and casts it to the field's type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicSearchResultsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MusicSearchResultsActivity target;

  @UiThread
  public MusicSearchResultsActivity_ViewBinding(MusicSearchResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicSearchResultsActivity_ViewBinding(MusicSearchResultsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicSearchResultsActivity target = this.target;
    // A second unbind finds target null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding no longer refers to the
    // activity.
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.llSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
