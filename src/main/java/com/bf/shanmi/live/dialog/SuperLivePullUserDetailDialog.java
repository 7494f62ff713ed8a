/*
 * Shows a bottom-sheet card for one user in a live room. The DialogView inflates the layout and
 * binds the view fields. show() opens the card and asks SuperLivePullPresenter for the user's
 * details, and handleMessage receives them and calls initView to fill the card and wire its
 * buttons. The follow button toggles the status locally, updates the label, toast and fan count,
 * then sends the attention request through the presenter. Avatar taps, anchor-side reports and
 * follow changes are passed out through optional listeners set by the caller.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.presenter.SuperLivePullPresenter;
import com.bf.shanmi.mvp.ui.activity.ReportingOthersListActivity;
import com.bf.shanmi.view.widget.CircleImageView;
import com.bf.shanmi.view.widget_new.DialogView;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 展示个人信息的弹框
 */
public class SuperLivePullUserDetailDialog implements IView {
    private Context mContext;
    private DialogView dialogView;
    /**
     * chatroom and userId are sent with queryUserInfo in show(); userId is also the id given to
     * the head and follow listeners, not the id in the loaded entity.
     */
    private String chatroom = "";
    private String userId = "";
    private int isAnchor = 0;//0否1是当前用户是否是主播
    private SuperLivePullPresenter mPresenter;
    /**
     * Null until the presenter's reply arrives in handleMessage; initView and every click handler
     * it installs read and change this object.
     */
    private LiveInfoUserDetailEntity liveInfoUserDetailEntity;

    private View vView;
    private CircleImageView ivHead;
    private TextView tvReport;
    private TextView tvName;
    private TextView tvAttentionNum;
    private TextView tvFansNum;
    private TextView tvAttention;

    public SuperLivePullUserDetailDialog(Context context, SuperLivePullPresenter presenter, String chatroom, String userId) {
        mContext = context;
        mPresenter = presenter;
        this.chatroom = chatroom;
        this.userId = userId;
        // convert binds the view fields that initView later uses, so the card can only be filled
        // after this layout has been converted; tapping vView closes the dialog.
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_user_detail, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                vView = view.findViewById(R.id.vView);
                ivHead = view.findViewById(R.id.ivHead);
                tvReport = view.findViewById(R.id.tvReport);
                tvName = view.findViewById(R.id.tvName);
                tvAttentionNum = view.findViewById(R.id.tvAttentionNum);
                tvFansNum = view.findViewById(R.id.tvFansNum);
                tvAttention = view.findViewById(R.id.tvAttention);
                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
    }

    /**
     * Called from handleMessage when details arrive; it fills the card and reinstalls the click
     * handlers, which all work on the entity loaded last.
     */
    private void initView() {
        ShanImageLoader.defaultWith(mContext, liveInfoUserDetailEntity.getAvatar(), ivHead);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadClickListener != null) onHeadClickListener.onHead(userId);
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting oneself is refused with a toast and the dialog stays open; both other
                // paths close it afterwards.
                if (liveInfoUserDetailEntity.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    ToastUtils.showLong(mContext, "不能投诉自己");
                } else {
                    if (isAnchor == 1) {//当前用户观看主播自己的ui
                        if (onReportClickListener != null) onReportClickListener.onReport();
                    } else {//其他人看主播
                        // Other viewers go straight to the report screen, which receives the shown
                        // user's id as reportUserId.
                        mContext.startActivity(new Intent(mContext, ReportingOthersListActivity.class)
                                .putExtra("reportUserId", liveInfoUserDetailEntity.getUserId()));
                    }
                    dismiss();

                }
            }
        });
        tvName.setText(liveInfoUserDetailEntity.getNickName());
        tvFansNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFansNum()));
        tvAttentionNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFollowNum()));
        // The follow button appears only for other users; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (!TextUtils.equals(liveInfoUserDetailEntity.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            tvAttention.setVisibility(View.VISIBLE);
            // Statuses "1" and "2" both count as followed and get a grey label; anything else,
            // including null, shows the orange follow prompt.
            if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus())) {
                tvAttention.setText("已关注");
                tvAttention.setTextColor(Color.parseColor("#C8C8C8"));
            } else if (TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                tvAttention.setText("已关注");
                tvAttention.setTextColor(Color.parseColor("#C8C8C8"));
            } else {
                tvAttention.setText("+ 关注");
                tvAttention.setTextColor(Color.parseColor("#FF9F00"));
            }
        } else {
            tvAttention.setVisibility(View.INVISIBLE);
        }
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new status from VideoUtil.toFollow is stored first, so the label, toast,
                // listener call and fan count below all follow it without waiting for a server
                // reply.
                int toFollow = VideoUtil.toFollow(liveInfoUserDetailEntity.getAttentionStatus());
                liveInfoUserDetailEntity.setAttentionStatus(String.valueOf(toFollow));
                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus())) {
                    tvAttention.setText("已关注");
                    tvAttention.setTextColor(Color.parseColor("#C8C8C8"));
                } else if (TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    tvAttention.setText("已关注");
                    tvAttention.setTextColor(Color.parseColor("#C8C8C8"));
                } else {
                    tvAttention.setText("+ 关注");
                    tvAttention.setTextColor(Color.parseColor("#FF9F00"));
                }
                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus())) {
                    ToastUtils.showShort(mContext, "关注成功");
                } else if (TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    ToastUtils.showShort(mContext, "关注成功");
                } else {
                    ToastUtils.showShort(mContext, "取消关注");
                }
                // Sends the follow toggle for the shown user's id, with a Message addressed to
                // this dialog.
                mPresenter.attention(Message.obtain(SuperLivePullUserDetailDialog.this, "msg"), liveInfoUserDetailEntity.getUserId());
                if (onViewClickListener != null)
                    onViewClickListener.onClick(userId, liveInfoUserDetailEntity.getAttentionStatus());
                // The fan count is adjusted locally by one: fansNum "41" becomes "42" when the new
                // status is "1" or "2", and "40" otherwise. The stored value must be a plain
                // integer string or parseInt throws.
                int parseInt = Integer.parseInt(liveInfoUserDetailEntity.getFansNum());
                if (TextUtils.equals("1", liveInfoUserDetailEntity.getAttentionStatus()) || TextUtils.equals("2", liveInfoUserDetailEntity.getAttentionStatus())) {
                    parseInt = parseInt + 1;
                    liveInfoUserDetailEntity.setFansNum(parseInt + "");
                } else {
                    parseInt = parseInt - 1;
                    liveInfoUserDetailEntity.setFansNum(parseInt + "");
                }
                tvFansNum.setText(CommenUtils.toNumber(liveInfoUserDetailEntity.getFansNum()));
            }
        });
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showLong(mContext, s);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 1000 is acted on; obj is taken as the user detail, and initView rebuilds the
        // card from it.
        if (message.what == 1000) {
            liveInfoUserDetailEntity = (LiveInfoUserDetailEntity) message.obj;
            initView();
        }
    }

    /**
     * The dialog opens before the query, so the layout shows unfilled until handleMessage receives
     * the details.
     */
    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        mPresenter.queryUserInfo(Message.obtain(SuperLivePullUserDetailDialog.this, "msg"), chatroom, userId);
    }

    public void dismiss() {
        // The isShowing guard makes calls on an already closed dialog do nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * Read when the report button is tapped, not when the card is built, so it can be set at any
     * time before that tap.
     */
    public void setIsAnchor(int anchor) {
        isAnchor = anchor;
    }

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Receives the dialog's userId and the status after a follow toggle, e.g. "1" right after
     * following.
     */
    public interface OnViewClickListener {
        void onClick(String userId, String attentionStatus);
    }

    private OnHeadClickListener onHeadClickListener;

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }

    /**
     * Called with the dialog's userId when the avatar is tapped; the dialog stays open.
     */
    public interface OnHeadClickListener {
        void onHead(String userId);
    }

    private OnReportClickListener onReportClickListener;

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    //当前用户是否是主播的点击投诉
    public interface OnReportClickListener {
        void onReport();
    }
}
