/*
 * Shows a bottom-sheet profile card for one user in a live room, with follow, mute, remove and
 * lianmai actions. show(userId) opens the sheet and asks the presenter for that user's details,
 * passing this dialog as the message target. The presenter answers through handleMessage with what
 * 1000, which stores the entity and calls initView to fill the views and attach the click
 * handlers. Each action changes the stored entity and its icon at once, then sends the matching
 * presenter request. Lianmai is handed to whoever registered through setOnViewClickListener.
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
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.presenter.SuperLivePushPresenter;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.DialogView;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SuperLivePushUserDetailDialog implements IView {
    private Context mContext;
    private DialogView dialogView;

    /**
     * Every request passes Message.obtain(this, ...), so presenter responses come back to this
     * dialog's handleMessage.
     */
    private SuperLivePushPresenter mPresenter;

    /**
     * liveInfoId goes with the gag and block requests. chatroom is used only by the user-info
     * query in show.
     */
    private String liveInfoId;
    private String chatroom;

    public SuperLivePushUserDetailDialog(Context context, SuperLivePushPresenter presenter, String liveInfoId, String chatroom) {
        this.mContext = context;
        this.mPresenter = presenter;
        this.liveInfoId = liveInfoId;
        this.chatroom = chatroom;

        // convert assigns every view field that initView dereferences, so initView cannot run on
        // views that convert has not bound. A tap on vView closes the sheet.
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_push_user_detail, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {

                vView = view.findViewById(R.id.vView);
                ivHead = view.findViewById(R.id.ivHead);
                tvName = view.findViewById(R.id.tvName);
                tvAttentionNum = view.findViewById(R.id.tvAttentionNum);
                tvFansNum = view.findViewById(R.id.tvFansNum);
                ivAttention = view.findViewById(R.id.ivAttention);
                ivMute = view.findViewById(R.id.ivMute);
                tvMuteShow = view.findViewById(R.id.tvMuteShow);
                ivRemove = view.findViewById(R.id.ivRemove);
                tvRemoveShow = view.findViewById(R.id.tvRemoveShow);
                ivLianmai = view.findViewById(R.id.ivLianmai);
                tvLianmaiShow = view.findViewById(R.id.tvLianmaiShow);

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
     * Null until the first what-1000 message arrives. initView and every click handler read it,
     * and the handlers also change it in place.
     */
    private LiveInfoUserDetailEntity liveInfoUserDetailEntity;

    private View vView;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvAttentionNum;
    private TextView tvFansNum;
    private ImageView ivAttention;
    private ImageView ivMute;
    private TextView tvMuteShow;
    private ImageView ivRemove;
    private TextView tvRemoveShow;
    private ImageView ivLianmai;
    private TextView tvLianmaiShow;

    private void initView() {
        // An inChatroom value of "0" hides the mute, remove and lianmai controls, and "1" shows
        // them. Any other value leaves them as they were last set, which can come from a
        // previously shown user because the instance is reused.
        if (TextUtils.equals("0", liveInfoUserDetailEntity.getInChatroom())) {
            ivMute.setVisibility(View.GONE);
            tvMuteShow.setVisibility(View.GONE);
            ivRemove.setVisibility(View.GONE);
            tvRemoveShow.setVisibility(View.GONE);
            ivLianmai.setVisibility(View.GONE);
            tvLianmaiShow.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", liveInfoUserDetailEntity.getInChatroom())) {
            ivMute.setVisibility(View.VISIBLE);
            tvMuteShow.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.VISIBLE);
            tvRemoveShow.setVisibility(View.VISIBLE);
            ivLianmai.setVisibility(View.VISIBLE);
            tvLianmaiShow.setVisibility(View.VISIBLE);
        }

        ShanImageLoader.defaultWith(mContext, liveInfoUserDetailEntity.getAvatar(), ivHead);
        tvName.setText(liveInfoUserDetailEntity.getNickName());
        tvFansNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFansNum()));
        tvAttentionNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFollowNum()));


        // The follow button is hidden when the shown user is the logged-in user, so nobody can
        // follow themselves.
        if (!TextUtils.equals(liveInfoUserDetailEntity.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            ivAttention.setVisibility(View.VISIBLE);
            // Attention statuses "1" and "2" both draw the followed icon. Any other value,
            // including null, draws the not-followed icon.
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

        // setOnClickListener replaces the previous handler, so re-running initView for a new user
        // does not stack listeners.
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VideoUtil.toFollow derives the next status from the current one. That status is
                // stored before the icon and toast below read it back.
                int status = VideoUtil.toFollow(liveInfoUserDetailEntity.getAttentionStatus());
                liveInfoUserDetailEntity.setAttentionStatus(String.valueOf(status));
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

                // The request goes out after the local state has already changed. handleMessage
                // reacts only to what 1000, so this dialog does not change the entity when the
                // response comes back.
                mPresenter.attention(Message.obtain(SuperLivePushUserDetailDialog.this, "msg"), liveInfoUserDetailEntity.getUserId());


                // Integer.parseInt throws on a count that is not an integer. Worked example:
                // fansNum "12" becomes "13" when the new status is "1" or "2", and becomes "11"
                // otherwise.
                int num = Integer.parseInt(liveInfoUserDetailEntity.getFansNum());
                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus()) || TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    liveInfoUserDetailEntity.setFansNum(num + 1 + "");
                } else {
                    liveInfoUserDetailEntity.setFansNum(num - 1 + "");
                }
                tvFansNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFansNum()));
            }
        });

        // A gagStatus of "0" means not muted. Any other value is treated as muted.
        if (TextUtils.equals("0", liveInfoUserDetailEntity.getGagStatus())) {
            ivMute.setImageResource(R.drawable.live_icon_user_mute_no);
        } else {
            ivMute.setImageResource(R.drawable.live_icon_user_mute);
        }
        ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the state. "0" becomes "1" and calls doUserGag, and anything else
                // becomes "0" and calls cancelUserGag. The icon is then redrawn from the new
                // value.
                if (TextUtils.equals("0", liveInfoUserDetailEntity.getGagStatus())) {
                    liveInfoUserDetailEntity.setGagStatus("1");
                    mPresenter.doUserGag(Message.obtain(SuperLivePushUserDetailDialog.this, "msg"), liveInfoId, liveInfoUserDetailEntity.getUserId());
                } else {
                    liveInfoUserDetailEntity.setGagStatus("0");
                    mPresenter.cancelUserGag(Message.obtain(SuperLivePushUserDetailDialog.this, "msg"), liveInfoId, liveInfoUserDetailEntity.getUserId());
                }

                if (TextUtils.equals("0", liveInfoUserDetailEntity.getGagStatus())) {
                    ivMute.setImageResource(R.drawable.live_icon_user_mute_no);
                } else {
                    ivMute.setImageResource(R.drawable.live_icon_user_mute);
                }
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the block request and closes the sheet straight away, without waiting for
                // a response.
                mPresenter.doUserBlock(Message.obtain(SuperLivePushUserDetailDialog.this, "msg"), liveInfoId, liveInfoUserDetailEntity.getUserId());
                dismiss();
            }
        });

        ivLianmai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. The sheet closes whether or not one is registered.
                if (onViewClickListener != null) {
                    onViewClickListener.onLianmai(liveInfoUserDetailEntity);
                }
                dismiss();
            }
        });
    }

    /**
     * No loading indicator is shown for the detail query.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(Message value) {
        // 1000: user detail info loaded
        if (value.what == 1000) {
            // Any message whose what is not 1000 is ignored. Each detail load rebinds every view
            // and handler.
            LiveInfoUserDetailEntity data = (LiveInfoUserDetailEntity) value.obj;
            liveInfoUserDetailEntity = data;
            initView();
        }
    }

    /**
     * The sheet opens before the query returns, so until the response arrives the views still hold
     * whatever the last initView put there.
     */
    public void show(String userId) {
        dialogView.show();
        dialogView.setCancelable(true);
        mPresenter.queryUserInfo(Message.obtain(this, "msg"), chatroom, userId);
    }

    /**
     * Guarded so that calling it while hidden does nothing. Several handlers call it after they
     * act.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public interface OnViewClickListener {
        void onLianmai(LiveInfoUserDetailEntity data);
    }

    /**
     * Null until setOnViewClickListener is called. The lianmai handler checks for that.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
