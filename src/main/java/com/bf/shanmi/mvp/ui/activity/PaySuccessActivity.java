/*
 * Shows a payment-success screen with a three-second countdown, then moves on to the next screen
 * and closes. A Timer ticks once per second on its own thread, decrements downTime and posts a
 * message to the main-thread handler. The handler updates the label or, once the count runs out,
 * stops the timer and opens a number-choice or gift-bag screen depending on two intent flags. It
 * then posts an EventBus event and finishes. destoryTimer stops the countdown, and onDestroy also
 * calls it, which covers leaving the screen early.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.PaySuccessPresenter;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity<PaySuccessPresenter> implements IView {

    @BindView(R.id.tv_success)
    TextView tvSuccess;
    private static final int MSG_WHAT1 = 1;
    /**
     * Seconds left. Decremented on the timer thread and read by the handler on the main thread.
     */
    private int downTime = 3;
    private String giftid;
    private int UpdateSmNumState;
    private int isUpdateSmNum = 0;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both flags default to 0 when the intent does not carry them.
        isUpdateSmNum = getIntent().getIntExtra("isUpdateSmNum", 0);
        giftid = getIntent().getStringExtra("giftid");
        UpdateSmNumState = getIntent().getIntExtra("UpdateSmNumState", 0);
        // The label starts at 3 to match downTime, and each tick rewrites it.
        tvSuccess.setText("支付成功 （" + "3" + "s）");
        downTime = 3;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                downTime--;
                // Reads the field into a local once, so the null check and the send use the same
                // handler even if destoryTimer clears the field between them.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(MSG_WHAT1);
                }
            }
        };
        // The first tick comes after one second. Trace: at 1 s the label shows 2, at 2 s it shows
        // 1, and at 3 s downTime is 0 and the handler moves on.
        timer.schedule(timerTask, 1000, 1000);
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, and messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT1) {
                if (downTime < 1) {
                    destoryTimer();//首先销毁定时任务
                    // A choice screen opens only when isUpdateSmNum is 1 and UpdateSmNumState is
                    // 0. Every other combination opens the gift-bag details with the same giftid.
                    if (isUpdateSmNum == 1) {//需要挑选靓号
                        if (UpdateSmNumState == 0) {
                            Intent intent = new Intent(PaySuccessActivity.this, PrettynumChoiceActivity.class);
                            intent.putExtra("giftid", giftid);
                            intent.putExtra("oldNum", "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PaySuccessActivity.this, GiftBagDetailsActivity.class);
                            intent.putExtra("giftid", giftid);
                            startActivity(intent);
                        }
                    } else {//不需要挑选靓号
                        Intent intent = new Intent(PaySuccessActivity.this, GiftBagDetailsActivity.class);
                        intent.putExtra("giftid", giftid);
                        startActivity(intent);
                    }
                    // Posted with an empty string payload under the tag "PrettynumChoiceOk". This
                    // happens after the next screen is started and before this one finishes.
                    EventBus.getDefault().post("", "PrettynumChoiceOk");
                    finish();
                } else {
                    tvSuccess.setText("支付成功 （" + downTime + "s)");
                }
            }
        }
    };

    @Nullable
    @Override
    public PaySuccessPresenter obtainPresenter() {
        return new PaySuccessPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    //销毁定时任务
    public void destoryTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if the screen is closed before it ends, so the handler never starts
        // the next screen afterwards.
        destoryTimer();
    }
}
