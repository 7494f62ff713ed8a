/*
 * Bound service whose binder lets callers show reservation dialogs over the app's foreground page.
 * Each binder method posts its work to the main thread, where getTopActivity looks up the current
 * Activity through AppManager. The dialog is built on that Activity only if one exists and is not
 * finishing. If no page is available the request is dropped, and destroying the service cancels
 * requests that have not yet run.
 */
package com.bf.shanmi.live.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bf.shanmi.live.dialog.SuperLiveReservePullDialog;
import com.bf.shanmi.live.dialog.SuperLiveReservePushDialog;

import me.jessyan.art.integration.AppManager;

/**
 * 超级直播消息服务:收到预约提醒(104)和开播提醒(105)时,在当前显示的页面上弹出提示框
 */
public class SuperLiveMessageService extends Service {

    /**
     * Binder calls can arrive on any thread, but dialogs must be created and shown on the main
     * thread, so all work is posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MyBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started commands do nothing, and START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clears posted dialog requests so none runs after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //弹框需要 Activity 的 Context,取当前显示的页面
    private static Activity getTopActivity() {
        AppManager appManager = AppManager.getAppManager();
        Activity activity = appManager == null ? null : appManager.getTopActivity();
        // A finishing Activity cannot host a new dialog, so it is treated the same as having no
        // page.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * Returned from onBind, so in-process clients cast the IBinder to this class and call its
     * methods directly.
     */
    public class MyBinder extends Binder {

        /**
         * 发起方:预约的直播即将开始
         */
        public void showSuperLiveReservePushDialog(final String subscribeId, final String liveName, final String liveContent, final String startTime) {
            // The top page is looked up when the post runs, not when the call is made, so the
            // dialog lands on whatever page is in front then.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getTopActivity();
                    if (activity != null) {
                        new SuperLiveReservePushDialog(activity, subscribeId, liveName, liveContent, startTime).show();
                    }
                }
            });
        }

        /**
         * 预约方:预约的直播已开播
         */
        public void showSuperLiveReservePullDialog(final String subscribeId, final String liveName, final String liveContent, final String liveInfoId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getTopActivity();
                    if (activity != null) {
                        new SuperLiveReservePullDialog(activity, subscribeId, liveName, liveContent, liveInfoId).show();
                    }
                }
            });
        }
    }
}
