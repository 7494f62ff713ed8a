/*
 * Binds a WomanViewHolder's fields to views in its row layout and clears them again.
 * ButterKnife.bind locates this class by the holder's binary class name plus _ViewBinding, and the
 * constructor fills all thirteen fields with Utils.findRequiredViewAsType, which throws if an id
 * is absent or of the wrong type. unbind nulls the same fields and can succeed only once.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class RecommendPeopleAdapter$WomanViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Bound holder; unbind sets it to null so that a second unbind is detected.
   */
  private RecommendPeopleAdapter.WomanViewHolder target;
  
  public RecommendPeopleAdapter$WomanViewHolder_ViewBinding(RecommendPeopleAdapter.WomanViewHolder target, View view)
  {
    this.target = target;
    // Writes the holder's own itemView field, which hides RecyclerView's itemView; the woman
    // layout ids carry no trailing 1. The quoted text names the field in the exception message if
    // the view is missing.
    target.itemView = Utils.findRequiredViewAsType(view, R.id.item_root_view, "field 'itemView'", LinearLayout.class);
    target.iv_my_world_head = Utils.findRequiredViewAsType(view, R.id.iv_my_world_head, "field 'iv_my_world_head'", ImageView.class);
    target.tv_my_world_nick = Utils.findRequiredViewAsType(view, R.id.tv_my_world_nick, "field 'tv_my_world_nick'", TextView.class);
    target.tv_my_world_hope = Utils.findRequiredViewAsType(view, R.id.tv_my_world_hope, "field 'tv_my_world_hope'", TextView.class);
    target.iv_my_world_vip = Utils.findRequiredViewAsType(view, R.id.iv_my_world_vip, "field 'iv_my_world_vip'", ImageView.class);
    target.tv_my_world_job = Utils.findRequiredViewAsType(view, R.id.tv_my_world_job, "field 'tv_my_world_job'", TextView.class);
    target.ll_my_world_location = Utils.findRequiredViewAsType(view, R.id.ll_my_world_location, "field 'll_my_world_location'", LinearLayout.class);
    target.tv_my_world_location = Utils.findRequiredViewAsType(view, R.id.tv_my_world_location, "field 'tv_my_world_location'", TextView.class);
    target.iv_my_world_sex = Utils.findRequiredViewAsType(view, R.id.iv_my_world_sex, "field 'iv_my_world_sex'", ImageView.class);
    target.iv_my_world_follow = Utils.findRequiredViewAsType(view, R.id.iv_my_world_follow, "field 'iv_my_world_follow'", ImageView.class);
    target.ivSendSms = Utils.findRequiredViewAsType(view, R.id.iv_send_sms, "field 'ivSendSms'", ImageView.class);
    target.ivCallPhone = Utils.findRequiredViewAsType(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    target.ivAuth = Utils.findRequiredViewAsType(view, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    RecommendPeopleAdapter.WomanViewHolder target = this.target;
    if (target != null)
    {
      // Nulled before the fields, so any later unbind reaches the exception.
      this.target = null;
      target.itemView = null;
      target.iv_my_world_head = null;
      target.tv_my_world_nick = null;
      target.tv_my_world_hope = null;
      target.iv_my_world_vip = null;
      target.tv_my_world_job = null;
      target.ll_my_world_location = null;
      target.tv_my_world_location = null;
      target.iv_my_world_sex = null;
      target.iv_my_world_follow = null;
      target.ivSendSms = null;
      target.ivCallPhone = null;
      target.ivAuth = null;
      return;
    }
    // Only reached when unbind runs again after an earlier call.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
