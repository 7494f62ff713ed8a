/*
 * Connects PersonalMailFragment to its layout by finding the refresh layout and recycler view in
 * the inflated view and storing them in the fragment's fields. unbind sets them back to null so
 * the fragment keeps no views after teardown.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalMailFragment_ViewBinding implements Unbinder {
  private PersonalMailFragment target;

  @UiThread
  public PersonalMailFragment_ViewBinding(PersonalMailFragment target, View source) {
    this.target = target;

    // Fails at once if either id is missing from the layout or has another type, naming the field
    // in its message.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recycler_view_body = Utils.findRequiredViewAsType(source, R.id.recycler_view_body, "field 'recycler_view_body'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalMailFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.recycler_view_body = null;
  }
}
