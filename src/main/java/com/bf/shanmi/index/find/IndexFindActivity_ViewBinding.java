/*
 * Binds and releases the seven view fields of IndexFindActivity. A constructor looks up each view
 * by id under a root view and assigns it, and unbind sets them all back to null.
 */
package com.bf.shanmi.index.find;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexFindActivity_ViewBinding implements Unbinder {
  private IndexFindActivity target;

  @UiThread
  public IndexFindActivity_ViewBinding(IndexFindActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexFindActivity_ViewBinding(IndexFindActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commonStationView = Utils.findRequiredViewAsType(source, R.id.commonStationView, "field 'commonStationView'", CommonStationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edEditor = Utils.findRequiredViewAsType(source, R.id.edEditor, "field 'edEditor'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexFindActivity target = this.target;
    // A second unbind throws rather than passing silently; target is cleared first so the binding
    // keeps no reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.commonStationView = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.edEditor = null;
    target.ivClear = null;
    target.tvSearch = null;
  }
}
