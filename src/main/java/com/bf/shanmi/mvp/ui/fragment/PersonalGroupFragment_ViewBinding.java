/*
 * Connects PersonalGroupFragment to its layout by looking up the refresh layout and the recycler
 * view in the inflated view and storing them in the fragment's fields. unbind sets both fields
 * back to null so the fragment holds no views after teardown.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalGroupFragment_ViewBinding implements Unbinder {
  private PersonalGroupFragment target;

  @UiThread
  public PersonalGroupFragment_ViewBinding(PersonalGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if a view is absent or of another type, naming the
    // field in its message.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartLayout'", SmartRefreshLayout.class);
    target.recycler_view_body = Utils.findRequiredViewAsType(source, R.id.recycler_view_body, "field 'recycler_view_body'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalGroupFragment target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.recycler_view_body = null;
  }
}
