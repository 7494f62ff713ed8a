/*
 * Binds the activity's four view fields by id from a source view and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the source.
 * findRequiredViewAsType looks up each id and casts the result to the field's type.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitationRecordActivity_ViewBinding implements Unbinder {
  private InvitationRecordActivity target;

  @UiThread
  public InvitationRecordActivity_ViewBinding(InvitationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationRecordActivity_ViewBinding(InvitationRecordActivity target, View source) {
    this.target = target;

    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", SmartRefreshLayout.class);
    target.rcvInvitationRecord = Utils.findRequiredViewAsType(source, R.id.rcv_invitation_record, "field 'rcvInvitationRecord'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.invite_titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationRecordActivity target = this.target;
    // unbind may run only once: target is dropped before the fields are nulled, so a second call
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallLayout = null;
    target.rcvInvitationRecord = null;
    target.titleBar = null;
    target.btnDelete = null;
  }
}
