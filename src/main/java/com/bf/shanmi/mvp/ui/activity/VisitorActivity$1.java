package com.bf.shanmi.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.VisitorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * Row adapter. Rows must arrive grouped by status, because the section header is drawn only where
 * the status changes.
 */
class VisitorActivity$1 extends BaseQuickAdapter<VisitorBean, BaseViewHolder> {
   final VisitorActivity activity;

   VisitorActivity$1(VisitorActivity activity, int layoutResId, List data) {
      super(layoutResId, data);
      this.activity = activity;
   }

   /**
    * Listeners are attached again on every bind, because recycled views otherwise keep the
    * previous row's item.
    */
   protected void convert(BaseViewHolder helper, VisitorBean item) {
      LinearLayout item_root_view = helper.getView(R.id.item_root_view);
      ImageView iv_my_world_head = helper.getView(R.id.iv_my_world_head);
      TextView tv_my_world_nick = helper.getView(R.id.tv_my_world_nick);
      TextView tv_my_world_hope = helper.getView(R.id.tv_my_world_hope);
      ImageView iv_my_world_vip = helper.getView(R.id.iv_my_world_vip);
      TextView tv_my_world_job = helper.getView(R.id.tv_my_world_job);
      TextView tv_my_world_location = helper.getView(R.id.tv_my_world_location);
      ImageView iv_my_world_follow = helper.getView(R.id.iv_my_world_follow);
      LinearLayout ll_send_sms = helper.getView(R.id.ll_send_sms);
      LinearLayout ll_call_phone = helper.getView(R.id.ll_call_phone);
      ImageView iv_auth = helper.getView(R.id.iv_auth);
      ShanImageLoader.cornerWith(this.mContext, item.getAvatar(), iv_my_world_head, ShanCommonUtil.dip2px(8.0F));
      tv_my_world_nick.setText(item.getNickName());
      // The literal string "null" counts as missing, just like an empty value.
      if (!TextUtils.isEmpty(item.getIntro()) && !"null".equals(item.getIntro())) {
         tv_my_world_hope.setText(item.getIntro());
      } else {
         tv_my_world_hope.setText("这个人很懒，什么都没有留下！");
      }

      if (!TextUtils.isEmpty(item.getShowIcon()) && !"null".equals(item.getShowIcon())) {
         iv_auth.setVisibility(View.VISIBLE);
         ShanImageLoader.cornerWith(this.mContext, item.getShowIcon(), iv_auth, ShanCommonUtil.dip2px(8.0F));
      } else {
         iv_auth.setVisibility(View.GONE);
      }

      if (TextUtils.equals(item.getIsMember(), "1")) {
         iv_my_world_vip.setVisibility(View.VISIBLE);
         iv_my_world_vip.setImageResource(R.drawable.icon_new_vip);
      } else {
         iv_my_world_vip.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(item.getUserOccupation()) && !"null".equals(item.getUserOccupation())) {
         tv_my_world_job.setText(item.getUserOccupation());
      } else {
         tv_my_world_job.setText("暂无");
      }

      if (!TextUtils.isEmpty(item.getCityName()) && !"null".equals(item.getCityName())) {
         // A trailing "市" is dropped. For example, a four-character name ending in 市 shows as
         // three characters.
         if (item.getCityName().endsWith("市")) {
            tv_my_world_location.setText(item.getCityName().substring(0, item.getCityName().length() - 1));
         } else {
            tv_my_world_location.setText(item.getCityName());
         }
      } else {
         tv_my_world_location.setText("暂无");
      }

      if (!ShanCommonUtil.checkSelf(item.getUserId())) {
         iv_my_world_follow.setVisibility(View.VISIBLE);
         byte followState = -1;
         // A one-character string hashes to its character code, so 48 to 51 stand for "0" to "3",
         // and equals() confirms the match. Follow type must not be null here.
         switch(item.getFollowType().hashCode()) {
         case 48:
            if (item.getFollowType().equals("0")) {
               followState = 1;
            }
            break;
         case 49:
            if (item.getFollowType().equals("1")) {
               followState = 2;
            }
            break;
         case 50:
            if (item.getFollowType().equals("2")) {
               followState = 3;
            }
            break;
         case 51:
            if (item.getFollowType().equals("3")) {
               followState = 0;
            }
         }

         // "3" and "0" keep the follow button visible, while "1" and "2" hide it. Any other value
         // leaves it visible.
         switch(followState) {
         case 0:
         case 1:
            iv_my_world_follow.setVisibility(View.VISIBLE);
            break;
         case 2:
         case 3:
            iv_my_world_follow.setVisibility(View.INVISIBLE);
         }
      } else {
         iv_my_world_follow.setVisibility(View.INVISIBLE);
      }

      iv_my_world_follow.setOnClickListener(new VisitorActivity$1$1(this, item));
      ll_call_phone.setOnClickListener(new VisitorActivity$1$2(this, item));
      ll_send_sms.setOnClickListener(new VisitorActivity$1$3(this, item));
      ImageView iv_more = helper.getView(R.id.iv_more);
      TextView tv_time = helper.getView(R.id.tv_time);
      // The header shows on the first row and wherever status differs from the row above.
      if (helper.getAdapterPosition() == 0) {
         tv_time.setVisibility(View.VISIBLE);
      } else if (item.getStatus() == this.activity.baseQuickAdapter.getData().get(helper.getAdapterPosition() - 1).getStatus()) {
         tv_time.setVisibility(View.GONE);
      } else {
         tv_time.setVisibility(View.VISIBLE);
      }

      // Status 2 is labelled "历史"; every other status is labelled "最近".
      if (item.getStatus() == 2) {
         tv_time.setText("历史");
      } else {
         tv_time.setText("最近");
      }

      iv_more.setOnClickListener(new VisitorActivity$1$4(this, item, helper));
   }
}
