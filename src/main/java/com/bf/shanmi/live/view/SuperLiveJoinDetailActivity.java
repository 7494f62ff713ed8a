/*
 * Drives a pay-to-watch flow through one presenter and one message callback. initData reads
 * subscribeId from the intent and requests the detail. handleMessage then switches on what: the
 * detail case fills the views and arms the button, and the button sends payAndSubscribe with the
 * entity's id. The pay result either starts SuperLivePullActivity and closes this page, or shows a
 * toast. A balance shortfall shows a recharge dialog, which is created once and kept in a field.
 */
package com.bf.shanmi.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.dialog.SuperLivePullGiftRechargeDialog;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.presenter.SuperLiveJoinDetailPresenter;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Detail of a priced live (or reservation) identified by subscribeId. Response 1000 fills the
 * page. The button pays and reserves; response 8502 opens the live room once paid, 8504 means the
 * balance is too low and offers the recharge page.
 */
public class SuperLiveJoinDetailActivity extends BaseActivity<SuperLiveJoinDetailPresenter> implements IView {

    // Bound by SuperLiveJoinDetailActivity_ViewBinding
    ImageView ivBack;
    /**
     * Populated only when the detail response arrives.
     */
    ImageView ivLiveCover;
    TextView tvLiveTitle;
    TextView tvLiveType;
    TextView tvLiveTime;
    TextView tvLiveDescription;
    TextView tvLivePrompt;
    TextView tvLiveReservation;

    /**
     * Stays empty when the intent has no "subscribeId" extra, and the detail request is still sent
     * with it.
     */
    private String subscribeId = "";
    /**
     * The button reads this field when clicked, so it pays for the most recently loaded detail.
     */
    private LiveReservationDetailEntity liveReservationDetailEntity;
    /**
     * Created on the first shortfall response and kept for the rest of the page's life.
     */
    private SuperLivePullGiftRechargeDialog superLivePullGiftRechargeDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        // The status bar mode is set here and released in onDestroy.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.live_activity_join_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("subscribeId")) {
            subscribeId = intent.getStringExtra("subscribeId");
        }

        // The result arrives in handleMessage as what 1000.
        mPresenter.subscribeDetail(Message.obtain(this, "msg"), subscribeId);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public SuperLiveJoinDetailPresenter obtainPresenter() {
        return new SuperLiveJoinDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        // Shows the back-cancellable loading dialog.
        LoadingBackDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Cancels both loading helpers, so whichever kind is showing is closed.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                liveReservationDetailEntity = (LiveReservationDetailEntity) message.obj;
                // With a null detail the views stay empty and the button gets no listener, so
                // nothing can be paid.
                if (liveReservationDetailEntity == null) {
                    return;
                }
                ShanImageLoader.cornerWith(this, liveReservationDetailEntity.getCover(), ivLiveCover, 4);
                tvLiveTitle.setText(liveReservationDetailEntity.getLiveName());
                // A price of 50 renders as "付费直播：50阳光"; the same value feeds the prompt line
                // below.
                tvLiveType.setText("付费直播：" + liveReservationDetailEntity.getSun() + "阳光");
                tvLiveTime.setText("开播时间：" + liveReservationDetailEntity.getStartTime());
                tvLiveDescription.setText(liveReservationDetailEntity.getContent());
                tvLivePrompt.setText("支付" + liveReservationDetailEntity.getSun() + "阳光后即可观看该场直播");
                tvLiveReservation.setText("支付并进入");
                // Each detail response replaces the previous listener rather than adding another.
                tvLiveReservation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result comes back as what 8502 (paid) or 8504 (balance too low).
                        mPresenter.payAndSubscribe(Message.obtain(SuperLiveJoinDetailActivity.this, "msg"), liveReservationDetailEntity.getId());
                    }
                });
                break;
            case 8502:
                LiveResultPayEntity payEntity = (LiveResultPayEntity) message.obj;
                // The pull screen opens only when pay status is "1" and block status is "0".
                if (payEntity != null && TextUtils.equals("1", payEntity.getPayStatus()) && payEntity.getWatchLiveResult() != null) {
                    if (TextUtils.equals("0", payEntity.getWatchLiveResult().getBlockStatus())) {
                        Intent intent = new Intent(this, SuperLivePullActivity.class);
                        // The watch result goes to the pull screen as the "bean" extra.
                        intent.putExtra("bean", payEntity.getWatchLiveResult());
                        startActivity(intent);
                        // Closing this page means back from the live room does not return to the
                        // payment detail.
                        finish();
                    } else {
                        // Any block status other than "0", including null, shows this toast and
                        // stays on the page.
                        ToastUtils.showLong(this, "您已被踢出该直播间");
                    }
                } else {
                    // Reached when the result is null, the pay status is not "1", or the watch
                    // result is null.
                    ToastUtils.showLong(this, "支付成功，请在主播开播后进入直播间");
                }
                break;
            case 8504://余额不足
                // The dialog is created once and then reused for every later 8504 message.
                if (superLivePullGiftRechargeDialog == null) {
                    superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(this);
                    superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Opens the recharge page on top, so this page is still there on
                            // return and the user can pay again.
                            startActivity(new Intent(SuperLiveJoinDetailActivity.this, RechargeDetailActivity.class));
                        }
                    });
                }
                superLivePullGiftRechargeDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the status bar state that initView set up, before the activity is torn down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
