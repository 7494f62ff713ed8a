/*
 * Counts down a stored online-time allowance in minutes and persists it each minute.
 * onStartCommand reads the remaining minutes from the AdolescentBean row, and the timer then
 * decrements and writes back once a minute. At zero it resets the stored allowance to "40", sets
 * isTimeOver to "1" and posts an EventBus event tagged "TeenagerService".
 */
package com.bf.shanmi.mvp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bf.shanmi.db.AdolescentBean;
import com.bf.shanmi.db.DBController;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

import org.simple.eventbus.EventBus;

public class TeenagerService extends Service {
    public static final String TAG = "TeenagerService";
    private int mMin;

    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdolescentBean adolescentBean = DBController.getInstance().selectData();
        // onLineTime must be an integer string or parseInt throws. Each start reloads it, while
        // the timer is created only once.
        mMin = Integer.parseInt(adolescentBean.getOnLineTime());
        if (mTimer == null) {
            mTimer = new Timer();
            // The first tick comes a full minute after start. Example: a stored "3" is saved as 2,
            // then 1, and the third minute reaches 0 and takes the timeout branch.
            mTimer.schedule(mTimerTask, 1000 * 60, 1000 * 60);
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
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            mMin--;
            Log.e(TAG, mMin + "");
            if (mMin == 0) {
                AdolescentBean adolescentBean = DBController.getInstance().selectData();
                adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                adolescentBean.setOnLineTime("40");
                adolescentBean.setIsTimeOver("1");
                DBController.getInstance().updateData(adolescentBean);
                EventBus.getDefault().post("", "TeenagerService");
            } else {
                AdolescentBean adolescentBean = DBController.getInstance().selectData();
                adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                // Saving after every minute lets a later start resume from the remaining minutes.
                adolescentBean.setOnLineTime(mMin + "");
                adolescentBean.setIsTimeOver("0");
                DBController.getInstance().updateData(adolescentBean);
            }
            Log.i(TAG, mMin + "");
        }
    };
}
