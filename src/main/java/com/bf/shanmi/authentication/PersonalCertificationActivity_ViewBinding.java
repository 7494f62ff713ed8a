/*
 * Binds the activity's thirteen view fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. Each field goes through findRequiredViewAsType, so a missing view
 * or a wrong type fails during binding and names the field.
 */
package com.bf.shanmi.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which makes a second unbind throw.
   */
  private PersonalCertificationActivity target;

  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rtPersonal = Utils.findRequiredViewAsType(source, R.id.rt_personal, "field 'rtPersonal'", RelativeLayout.class);
    target.rtSendWork = Utils.findRequiredViewAsType(source, R.id.rt_send_work, "field 'rtSendWork'", RelativeLayout.class);
    target.rtBindPhone = Utils.findRequiredViewAsType(source, R.id.rt_bind_phone, "field 'rtBindPhone'", RelativeLayout.class);
    target.rlDetection = Utils.findRequiredViewAsType(source, R.id.rl_detection, "field 'rlDetection'", RelativeLayout.class);
    target.tvPersonalGo = Utils.findRequiredViewAsType(source, R.id.tv_personal_go, "field 'tvPersonalGo'", TextView.class);
    target.tvPersonalState = Utils.findRequiredViewAsType(source, R.id.tv_personal_state, "field 'tvPersonalState'", TextView.class);
    target.tvPersonalTestGo = Utils.findRequiredViewAsType(source, R.id.tv_personal_test_go, "field 'tvPersonalTestGo'", TextView.class);
    target.tvPersonalTestState = Utils.findRequiredViewAsType(source, R.id.tv_personal_test_state, "field 'tvPersonalTestState'", TextView.class);
    target.tvBindPhoneGo = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_go, "field 'tvBindPhoneGo'", TextView.class);
    target.tvBindPhoneState = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_state, "field 'tvBindPhoneState'", TextView.class);
    target.tvSendWorkGo = Utils.findRequiredViewAsType(source, R.id.tv_send_work_go, "field 'tvSendWorkGo'", TextView.class);
    target.tvSendWorkState = Utils.findRequiredViewAsType(source, R.id.tv_send_work_state, "field 'tvSendWorkState'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalCertificationActivity target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.ivBack = null;
    target.rtPersonal = null;
    target.rtSendWork = null;
    target.rtBindPhone = null;
    target.rlDetection = null;
    target.tvPersonalGo = null;
    target.tvPersonalState = null;
    target.tvPersonalTestGo = null;
    target.tvPersonalTestState = null;
    target.tvBindPhoneGo = null;
    target.tvBindPhoneState = null;
    target.tvSendWorkGo = null;
    target.tvSendWorkState = null;
  }
}
