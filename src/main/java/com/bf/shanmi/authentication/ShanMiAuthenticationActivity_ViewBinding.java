/*
 * Binds the six views that ShanMiAuthenticationActivity reads and writes to its fields by resource
 * id. The ButterKnife helpers throw, naming the quoted field, when an id is missing from the
 * layout or the view has another type. The activity's addListener and its status labels use these
 * fields, so binding must finish before them. unbind clears the target reference and all six
 * fields; a second call throws IllegalStateException.
 */
package com.bf.shanmi.authentication;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class ShanMiAuthenticationActivity_ViewBinding implements Unbinder {
  private ShanMiAuthenticationActivity target;

  public ShanMiAuthenticationActivity_ViewBinding(ShanMiAuthenticationActivity target) {
    // Searches the activity's whole window, so its content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ShanMiAuthenticationActivity_ViewBinding(ShanMiAuthenticationActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.cardViewPersonal = Utils.findRequiredViewAsType(source, R.id.card_view_personal, "field 'cardViewPersonal'", CardView.class);
    target.cardViewBusiness = Utils.findRequiredViewAsType(source, R.id.card_view_business, "field 'cardViewBusiness'", CardView.class);
    target.cardViewMechanism = Utils.findRequiredViewAsType(source, R.id.card_view_mechanism, "field 'cardViewMechanism'", CardView.class);
    target.tvBusinessStatus = Utils.findRequiredViewAsType(source, R.id.tv_business_status, "field 'tvBusinessStatus'", TextView.class);
    target.tvPersonalState = Utils.findRequiredViewAsType(source, R.id.tv_personal_state, "field 'tvPersonalState'", TextView.class);
  }

  @Override
  public void unbind() {
    ShanMiAuthenticationActivity target = this.target;
    // Because target is nulled before the fields are cleared, only the first unbind call can
    // succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.cardViewPersonal = null;
    target.cardViewBusiness = null;
    target.cardViewMechanism = null;
    target.tvBusinessStatus = null;
    target.tvPersonalState = null;
  }
}
