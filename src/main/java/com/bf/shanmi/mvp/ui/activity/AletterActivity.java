/*
 * Shows a splash advertisement whose image URL, link URL and display seconds come from shared
 * preferences, with a countdown label that doubles as a skip button. initData reads the settings,
 * builds and starts the CountDownTimer, and wires the image and the skip label. The end of the
 * countdown, the skip tap and the return after opening the ad link all go through leave. The
 * isClick flag, set when the image opens its link, is what makes onResume leave instead of showing
 * the image again.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.index.main.IndexActivity;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

public class AletterActivity extends BaseActivity {
    ImageView imageView;
    TextView tv_jump;
    private CountDownTimer timer;
    private String start_adUrl = "";
    private String start_jumpUrl = "";
    private int start_showSeconds = 0;
    private long start_validiteDate = 0;
    private boolean isClick = false;
    private boolean isSetting;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_aletter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        start_adUrl = (String) new ShanSharedPreferencesHelper().getSharedPreference("start_adUrl1", "");
        start_jumpUrl = (String) new ShanSharedPreferencesHelper().getSharedPreference("start_jumpUrl1", "");
        // The seconds are stored as a string and converted to milliseconds; for example, "5" gives
        // 5000 ms. A value that is not an integer throws NumberFormatException here.
        start_showSeconds = Integer.valueOf((String) new ShanSharedPreferencesHelper().getSharedPreference("start_showSeconds1", "3")) * 1000;
        start_validiteDate = Long.parseLong((String) new ShanSharedPreferencesHelper().getSharedPreference("start_validiteDate1", "0"));
        // Settings opens this screen as a preview ("isSetting" 1); its exits then return there.
        isSetting = getIntent().getIntExtra("isSetting", 0) == 1;

        // Ticks every 1000 ms over start_showSeconds. With the default "3", that is a 3000 ms
        // countdown.
        timer = new CountDownTimer(start_showSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("onTick:", "onTick=" + millisUntilFinished);

                // Integer division drops the fraction and the +1 rounds up, so 2999 ms shows "3s |
                // 跳过" and 999 ms shows "1s | 跳过".
                tv_jump.setText(millisUntilFinished / 1000 + 1 + "s | 跳过");
            }

            @Override
            public void onFinish() {
                leave();
            }
        };

        ShanImageLoader.defaultWith(this, start_adUrl,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no link URL a tap does nothing and the countdown keeps running.
                if (!TextUtils.isEmpty(start_jumpUrl)) {
                    isClick = true;
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Only a link containing "http" is opened. For any other link the countdown
                    // has already been stopped and isClick set, but nothing is launched.
                    if (!start_jumpUrl.trim().contains("http")) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(start_jumpUrl.trim());
                    intent.setData(content_url);
                    // NEW_TASK makes the viewer start in its own task, so this screen is resumed
                    // when the user comes back.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leave();
            }
        });
        timer.start();
    }

    /**
     * The countdown, skip and the return from the ad link all leave by one rule: a preview from
     * Settings just closes; otherwise a non-empty user id leads to IndexActivity and an empty one
     * to the login screen; this screen finishes either way.
     */
    private void leave() {
        if (!isSetting) {
            startActivity(new Intent(this, TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getUserId()) ? NewLoginPhoneActivity.class : IndexActivity.class));
        }
        finish();
    }

    @Override
    protected void onResume() {
        // After the ad link was opened, coming back hides the ad and leaves at once. On the first
        // resume isClick is false and the image stays visible.
        if (isClick) {
            imageView.setVisibility(View.GONE);
            leave();
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling leave after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen. It skips leave, so it opens neither the index nor the
        // login screen.
        finish();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
