/*
 * Binds the eleven views of the attestation form into the activity's fields and nulls them all on
 * unbind. They run from the back icon, two RecyclerViews and the store, name, address, phone and
 * code inputs to the submit and location text views.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class SubmitAttestationActivity_ViewBinding implements Unbinder {
  private SubmitAttestationActivity target;

  @UiThread
  public SubmitAttestationActivity_ViewBinding(SubmitAttestationActivity target) {
    // Searching from the decor view covers every id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitAttestationActivity_ViewBinding(SubmitAttestationActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view is of another type, so the layout must keep all eleven ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerViewCertificates = Utils.findRequiredViewAsType(source, R.id.recycler_view_certificates, "field 'recyclerViewCertificates'", RecyclerView.class);
    target.recyclerViewStore = Utils.findRequiredViewAsType(source, R.id.recycler_view_store, "field 'recyclerViewStore'", RecyclerView.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", EditText.class);
    target.etPeopleName = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'etPeopleName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitAttestationActivity target = this.target;
    // Unbinding twice throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view; code touching one of these fields after
    // unbind sees null.
    target.ivBack = null;
    target.recyclerViewCertificates = null;
    target.recyclerViewStore = null;
    target.etStoreName = null;
    target.etPeopleName = null;
    target.etAddress = null;
    target.tvSubmit = null;
    target.tvLocationAddress = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvCode = null;
  }
}
