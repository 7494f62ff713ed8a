/*
 * Shows a recharge-success screen with a three-second countdown, then posts an EventBus event and
 * closes. A Timer ticks every second off the main thread and posts to the handler. The handler
 * rewrites the label until downTime drops below 1, then stops the timer, posts the event and
 * finishes. destoryTimer is also called from onDestroy, which stops the countdown if the screen
 * closes early.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.PaySunRechargeOkPresenter;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

public class PaySunRechargeOkActivity extends BaseActivity<PaySunRechargeOkPresenter> implements IView {

    @BindView(R.id.tv_success)
    TextView tvSuccess;
    private static final int MSG_WHAT1 = 1;
    private int downTime = 3;
    private String giftid;
    private int UpdateSmNumState;
    private int isUpdateSmNum = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pay_sun_recharge_ok;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvSuccess.setText("支付成功 （" + "3" + "s）");
        downTime = 3;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. The label is updated only by the handler, which runs
                // on the looper the handler was created with.
                downTime--;
                // The local copy keeps the null check and the send on the same reference after
                // destoryTimer clears the field.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(MSG_WHAT1);
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    private Timer timer;
    private TimerTask timerTask;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT1) {
                // The third tick brings downTime from 3 to 0. That tick finishes the screen
                // instead of showing "0s".
                if (downTime < 1) {
                    destoryTimer();//首先销毁定时任务
                    // Uses the same tag and empty payload that PaySuccessActivity posts.
                    EventBus.getDefault().post("", "PrettynumChoiceOk");
                    finish();
                } else {
                    tvSuccess.setText("支付成功 （" + downTime + "s)");
                }
            }
        }
    };

    @Override
    public PaySunRechargeOkPresenter obtainPresenter() {
        return new PaySunRechargeOkPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        int index = message.what;
        switch (index) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryTimer();
    }
}
