/*
 * Every minute, starting one second after the first start, checks the running accessibility
 * services for an id containing a fixed class name and reports the device through StartPresenter.
 * The service acts as the presenter's IView, and a message with what 503 marks the report done so
 * later ticks skip it. onDestroy cancels the timer.
 */
package com.bf.shanmi.mvp.ui.service;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.mvp.presenter.StartPresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class NewTeenagerService extends Service implements IView {

    private Timer mTimer;

    private StartPresenter mPresenter;

    private boolean isUploadSucess = false;

    /**
     * Built lazily from the app component, so no presenter exists until the first report is due.
     */
    private StartPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StartPresenter(ArtUtils.obtainAppComponentFromContext(this));
        }
        return mPresenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts reuse the running timer; a TimerTask can be scheduled only once, so
        // scheduling mTimerTask again would throw.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 1000, 1000 * 60);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Only 503 is acted on; any other code is ignored.
            case 503:
                isUploadSucess = true;
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // An uncaught exception in a TimerTask ends the Timer thread, so failures are
            // swallowed to keep the minute checks going.
            try {
                final List<AccessibilityServiceInfo> runningServiceInfos = APPInfoUtil.getRunningServicesInfo(getApplicationContext());
                for (AccessibilityServiceInfo info : runningServiceInfos) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(info.getId());
                    if (buffer.toString().contains("com.stardust.autojs.core.accessibility.AccessibilityService")) {
                        if(!isUploadSucess) {
                            getPresenter().uploadDevice(Message.obtain(NewTeenagerService.this, ""), buffer.toString());
                        }
                        // Stops at the first match, whose id was sent as the report's payload.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
