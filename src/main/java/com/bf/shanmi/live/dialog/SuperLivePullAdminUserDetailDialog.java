/*
 * Shows a bottom sheet with a live-room user's profile and, depending on the permission entries
 * passed in, lets the viewer follow or unfollow, mute or unmute, and remove that user. show()
 * hides the mute and remove controls and asks the presenter for the user's details, with this
 * dialog as the message target. The reply comes back through handleMessage, which stores the
 * entity and runs initView to fill the views and wire the buttons. Each button changes the stored
 * entity and its icon at once and hands the request to the presenter without waiting for a reply.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.live.entity.LiveInfoAdminEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.presenter.SuperLivePullPresenter;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.DialogView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Acts as an IView, so presenter replies for this dialog's requests are delivered to handleMessage
 * and showMessage.
 */
public class SuperLivePullAdminUserDetailDialog implements IView {

    private Context mContext;
    private SuperLivePullPresenter mPresenter;
    private DialogView dialogView;

    private View vView;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvAttentionNum;
    private TextView tvFansNum;
    private ImageView ivAttention;
    private ImageView ivMute;
    private ImageView ivRemove;
    private TextView tvMuteShow;
    private TextView tvRemoveShow;

    /**
     * Room id sent with the mute, unmute and remove requests.
     */
    private String liveInfoId;
    /**
     * Chat room id sent with the user-detail query.
     */
    private String chatroom;
    /**
     * Permission entries: type 1 grants the mute control and type 2 the remove control; other
     * types have no effect here.
     */
    private List<LiveInfoAdminEntity> liveInfoAdminEntities;
    /**
     * Null until the detail reply arrives, so initView and every button handler depend on
     * handleMessage having stored it first.
     */
    private LiveInfoUserDetailEntity liveInfoUserDetailEntity;

    public SuperLivePullAdminUserDetailDialog(Context context, SuperLivePullPresenter mPresenter, String liveInfoId, String chatroom, List<LiveInfoAdminEntity> liveInfoAdminEntities) {
        this.mContext = context;
        this.mPresenter = mPresenter;
        this.liveInfoId = liveInfoId;
        this.chatroom = chatroom;
        this.liveInfoAdminEntities = liveInfoAdminEntities;
        // The view fields are only assigned inside convert, so they stay null until DialogView
        // calls it.
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_push_admin_user_detail, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View v) {

                vView = v.findViewById(R.id.vView);
                ivHead = v.findViewById(R.id.ivHead);
                tvName = v.findViewById(R.id.tvName);
                tvAttentionNum = v.findViewById(R.id.tvAttentionNum);
                tvFansNum = v.findViewById(R.id.tvFansNum);
                ivAttention = v.findViewById(R.id.ivAttention);
                ivMute = v.findViewById(R.id.ivMute);
                tvMuteShow = v.findViewById(R.id.tvMuteShow);
                ivRemove = v.findViewById(R.id.ivRemove);
                tvRemoveShow = v.findViewById(R.id.tvRemoveShow);

                // Tapping the area outside the card closes the dialog.
                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // "0" means the user is not in the chat room, so mute and remove stay hidden. A value
        // other than "0" or "1" also leaves them as show() set them, which is hidden.
        if (TextUtils.equals("0", liveInfoUserDetailEntity.getInChatroom())) {
            ivMute.setVisibility(View.GONE);
            tvMuteShow.setVisibility(View.GONE);
            ivRemove.setVisibility(View.GONE);
            tvRemoveShow.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", liveInfoUserDetailEntity.getInChatroom())) {
            //判断是否有禁言和踢人权限
            for (int i = 0; i < liveInfoAdminEntities.size(); i++) {
                // The loop only ever reveals controls and never hides them. With entries of types
                // {1, 2} both controls appear; with {2} only remove appears.
                if (liveInfoAdminEntities.get(i).getType() == 1) {
                    ivMute.setVisibility(View.VISIBLE);
                    tvMuteShow.setVisibility(View.VISIBLE);
                }
                if (liveInfoAdminEntities.get(i).getType() == 2) {
                    ivRemove.setVisibility(View.VISIBLE);
                    tvRemoveShow.setVisibility(View.VISIBLE);
                }
            }
        }
        ShanImageLoader.defaultWith(mContext, liveInfoUserDetailEntity.getAvatar(), ivHead);
        tvName.setText(liveInfoUserDetailEntity.getNickName());
        tvFansNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFansNum()));
        tvAttentionNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFollowNum()));

        // The follow button is hidden when the profile belongs to the logged-in user.
        if (!TextUtils.equals(liveInfoUserDetailEntity.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            ivAttention.setVisibility(View.VISIBLE);
            // Status "1" and "2" both count as followed and share one icon; any other value,
            // including null, shows the not-followed icon.
            if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus())) {
                ivAttention.setImageResource(R.drawable.live_icon_user_attention);
            } else if (TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                ivAttention.setImageResource(R.drawable.live_icon_user_attention);
            } else {
                ivAttention.setImageResource(R.drawable.live_icon_user_attention_no);
            }
        } else {
            ivAttention.setVisibility(View.GONE);
        }

        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VideoUtil.toFollow gives the next status as an int, which is stored back as a
                // string so the checks below and the next click read the new value.
                int attentionStatus = VideoUtil.toFollow(liveInfoUserDetailEntity.getAttentionStatus());
                liveInfoUserDetailEntity.setAttentionStatus(String.valueOf(attentionStatus));
                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus())) {
                    ivAttention.setImageResource(R.drawable.live_icon_user_attention);
                } else if (TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    ivAttention.setImageResource(R.drawable.live_icon_user_attention);
                } else {
                    ivAttention.setImageResource(R.drawable.live_icon_user_attention_no);
                }

                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus())) {
                    ToastUtils.showLong(mContext, "关注成功");
                } else if (TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    ToastUtils.showLong(mContext, "关注成功");
                } else {
                    ToastUtils.showLong(mContext, "取消关注");
                }
                // The follow request is sent after the local status and icon have already been
                // switched.
                mPresenter.attention(Message.obtain(SuperLivePullAdminUserDetailDialog.this, "msg"), liveInfoUserDetailEntity.getUserId());

                // The fans count must be a decimal integer string, or parseInt throws. Example:
                // "10" with the new status "1" becomes "11"; with a not-followed status it becomes
                // "9".
                int fansNum = Integer.parseInt(liveInfoUserDetailEntity.getFansNum());
                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus()) || TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    liveInfoUserDetailEntity.setFansNum("" + (fansNum + 1));
                } else {
                    liveInfoUserDetailEntity.setFansNum("" + (fansNum - 1));
                }
                // After a click the count is shown through CommenUtils.toNumber, as on first display.
                tvFansNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFansNum()));
            }
        });


        // The icon reflects the mute state as it was when the detail reply was received.
        if (TextUtils.equals("0", liveInfoUserDetailEntity.getGagStatus())) {//获取用户的禁言状态（0-未禁言，1-禁言中）
            ivMute.setImageResource(R.drawable.live_icon_user_mute_no);
        } else {
            ivMute.setImageResource(R.drawable.live_icon_user_mute);
        }

        ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous state decides which request is sent. Example: "0" is set to "1" and
                // doUserGag runs; "1", or any other value, is set to "0" and cancelUserGag runs.
                if (TextUtils.equals("0", liveInfoUserDetailEntity.getGagStatus())) {//获取用户的禁言状态（0-未禁言，1-禁言中）
                    liveInfoUserDetailEntity.setGagStatus("1");
                    mPresenter.doUserGag(Message.obtain(SuperLivePullAdminUserDetailDialog.this, "msg"), liveInfoId, liveInfoUserDetailEntity.getUserId());
                } else {
                    liveInfoUserDetailEntity.setGagStatus("0");
                    mPresenter.cancelUserGag(Message.obtain(SuperLivePullAdminUserDetailDialog.this, "msg"), liveInfoId, liveInfoUserDetailEntity.getUserId());
                }
                // The icon is refreshed from the state that was just written, so it shows the new
                // state.
                if (TextUtils.equals("0", liveInfoUserDetailEntity.getGagStatus())) {//获取用户的禁言状态（0-未禁言，1-禁言中）
                    ivMute.setImageResource(R.drawable.live_icon_user_mute_no);
                } else {
                    ivMute.setImageResource(R.drawable.live_icon_user_mute);
                }
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the remove request and closes the sheet right away.
                mPresenter.doUserBlock(Message.obtain(SuperLivePullAdminUserDetailDialog.this, "msg"), liveInfoId, liveInfoUserDetailEntity.getUserId());
                dismiss();
            }
        });
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A reply with what code 1000 is expected to carry a LiveInfoUserDetailEntity in obj;
            // a different object type would make the cast throw.
            case 1000:
                liveInfoUserDetailEntity = (LiveInfoUserDetailEntity) msg.obj;
                initView();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the sheet for the given user and starts the detail query; the content is filled in
     * later, when the reply arrives.
     */
    public void show(String userId) {
        dialogView.show();
        dialogView.setCancelable(true);

        // Resets mute and remove to hidden each time, so initView, which only reveals them, starts
        // from a clean state.
        ivMute.setVisibility(View.GONE);
        tvMuteShow.setVisibility(View.GONE);
        ivRemove.setVisibility(View.GONE);
        tvRemoveShow.setVisibility(View.GONE);

        // Message.obtain binds this dialog as the target, so the presenter's reply is routed back
        // to handleMessage.
        mPresenter.queryUserInfo(Message.obtain(this, "msg"), chatroom, userId);
    }

    /**
     * Closes the sheet only if it is showing, so calling it twice is harmless.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

}
