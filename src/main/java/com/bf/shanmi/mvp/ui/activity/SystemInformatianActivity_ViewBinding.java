/*
 * Connects the two bound views of SystemInformatianActivity to its fields, and clears them again
 * on unbind. The constructor looks up each id in source, and a missing or wrongly typed view
 * throws with the quoted field name in the message. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@UiThread
public class SystemInformatianActivity_ViewBinding implements Unbinder {
  private SystemInformatianActivity target;

  @UiThread
  public SystemInformatianActivity_ViewBinding(SystemInformatianActivity target, View source) {
    this.target = target;

    target.rcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_message, "field 'rcvMessage'", RecyclerView.class);
    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemInformatianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMessage = null;
    target.smallLayout = null;
  }
}
