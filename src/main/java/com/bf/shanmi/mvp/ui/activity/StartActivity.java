/*
 * Runs the launch screen: initData takes transient audio focus, records the start time and asks
 * for location permission, then for the remaining permissions, and only after both answers arrive
 * schedules goHome so that at least DELAY_TIME milliseconds pass from the start. goHome picks the
 * next screen from whether a user id is stored and whether the launching intent carries a data
 * URI, then finishes this activity. The Handler, startTime and the audio-focus listener are shared
 * between these steps and onDestroy, which cancels any pending jump and releases focus.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.bf.shanmi.mvp.presenter.StartPresenter;
import com.bf.shanmi.mvp.utils.EasyThirdParty;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity2;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class StartActivity extends BaseActivity2<StartPresenter> implements IView {
    /**
     * Message code that the handler maps to goHome; other codes are ignored.
     */
    private static final int WHAT_DELAY = 17;
    private static final int DELAY_TIME = 2000;
    /**
     * Built with the no-argument constructor, it is tied to the Looper of the thread that creates
     * the activity, and reacts only to WHAT_DELAY.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_DELAY) {
                goHome();
            }
        }
    };

    private long startTime;
    private long endTime;


    /**
     * Only logs focus changes; muteAudio must pass this same instance to both requestAudioFocus
     * and abandonAudioFocus, because focus is abandoned per listener.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d("onAudioFocusChange", "onAudioFocusChange focusChange = " + focusChange);
        }
    };

    private void needLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean that is true only when every listed permission is
        // granted; both branches go on to needOtherPermission, so a refusal only skips the
        // location request.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // Location is requested only when permission is granted; its callback
                        // stores the returned bean through LoginUserInfoUtil and does not hold up
                        // startup.
                        if (aBoolean) {
                            //开启定位
                            EasyThirdParty.getInstance().requestLocation(StartActivity.this, new EasyThirdParty.OnLocationCallBack() {
                                @Override
                                public void onLocationResult(boolean isSuc, int errorCode, String errorMsg, IndexLocationBean indexLocationBean) {
                                    //保存定位信息
                                    LoginUserInfoUtil.saveLonLatbean(indexLocationBean);
                                }
                            });

                            //开启其他权限
                            needOtherPermission();
                        } else {
                            //没开启定位权限
                            //开启其他权限
                            needOtherPermission();
                        }
                    }
                });
    }

    private void needOtherPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // Either answer leads to doDelayGo, so no permission here blocks startup.
                        if (aBoolean) {
                            //如果权限都同意了
                            doDelayGo();
                        } else {//没权限
                            doDelayGo();
                        }
                    }
                });
    }


    private void doDelayGo() {
        endTime = System.currentTimeMillis();
        // For example, permissions answered 500 ms after start give a 1500 ms delay, while after
        // 2500 ms goHome runs at once; exactly 2000 ms takes the delayed branch with a zero delay.
        if (endTime - startTime > DELAY_TIME) {
            goHome();
        } else {
            handler.sendEmptyMessageDelayed(WHAT_DELAY, (DELAY_TIME - (endTime - startTime)));
        }
    }


    private void goHome() {
        Uri intentUri = getIntent().getData();
        // With a data URI, a stored user id opens PersonalPageActivity with the business_id query
        // parameter as lookUserId plus the type parameter; a parameter absent from the URI is
        // passed as null, and with no user id the login screen opens instead.
        if (intentUri != null) {
            if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                String type = intentUri.getQueryParameter("type");
                String business_id = intentUri.getQueryParameter("business_id");
                Log.i("business_id", String.valueOf(business_id));
                startActivity(new Intent(this, PersonalPageActivity.class).putExtra("lookUserId", business_id).putExtra("type", type));
            } else {
                Intent intent = new Intent(this, LogInActivity.class);
                startActivity(intent);
            }
        } else {
            // Without a URI, a stored user id opens NewIndexActivity and an empty one opens the
            // login screen.
            if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                startActivity(new Intent(this, NewIndexActivity.class));
            } else {
                Intent intent = new Intent(this, LogInActivity.class);
                startActivity(intent);
            }
        }
        // Finishing removes the launch screen, so Back from the next screen does not return to it.
        finish();
    }

    private void pauseMusic() {
        Intent intent = new Intent(); //创建Intent
        intent.setAction("com.android.music.musicservicecommand.pause");//设置Action
        intent.putExtra("command", "pause");
        sendBroadcast(intent); //发送广播

    }

    public boolean muteAudio(boolean bMute) {

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both audio-focus calls return 1 for AUDIOFOCUS_REQUEST_GRANTED, so result is true only
        // when the platform grants the request or the release.
        boolean result = false;
        if (bMute) {
            //bMute 先尝试抢夺音频焦点
            result = (1 == am.requestAudioFocus(
                    mOnAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
        } else {
            //尝试释放音频焦点
            result = (1 == am.abandonAudioFocus(mOnAudioFocusChangeListener));
        }
        Log.d("pauseMusic", "pauseMusic bMute=" + bMute + " result=" + result);
        return result;
    }

    @Override
    protected void onDestroy() {
        // Dropping any pending WHAT_DELAY message keeps goHome from opening another screen after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Gives back the transient focus taken in initData.
        muteAudio(false);
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EasyThirdParty.getInstance().destroyLocation();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String s) {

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
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //暂停播放本地的音乐
        muteAudio(true);
        // startTime must be set before the permission chain starts, because doDelayGo measures the
        // elapsed time against it.
        startTime = System.currentTimeMillis();
        needLocationPermission();


    }

    @Nullable
    @Override
    public StartPresenter obtainPresenter() {
        return new StartPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
