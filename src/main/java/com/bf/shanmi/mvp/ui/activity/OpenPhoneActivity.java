/*
 * Binds a mobile number to an account started through a third-party login, using the registration
 * body passed in the intent. Tapping the get-code button validates the number, starts a 59-second
 * countdown and asks the presenter to send an SMS code. Tapping submit copies the number, the code
 * and location data into the registration body and sends it for registration. The countdown runs
 * on a Timer thread, which posts each tick to a main-thread Handler that updates the button text.
 * On a successful login reply (code 2) the user's session data is stored and the app opens the
 * index screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.RegisterBody;
import com.bf.shanmi.mvp.presenter.OpenPhonePresenter;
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
 * @Commend 手机号绑定
 */
public class OpenPhoneActivity extends BaseActivity<OpenPhonePresenter> implements IView {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_bing_getcode)
    TextView tvBingGetcode;
    @BindView(R.id.tv_bind_submit)
    TextView tvBindSubmit;

    /**
     * Message code shared by the timer task and the handler for one countdown tick.
     */
    private static final int MSG_WHAT1 = 1;
    private Timer timer;
    private TimerTask timerTask;
    private int downTime = 3; // s
    private RegisterBody registerBody;
    /**
     * Assigned from registerBody in smsValidate, so both names refer to the same object, and the
     * setters there modify the intent's extra in place.
     */
    private RegisterBody bindBody;
    private String phone;
    /**
     * Created on the main thread while the activity is built, so its messages run on the main
     * looper and are allowed to change views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT1) {
                // The last tick lowers downTime to 0. The timer is cancelled and set to null,
                // which lets the phone watcher enable the button again, and the label is reset.
                if (downTime < 1) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    tvBingGetcode.setEnabled(true);
                    tvBingGetcode.setText("获取验证码");
                } else {
                    // For example, the first tick after a start shows "58s", because the task
                    // decrements before it posts.
                    tvBingGetcode.setText(downTime + "s");
                }
            }
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_open_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        KasumiUtils.setLocation();
        initListener();
        titleTv.setText("绑定手机号");
        // The registration body must be present in the intent; smsValidate later calls setters on
        // it.
        registerBody = (RegisterBody) getIntent().getSerializableExtra("registerBody");
    }

    /**
     * 开始倒计时
     */
    private void startDownTime() {
        // The button is disabled before the timer starts, which prevents a second request during
        // the countdown.
        tvBingGetcode.setText("59s");
        tvBingGetcode.setEnabled(false);
        if (timer != null) {
            timer.cancel();
        }
        // With a 1000 ms delay and a 1000 ms period, the task fires 59 times, and the label
        // returns to normal after about 59 seconds.
        downTime = 59;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                downTime--;
                // Reads the field into a local because destoryTimer may set handler to null from
                // the main thread while this task runs on the timer thread.
                Handler h = handler;
                if (h != null)
                    h.sendEmptyMessage(MSG_WHAT1);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public OpenPhonePresenter obtainPresenter() {
        return new OpenPhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        // Any message shown here ends the pending request, so the submit button is enabled again
        // and the loading dialog opened by smsValidate is dismissed.
        tvBindSubmit.setEnabled(true);
        LoadingDialogUtil.cancel();
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://验证码发送成功
                ShanToastUtil.TextToast(OpenPhoneActivity.this, "验证码发送成功");
                break;
            case 2://登录成功，跳转首页
                // The user database is opened before the user info is cached and fetched.
                SealUserInfoManager.getInstance().openDB();
                LoginMessage msg = (LoginMessage) message.obj;
                LoginUserInfoUtil.setLoginUserInfoBean(msg);
                SharedPreferences sp = getBaseContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                // commit writes the token synchronously, so it is saved before the index screen
                // starts.
                sp.edit().putString("loginToken", msg.getMessageToken()).commit();
                new ShanSharedPreferencesHelper().put("apiToken",msg.getUserSign());

                SealUserInfoManager.getInstance().getAllUserInfo();
                DBController.getInstance().deleteNotifySystemListAll();//删除系统消息列表
                DBController.getInstance().deleteNotifyCommentListAll();//删除互动消息列表
                goIndex();
                break;
            case 5://跳转首页
                goIndex();
                break;
        }
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If more than 11 characters are pasted or typed, the text is cut to the first 11
                // and the cursor is moved to the end. The setText call fires this callback again
                // with 11 characters, and that second call takes the non-truncating path.
                if (s.toString().length() > 11) {
                    ShanToastUtil.TextToast("手机号内容不能超过11位");
                    etPhone.setText(s.toString().substring(0, 11));
                    etPhone.setSelection(11);
                }
                // The get-code button is enabled when the field is non-empty and no countdown runs.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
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
     * 跳转首页
     */
    private void goIndex() {
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.back_img, R.id.tv_bing_getcode, R.id.tv_bind_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_bing_getcode:
                sendMsm();
                break;
            case R.id.tv_bind_submit:
                smsValidate();
                break;
        }
    }

    private void smsValidate() {
        String phone = etPhone.getText().toString().trim();
        String smsCode = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入手机验证码");
            return;
        }
        // Location fields come from the cached location bean; the request is sent only after both
        // the phone and code fields are non-empty.
        bindBody = registerBody;
        bindBody.setPhone(phone);
        bindBody.setAccount(phone);
        bindBody.setSmsCode(smsCode);
        bindBody.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
        bindBody.setCityName(LoginUserInfoUtil.getLonLatbean().getCity());
        bindBody.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
        bindBody.setProvinceName(LoginUserInfoUtil.getLonLatbean().getProvince());
        bindBody.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
        bindBody.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());


        // The loading dialog opens after the request is handed off, and showMessage closes it.
        mPresenter.thirdRegister(me.jessyan.art.mvp.Message.obtain(this, "msg"), bindBody);
        LoadingDialogUtil.show(this);

    }

    private void sendMsm() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (!RegularUtils.checkMobile(phone)) {
            ShanToastUtil.TextToast(this, "请输入正确的手机号！");
            return;
        }
        // The countdown starts before the request is made, so the button is locked even if the
        // send fails.
        startDownTime();
        mPresenter.getCode(me.jessyan.art.mvp.Message.obtain(this, "msg"), phone);
    }


    /**
     * Stops the timer and its task, drops any queued tick messages, and sets handler to null so
     * that a task still running skips its post.
     */
    public void destoryTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs during destruction, so no further tick can reach views that belong to a destroyed
        // activity.
        destoryTimer();
    }
}
