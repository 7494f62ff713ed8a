/*
 * Lets the user replace the account's bound phone number by requesting an SMS code for a new
 * number and then submitting the number with that code through the presenter. The presenter
 * replies through handleMessage: what 1 starts a countdown on the code button, what 5 saves the
 * new number into the stored login info, opens AcountActivity and finishes, and what 0 just
 * finishes. The countdown runs on a Handler that reposts runnable every second, and its counting
 * flag is shared with the phone watcher. onDestroy removes pending callbacks so no tick runs after
 * the screen is gone.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.ChangePhonePresenter;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

//更换手机号
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements IView {
    EditText phone_et;

    EditText code_et;

    TextView get_code_tv;

    TextView button_tv;

    TextView tip_tv;

    private Handler mHandler;
    /**
     * Seconds left in the countdown; runnable puts it back to 60 once it reaches 0, ready for the
     * next code request.
     */
    private int time = 60;
    /**
     * True while the countdown runs, so editing the phone field cannot re-enable the code button
     * before the countdown ends.
     */
    private boolean counting = false;
    /**
     * Captured at submit time so the success branch stores the number that was actually sent, even
     * if the field was edited while the request was pending.
     */
    private String submittedPhone;
    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before sendCode can post runnable; it is created on the main thread, so ticks
        // update views on that thread.
        mHandler = new Handler();
        // Shows the currently bound number from the stored login info, prefixed with +86.
        tip_tv.setText("更换手机号，下次登陆使用新的手机号登陆，当前绑定手机号+86"+ LoginUserInfoUtil.getLoginUserInfoBean().getPhone());
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Getting a code needs exactly 11 characters and no running countdown; otherwise it stays disabled.
                if(s.length()==11&&!counting){
                    get_code_tv.setEnabled(true);
                }else{
                    get_code_tv.setEnabled(false);
                }
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call checkEnable after every edit, so the submit button follows
                // the lengths of both fields.
                checkEnable();
            }
        });

        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
            }
        });

        // Submit starts disabled and is enabled only by checkEnable.
        button_tv.setEnabled(false);

    }

    private void checkEnable(){
        // Needs exactly 11 characters of phone and 6 of code; for example 11 and 5 keeps submit
        // disabled.
        if(phone_et.length()==11&&code_et.length()==6){
            button_tv.setEnabled(true);
        }else{
            button_tv.setEnabled(false);
        }
    }
    /**
     * Bound to both get_code_tv and button_tv; the view id tells the two clicks apart.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                // The countdown does not start here but only when the presenter answers with what
                // 1, so a failed request leaves the button usable.
                mPresenter.smsCode(Message.obtain(this, "msg"), phone_et.getText().toString(), "0");
                break;
            case R.id.button_tv:
                submittedPhone = phone_et.getText().toString();
                mPresenter.setProperty(Message.obtain(this, "msg"), submittedPhone,code_et.getText().toString());
                break;
        }
    }
    /**
     * Sets counting before the first tick so the phone watcher already keeps the button disabled;
     * the first tick runs one second later.
     */
    private void sendCode() {
        counting = true;
        get_code_tv.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Traced from time 60: ticks show 59s down to 0s over 60 seconds, and the 61st tick,
            // at time 0, restores the label, clears counting and resets time.
            if (time == 0) {
                counting = false;
                get_code_tv.setEnabled(true);
                get_code_tv.setText("获取验证码");
                time = 60;
            } else {
                time--;
                get_code_tv.setText(time + "s");
                mHandler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    public ChangePhonePresenter obtainPresenter() {
        return new ChangePhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Case 0 only finishes; case 1 starts the countdown; case 5 completes the change. Any
        // other value is ignored.
        switch (message.what) {
            case 0:
                finish();
                break;
            case 1:
                sendCode();
                break;
            case 5:
                // Stores the phone value that was sent with the change request.
                String   phone = submittedPhone;
                // The stored login object is updated and written back, so later reads of the login
                // info return the new number.
                LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
                loginMessage.setPhone(phone);
                LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);
                ShanLogUtil.d("whyphone",LoginUserInfoUtil.getLoginUserInfoBean().getPhone());
                startActivity(new Intent(this,AcountActivity.class));
                ShanToastUtil.TextToast(this,"更换成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending runnable so the countdown never touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);

    }
}
