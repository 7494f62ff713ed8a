/*
 * Connects NewIndexClassificationActivity's titleBar, mRecyclerView and refreshLayout fields to
 * views in its layout, and sets them back to null on unbind. The one-argument constructor searches
 * the activity's window decor view. Each lookup requires the id to exist and casts the view to the
 * field's type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class NewIndexClassificationActivity_ViewBinding implements Unbinder {
  private NewIndexClassificationActivity target;

  @UiThread
  public NewIndexClassificationActivity_ViewBinding(NewIndexClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewIndexClassificationActivity_ViewBinding(NewIndexClassificationActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewIndexClassificationActivity target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
