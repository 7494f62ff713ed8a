/*
 * Registration screen that collects a nickname, password, phone number, SMS code and optional
 * invitation code, then registers the user and logs them in straight away. On start it asks for
 * location permission and, if granted, fills in the city, province and coordinates that are sent
 * with the registration. Text watchers on the inputs enable or grey out the code and register
 * buttons. Clicks validate input and call the presenter. Results come back through handleMessage
 * by what code: 0 starts the SMS resend countdown, 1 logs in with the typed phone and password,
 * and 2 stores the login and opens the home screen. The countdown and the isTimer flag together
 * keep the code button disabled while a resend is pending.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.CommentNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.bf.shanmi.mvp.model.entity.PraiseNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyVOBean;
import com.bf.shanmi.mvp.presenter.RegisterPresenter;
import com.bf.shanmi.mvp.utils.EasyThirdParty;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.Regular;
import com.bf.shanmi.mvp.utils.ShanmiCommomUtils;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.bf.shanmi.rongyun.db.RongYunFriendBean;
import com.blankj.utilcode.util.RegexUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.utils.UMUtils;

import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.litepal.LitePal;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IView {
    @BindView(R.id.subhead_tv)
    TextView subhead_tv;
    @BindView(R.id.city_tv)
    TextView city_tv;
    /**
     * cityId, provinceId and provinceName are set only by a successful location lookup; otherwise
     * they stay null when setData() sends them.
     */
    private String cityId;
    private String provinceId;
    private String provinceName;
    /**
     * Longitude and latitude as strings; they stay empty unless location succeeds.
     */
    private String Lng = "";
    private String Lat = "";
    @BindView(R.id.user_name_edt)
    EditText user_name_edt;
    @BindView(R.id.input_password_edt)
    EditText input_password_edt;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.input_code_edt)
    EditText input_code_edt;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;
    @BindView(R.id.register_tv)
    TextView register_tv;
    @BindView(R.id.invitation_code_edt)
    EditText invitation_code_edt;
    @BindView(R.id.agreement_ll)
    LinearLayout agreement_ll;
    /**
     * Default region label sent as the city when location fails or permission is refused; a
     * successful lookup overwrites it with the located city.
     */
    private String city = "辽宁省-沈阳市";

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        // Layout resource for this screen, returned to the base activity.
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        subhead_tv.setVisibility(View.VISIBLE);
        subhead_tv.setText("");
        // Location is requested before the listeners are attached, but the lookup is asynchronous,
        // so the user can type while it runs.
        needLocationPermission();
        initListener();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    /**
     * 需要获取定位的权限
     */
    private void needLocationPermission() {
        // Both fine and coarse location are requested together; the Boolean is true only if every
        // requested permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        // When permission is refused, nothing else happens: no dialog is shown and
                        // the default city and empty coordinates stay.
                        if (granted) {
                            LoadingDialogUtil.show(RegisterActivity.this);
                            // 已经定位权限
                            EasyThirdParty.getInstance().requestLocation(RegisterActivity.this, new EasyThirdParty.OnLocationCallBack() {
                                @Override
                                public void onLocationResult(boolean success, int page, String msg, IndexLocationBean indexLocationBean) {
                                    // The dialog opened just before the request is closed on both
                                    // success and failure.
                                    LoadingDialogUtil.cancel();
                                    // The location is also saved through LoginUserInfoUtil, so it
                                    // persists beyond this screen.
                                    if (success) {
                                        LoginUserInfoUtil.saveLonLatbean(indexLocationBean);
                                        city_tv.setText(indexLocationBean.getCity());
                                        subhead_tv.setText(indexLocationBean.getCity());
                                        city = indexLocationBean.getCity();
                                        Lng = indexLocationBean.getLongitude();
                                        Lat = indexLocationBean.getLatitude();
                                        cityId = indexLocationBean.getCityId();
                                        provinceId = indexLocationBean.getProvinceId();
                                        provinceName = indexLocationBean.getProvince();
                                    } else {
                                        // On failure only the labels change; the city field keeps
                                        // its default, so the value sent can differ from the label
                                        // shown.
                                        city_tv.setText("沈阳市");
                                        subhead_tv.setText("沈阳市");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @OnClick({R.id.back_img, R.id.get_code_tv, R.id.register_tv, R.id.agreement_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement_ll:
                startActivity(new Intent(RegisterActivity.this, AgreementActivity.class));
                break;
            case R.id.get_code_tv:
                // Empty input and input that fails the simple mobile pattern get separate toasts;
                // only valid input shows the loading dialog and requests a code.
                String phone = phone_edt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ShanToastUtil.TextToast(RegisterActivity.this, "请输入手机号！");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    ShanToastUtil.TextToast(RegisterActivity.this, "请输入正确的手机号");
                    return;
                }
                LoadingDialogUtil.show(RegisterActivity.this);
                // The reply arrives in handleMessage with what 0 on success, which starts the
                // countdown.
                mPresenter.smsCode(Message.obtain(RegisterActivity.this, "msg"), phone, "0");
                break;

            case R.id.register_tv:
                setData();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * Reads every field and checks them in order: nickname, password presence, password format,
     * password length, phone, SMS code. It stops at the first failure with a toast, so the user
     * sees one error at a time.
     */
    private void setData() {
        String nickName = user_name_edt.getText().toString();
        String password = input_password_edt.getText().toString();
        String code = invitation_code_edt.getText().toString();
        String phone = phone_edt.getText().toString();
        String smsCode = input_code_edt.getText().toString();
        // The nickname is optional: the blank-space and all-digit checks run only when something
        // was typed.
        if (!TextUtils.isEmpty(nickName)) {
            if (Regular.checkBlankSpace(nickName)) {
                ShanToastUtil.TextToast(RegisterActivity.this, "昵称不能为空！");
                return;
            }
            if (Regular.isAllNum(nickName)) {
                ShanToastUtil.TextToast(RegisterActivity.this, "昵称格式不正确，昵称不能为纯数字");
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            ShanToastUtil.TextToast(RegisterActivity.this, "请输入密码！");
            return;
        }

        // StringTest already demands 6 to 20 letters and digits, so a 5-character password is
        // rejected here with the format message before the length check runs.
        if (StringTest(password)) {
            ShanToastUtil.TextToast(RegisterActivity.this, "密码格式不正确，密码格式由字母+数字组成");
            return;
        }
        if (password.length() < 6) {
            ShanToastUtil.TextToast(RegisterActivity.this, "请输入6位以上的英文数字组合的密码！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ShanToastUtil.TextToast(RegisterActivity.this, "请输入手机号！");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ShanToastUtil.TextToast(RegisterActivity.this, "请输入验证码！");
            return;
        }

        // An empty invitation field is sent as an empty string.
        String referralCode = "";
        if (!TextUtils.isEmpty(code)) {
            referralCode = code;
        }

        LoadingDialogUtil.show(RegisterActivity.this);
        // The device id sent is KasumiUtils.getNewUTDID applied to the Umeng UTDID, along with the
        // device model and app version name; success comes back as what 1.
        mPresenter.register(Message.obtain(RegisterActivity.this, "msg"), phone, cityId, city, referralCode, Lat, Lng,
                nickName, password, provinceId, provinceName, smsCode, KasumiUtils.getNewUTDID(UMUtils.getUTDID(RegisterActivity.this)), android.os.Build.MODEL, ShanmiCommomUtils.getVerName(this), "0");
    }

    /**
     * Returns true when the password is invalid, that is, when it fails the pattern: 6 to 20
     * characters, letters and digits only, with at least one of each. For example "abc123" gives
     * false and is accepted, while "abcdef" gives true and is rejected.
     */
    public boolean StringTest(String str){
        boolean temp = !str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$");
        return temp;
    }


    /**
     * Register is enabled only when the phone has exactly 11 characters, the password at least 6
     * and the SMS code at least 4. For example a 4-digit code with a 6-character password and an
     * 11-digit phone enables it, and a 3-digit code does not.
     */
    private void RegisterBtnChanged() {
        if (phone_edt.getText().toString().length() == 11 &&
                input_password_edt.getText().toString().length() > 5 &&
                input_code_edt.getText().toString().length() > 3) {
            register_tv.setBackgroundResource(R.drawable.shape_btn_app_50);
            register_tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_222222));
            register_tv.setEnabled(true);
        } else {
            register_tv.setBackgroundResource(R.drawable.shape_btn_gray_50);
            register_tv.setTextColor(Color.WHITE);
            register_tv.setEnabled(false);
        }
    }

    /**
     * Every watcher reacts in afterTextChanged and recomputes the register button, so its state
     * always matches the current text of all four fields.
     */
    private void initListener() {
        user_name_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegisterBtnChanged();
            }
        });
        input_password_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegisterBtnChanged();
            }
        });
        phone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the phone field also updates the code button, because that button depends
                // only on the phone length and the countdown.
                phoneChanged();
                RegisterBtnChanged();
            }
        });
        input_code_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegisterBtnChanged();
            }
        });
    }

    private void phoneChanged() {
        // While a countdown runs, isTimer keeps the code button disabled even when the phone is 11
        // characters long.
        if (!isTimer && phone_edt.getText().toString().length() == 11) {
            get_code_tv.setBackgroundResource(R.drawable.shape_btn_app_50);
            get_code_tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_222222));
            get_code_tv.setEnabled(true);
        } else {
            get_code_tv.setBackgroundResource(R.drawable.shape_btn_gray_50);
            get_code_tv.setTextColor(Color.WHITE);
            get_code_tv.setEnabled(false);
        }
    }

    @Override
    public RegisterPresenter obtainPresenter() {
        return new RegisterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    /**
     * What codes come from RegisterPresenter: 0 means the SMS code was sent, 1 means registration
     * succeeded, 2 means login succeeded. Any other code is ignored.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0:
                // isTimer is set right after start, so a phone edit during the countdown cannot
                // re-enable the button.
                timer.start();
                isTimer = true;
                get_code_tv.setEnabled(false);
                get_code_tv.setBackgroundResource(R.drawable.shape_btn_gray_50);
                get_code_tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
                // 获取验证码成功
                ShanToastUtil.TextToast(RegisterActivity.this, "获取验证码成功");
                break;
            case 1:
                String oid = (String) msg.obj;
                // 注册成功
                ShanToastUtil.TextToast(RegisterActivity.this, "注册成功！");
                // 现在直接登录
                String pwd = input_password_edt.getText().toString();
                String phoneNumber = phone_edt.getText().toString();
                // The login uses the raw Umeng UTDID, not the KasumiUtils value that registration
                // sent; its success arrives as what 2.
                mPresenter.login(Message.obtain(RegisterActivity.this, "msg"), phoneNumber, UMUtils.getUTDID(RegisterActivity.this),
                        android.os.Build.MODEL, pwd, "0", ShanmiCommomUtils.getVerName(this));
                break;
            case 2:
                // The user-info database is opened before the login data is saved and the friend
                // list is fetched.
                SealUserInfoManager.getInstance().openDB();
                LoginMessage loginMessage = (LoginMessage) msg.obj;

                LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);
                //保存登录token
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                // The token is written with commit() so it is on disk before the next screen
                // starts.
                sharedPreferences.edit().putString("loginToken", loginMessage.getUserSign()).commit();
                // 获取全部的好友信息
                SealUserInfoManager.getInstance().getAllUserInfo();
                //登录成功
                goIndex();
                //清空数据库
                LitePal.deleteAll(RongYunFriendBean.class);
                // These deletions still run after goIndex(), because finish() only schedules the
                // activity's end and does not stop this method.
                LitePal.deleteAll(CommentNotifyVOBean.class);
                LitePal.deleteAll(PraiseNotifyVOBean.class);
                LitePal.deleteAll(SystemNotifyVOBean.class);
                break;
            default:
                break;
        }
    }

    /**
     * 61-second countdown that ticks once per second and updates the code button's label.
     */
    CountDownTimer timer = new CountDownTimer(61 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows one less than the whole seconds left while that is above 1. For example, with
            // 61000 ms left second is 61 and l is 60, so the label reads 60. With 2000 ms left l
            // is 1, so second (2) is shown instead.
            long second = millisUntilFinished / 1000;
            long l = second - 1;
            if (1 < l) {
                get_code_tv.setText(l + "s重新发送");
            } else {
                get_code_tv.setText(second + "s重新发送");
            }

        }

        @Override
        public void onFinish() {
            // Clearing isTimer before calling phoneChanged() lets the button re-enable only if the
            // phone is still 11 characters; otherwise phoneChanged() turns it off again right
            // after setEnabled(true).
            isTimer = false;
            get_code_tv.setText("获取验证码");
            get_code_tv.setEnabled(true);
            phoneChanged();
        }
    };

    /**
     * True from a successful SMS request until the countdown ends.
     */
    private boolean isTimer = false;

    /**
     * Opens the home screen and closes registration, so back does not return here.
     */
    private void goIndex(){
        startActivity(new Intent(RegisterActivity.this, NewIndexActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is destroyed.
        timer.cancel();
        timer = null;
    }

    /**
     * 手机号，只允许是1开头的11位纯数字字符串。
     */
    public static boolean isMobile(String str) {
        // Matches only an 11-digit string whose first digits are one of the listed prefixes
        // followed by exactly 8 digits. For example "13812345678" matches, while "12012345678" and
        // a 10-digit string do not.
        return Pattern.compile("^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$", Pattern.CASE_INSENSITIVE).matcher(str).matches();
    }
}
