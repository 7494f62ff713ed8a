/*
 * Runs the screen where a user enters a phone number and an SMS code to bind it, either finishing
 * a third-party registration or opening the phone on an existing account. initData reads the
 * "registerBody" and "from" extras, and the phone-field watcher caps input at 11 characters and
 * toggles the code button. The code button validates the number, starts a 59-second countdown and
 * asks the presenter for a code. Submit chooses smsValidate when "from" is empty and openPhone
 * otherwise. Presenter results come back through handleMessage and showMessage, and the countdown
 * is driven by a Timer whose ticks are posted to a main-thread Handler.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.RegisterBody;
import com.bf.shanmi.mvp.presenter.BindPhonePresenter;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements IView {
    /**
     * Package-private so BindPhoneActivity_ViewBinding can assign these views by id.
     */
    TextView titleTv;
    EditText etPhone;
    EditText etYzm;
    TextView tvBingGetcode;
    TextView tvBindSubmit;
    // 倒计时
    private int downTime = 3;
    /**
     * Non-null only while a countdown runs; the phone watcher treats null as permission to enable
     * the code button.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String phone;
    /**
     * The RegisterBody passed in the "registerBody" intent extra; both submit paths fill it in and
     * send it.
     */
    private RegisterBody registerBody;
    /**
     * After submit this holds the same reference as registerBody, so its setters change the object
     * read from the intent.
     */
    private RegisterBody bindBody;
    /**
     * Null or empty selects the registration path in onViewClicked; TextUtils.isEmpty accepts
     * null, so a missing extra behaves like "".
     */
    private String from = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        KasumiUtils.setLocation();
        initListener();
        titleTv.setText("绑定手机号");
        registerBody = (RegisterBody) getIntent().getSerializableExtra("registerBody");
        from = getIntent().getStringExtra("from");
    }

    /**
     * Locks the code button and counts down from 59. Each tick lowers downTime by one: after 1 s
     * the label reads "58s", and after 59 ticks downTime is 0, so the handler cancels the timer,
     * sets it to null and restores "获取验证码".
     */
    private void startDownTime() {
        tvBingGetcode.setText("59s");
        tvBingGetcode.setEnabled(false);
        downTime = 59;
        // 取消上一次的计时，避免多个计时同时递减
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only changes the counter and leaves the
                // label to the handler on the main thread.
                downTime--;
                // Copies the field first because destoryTimer can set handler to null between the
                // check and the send.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(MSG_WHAT1);
                }
            }
        };
        // The first tick comes after 1000 ms, then one every 1000 ms. The handler stops the
        // timer at zero.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public BindPhonePresenter obtainPresenter() {
        return new BindPhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Besides showing the text, re-enables submit and closes the loading dialog that smsValidate
     * opened, so a failed request leaves the screen usable.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        tvBindSubmit.setEnabled(true);
        LoadingDialogUtil.cancel();
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                ShanToastUtil.TextToast(this, "验证码发送成功");
                break;
            case 2:
                //注册成功
                SealUserInfoManager.getInstance().openDB();
                LoginMessage userBean = (LoginMessage) message.obj;
                LoginUserInfoUtil.setLoginUserInfoBean(userBean);
                // commit() writes synchronously, so the message token is stored before goIndex
                // starts the next screen.
                getBaseContext().getSharedPreferences("config", MODE_PRIVATE)
                        .edit()
                        .putString("loginToken", userBean.getMessageToken())
                        .commit();
                new ShanSharedPreferencesHelper().put("apiToken", userBean.getUserSign());
                SealUserInfoManager.getInstance().getAllUserInfo();
                // Clears the stored system and comment notification lists so the new login starts
                // with neither.
                DBController.getInstance().deleteNotifySystemListAll();
                DBController.getInstance().deleteNotifyCommentListAll();
                goIndex();
                break;
            case 5:
                goIndex();
                break;
            case 10001:
                goIndex();
                break;
        }
    }

    //=================================================================================逻辑代码
    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 13 digits keeps the first 11 and puts the cursor at the end. The setText
                // call fires this watcher again with length 11, and that pass falls through to the
                // button check below.
                if (s.toString().length() > 11) {
                    ShanToastUtil.TextToast("手机号内容不能超过11位");
                    etPhone.setText(s.toString().substring(0, 11));
                    etPhone.setSelection(11);
                }
                // Reads the field after any cut, so the code button follows the current content
                // while no countdown runs.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    // An empty field always disables the button, but a non-empty one enables it
                    // only when no countdown runs, so typing cannot unlock the button
                    // mid-countdown.
                    tvBingGetcode.setEnabled(false);
                } else if (timer == null) {
                    tvBingGetcode.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Finishes this screen after starting IndexActivity so Back does not return to the binding
     * form.
     */
    private void goIndex() {
        this.startActivity(new Intent(this, IndexActivity.class));
        finish();
    }

    /**
     * Receives the clicks that BindPhoneActivity_ViewBinding wires for back_img, tv_bing_getcode
     * and tv_bind_submit.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_bing_getcode:
                //获取验证码
                sendMsm();
                break;
            case R.id.tv_bind_submit:
                if (TextUtils.isEmpty(from)) {               //注册接口
                    smsValidate();
                } else {
                    openPhone();
                }
                break;
        }
    }

    /**
     * The what code the timer task posts once a second.
     */
    private static final int MSG_WHAT1 = 1;
    /**
     * Created on the main thread, so this is the only place the countdown label and button change.
     * destoryTimer sets it to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT1:
                    // The timer is stopped at zero, so the button is re-enabled once.
                    if (downTime < 1) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        tvBingGetcode.setEnabled(true);
                        tvBingGetcode.setText("获取验证码");
                    } else {
                        tvBingGetcode.setText(downTime + "s");
                    }
                    break;
            }
        }
    };

    /**
     * Both trimmed fields must be non-empty. The phone is used as both phone and account, and
     * city, province and coordinates come from LoginUserInfoUtil.getLonLatbean(). The loading
     * dialog shown afterwards is closed by showMessage.
     */
    private void smsValidate() {
        String phoneStr = etPhone.getText().toString().trim();
        String YZMStr = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(YZMStr)) {
            ToastUtils.showShort("请输入手机验证码");
            return;
        }
        bindBody = registerBody;
        bindBody.setPhone(phoneStr);
        bindBody.setAccount(phoneStr);
        bindBody.setSmsCode(YZMStr);
        bindBody.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
        bindBody.setCityName(LoginUserInfoUtil.getLonLatbean().getCity());
        bindBody.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
        bindBody.setProvinceName(LoginUserInfoUtil.getLonLatbean().getProvince());
        bindBody.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
        bindBody.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());
        mPresenter.thirdRegister(me.jessyan.art.mvp.Message.obtain(this, "msg"), bindBody);
        LoadingDialogUtil.show(this);
    }

    //发送验证码
    private void sendMsm() {
        String phoneStr = etPhone.getText().toString().trim();
        //判空
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        //  判断手机号
        if (!RegularUtils.checkMobile(phoneStr)) {
            ShanToastUtil.TextToast(this, "请输入正确的手机号！");
            return;
        }
        // The countdown starts before the request is sent, so the button stays locked for 59 s
        // whatever the request's outcome.
        startDownTime();
        mPresenter.getCode(me.jessyan.art.mvp.Message.obtain(this, "msg"), phoneStr);
    }

    /**
     * Used when "from" is non-empty. Unlike smsValidate it sets only phone and SMS code, with no
     * account or location, and shows no loading dialog.
     */
    private void openPhone() {
        String phoneStr = etPhone.getText().toString().trim();
        String YZMStr = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(YZMStr)) {
            ToastUtils.showShort("请输入手机验证码");
            return;
        }
        bindBody = registerBody;
        bindBody.setPhone(phoneStr);
        bindBody.setSmsCode(YZMStr);
        mPresenter.openPhone(me.jessyan.art.mvp.Message.obtain(this, "msg"), bindBody);
    }


    //=================================================================================生命周期

    public void destoryTimer() {
        // Cancelling the timer stops further ticks, and clearing the handler drops any MSG_WHAT1
        // already queued, so no tick reaches views after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            //接下来把整个handler所有的回调和发送的消息全部删除掉
            handler.removeCallbacksAndMessages(null);
            // A tick already running sees null through its local copy and posts nothing.
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryTimer();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}
