/*
 * Hosts the screen where a user types the code sent to a phone number, and offers WeChat or QQ
 * login as an alternative. initData reads the intent extras, asks for location permission, wires
 * the code box, the resend button, the agreement links and the third-party buttons. Code entry and
 * third-party authorization both call into NewLoginPhonePresenter. The presenter's results return
 * through handleMessage by numeric code, which stores login state and opens the next screen. The
 * location fields and registerBody are shared state: the permission callback and the auth listener
 * fill them, and later presenter calls and screens read them.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.UMLoginUtil;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.RegisterBody;
import com.bf.shanmi.mvp.presenter.NewLoginPhonePresenter;
import com.bf.shanmi.view.widget_new.VerifyCodeView;
import com.blankj.utilcode.util.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.Map;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import timber.log.Timber;

/**
 * The presenter reaches this view through the IView callbacks: showLoading, hideLoading,
 * showMessage and handleMessage.
 */
public class NewLoginPhoneCodeActivity extends BaseActivity<NewLoginPhonePresenter> implements IView {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.vcvVerifyCode)
    VerifyCodeView vcvVerifyCode;
    @BindView(R.id.btnReGetCode)
    Button btnReGetCode;
    @BindView(R.id.ivWechat)
    ImageView ivWechat;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    @BindView(R.id.layoutThreePartyLogin)
    RelativeLayout layoutThreePartyLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    /**
     * Created and started in initView, cancelled in onDestroy, and restarted when the presenter
     * reports code 1001.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Optional value from the starting intent, passed on unchanged to IndexActivity after login.
     */
    private String linkId;
    /**
     * Set by the WeChat or QQ click handler; stays null when the user logs in by phone code.
     */
    private SHARE_MEDIA share_media = null;
    /**
     * Phone number from the intent, used both for code login and for resending the code; empty if
     * the extra is absent.
     */
    private String account = "";

    /**
     * Filled only by a successful location callback; each stays "" if permission is denied or
     * location fails, and is sent as-is with the code login.
     */
    private String Lng = "";
    private String Lat = "";
    private String cityId = "";
    private String cityName = "";
    private String provinceId = "";
    private String provinceName = "";

    /**
     * Built in authListener.onComplete and handed to BindPhoneActivity when the presenter answers
     * with code 7001.
     */
    private RegisterBody registerBody;

    /**
     * Sets the status bar mode before returning the layout id that the base activity inflates.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_login_verification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each extra is read only if present, so a missing account leaves account as "" and the
        // prompt text unchanged.
        if (intent.hasExtra("linkId")) {
            linkId = intent.getStringExtra("linkId");
        }
        if (intent.hasExtra("account")) {
            account = intent.getStringExtra("account");
            tvShow.setText("6位验证码已经发送至" + account);
        }
        // Starts the asynchronous location request first, so the coordinates may be ready by the
        // time the user finishes typing the code.
        needLocationPermission();
        initView();
        initThreePartyLogin();
    }

    /**
     * Cancels the countdown so no later tick or finish writes to the button after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        myCountDownTimer.cancel();
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public NewLoginPhonePresenter obtainPresenter() {
        return new NewLoginPhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    /**
     * Routes presenter results by what: 0 logs in fully, 1001 restarts the countdown, 7001 asks
     * for a phone binding, 9001 logs in and goes to set a password; other codes are ignored.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                //快速登录
                LoginMessage messages = (LoginMessage) message.obj;
                // After a third-party login, deletes the stored authorization for both WeChat and
                // QQ, whichever one was used.
                if (share_media != null) {
                    UMLoginUtil.deleteLogin(this, SHARE_MEDIA.WEIXIN, authListener);
                    UMLoginUtil.deleteLogin(this, SHARE_MEDIA.QQ, authListener);
                }
                setUserInfo(messages);
                break;
            case 1001:
                myCountDownTimer.start();
                break;
            // Passes the RegisterBody that onComplete built, so BindPhoneActivity can finish the
            // third-party registration.
            case 7001:
                //跳去绑定手机号
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("registerBody", registerBody);
                startActivity(intent);
                break;
            // Unlike setUserInfo, this path stores getApiToken() as apiToken and keeps the current
            // activity stack.
            case 9001:
                LoginMessage messages1 = (LoginMessage) message.obj;
                LoginUserInfoUtil.setLoginUserInfoBean(messages1);
                getBaseContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginToken", messages1.getMessageToken()).commit();
                new ShanSharedPreferencesHelper().put("apiToken", messages1.getApiToken());
                //跳转到设置密码页
                Intent intent1 = new Intent(this,NewLoginPhoneSetPwdActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 需要定位权限
     */
    private void needLocationPermission() {
        // Shows the loading dialog only when permission is granted, and the location callback
        // always cancels it, whether the location succeeds or fails.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // 在android 6.0之前会默认返回true
                            LoadingDialogUtil.show(NewLoginPhoneCodeActivity.this);
                            ThirdPartyUtils.getInstance().requestLocation(NewLoginPhoneCodeActivity.this, new ThirdPartyUtils.OnLocationCallBack() {
                                @Override
                                public void onLocationResult(boolean isSuccess, int errorCode, String errorMessage, IndexLocationBean indexLocationBean) {
                                    LoadingDialogUtil.cancel();
                                    if(isSuccess) {
                                        // Saves the location globally as well, because
                                        // authListener later reads the location from
                                        // LoginUserInfoUtil and not from these fields.
                                        LoginUserInfoUtil.saveLonLatbean(indexLocationBean);
                                        Lng = indexLocationBean.getLongitude();
                                        Lat = indexLocationBean.getLatitude();
                                        cityId = indexLocationBean.getCityId();
                                        cityName = indexLocationBean.getCity();
                                        provinceId = indexLocationBean.getProvinceId();
                                        provinceName = indexLocationBean.getProvince();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fires once the code box is full and sends the code together with the location, the
        // device id, the model and the app version to the presenter.
        vcvVerifyCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                //手机验证码登录
                mPresenter.getCodeToLogin(Message.obtain(NewLoginPhoneCodeActivity.this, "msg"), account,
                        vcvVerifyCode.getEditContent(), "", "", "", Lat, Lng, provinceId, provinceName, cityId, cityName,
                        KasumiUtils.getNewUTDID(UMUtils.getUTDID(NewLoginPhoneCodeActivity.this)), Build.MODEL,
                        APPInfoUtil.getVerName(NewLoginPhoneCodeActivity.this), "0");
            }

            @Override
            public void invalidContent() {

            }
        });

        // Runs for 60,000 ms with a tick each 1,000 ms, and starts at once, so the resend button
        // is locked for the first minute.
        myCountDownTimer = new MyCountDownTimer(1 * 60 * 1000, 1000);
        myCountDownTimer.start();

        btnReGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when CheckUtils.isFastClick() reports false, so only clicks it
                // accepts request a new code.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // Clears any partly typed code, so the next full entry belongs to the new code.
                if (!TextUtils.isEmpty(vcvVerifyCode.getEditContent())) {
                    vcvVerifyCode.clearEditContent();
                }
                // Only requests the code; the countdown restarts when the presenter answers with
                // code 1001.
                mPresenter.getCode(Message.obtain(NewLoginPhoneCodeActivity.this, "msg"), account);
                btnReGetCode.setBackgroundColor(Color.parseColor("#A8A7AE"));
            }
        });
        btnReGetCode.setBackgroundColor(Color.parseColor("#A8A7AE"));
        // Without LinkMovementMethod the ClickableSpans below would not react to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder style = new SpannableStringBuilder("登录或注册即视为您同意闪米用户协议及隐私协议");
        // Indices are character offsets with an exclusive end: 13 to 17 covers the user agreement
        // name and 18 to 22 the privacy agreement name. Each range gets both a colour span and a
        // click span.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9F00")), 13, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9F00")), 18, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(NewLoginPhoneCodeActivity.this, CommonWebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "https://www.app.example/agreement"));
            }
        }, 13, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(NewLoginPhoneCodeActivity.this, CommonWebViewActivity.class).putExtra("title", "隐私协议").putExtra("url", "http://www.app.example/about/conceal.html"));
            }
        }, 18, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(style);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout's space when neither client is installed.
     */
    private void initThreePartyLogin() {
        //判断是否安装微信或QQ,安装了就显示第三方登录，否则第三方登录不显示
        if (KasumiUtils.isWeixinAvilible(this) || KasumiUtils.isQQClientAvailable(this)) {
            layoutThreePartyLogin.setVisibility(View.VISIBLE);
        } else {
            layoutThreePartyLogin.setVisibility(View.INVISIBLE);
        }

        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.WEIXIN;
                // Does nothing when the chosen client is missing, and shows a toast when the
                // network is down.
                if (UMLoginUtil.isInstall(NewLoginPhoneCodeActivity.this, share_media)) {
                    if (NetWorkUtils.isNetWorkAvailable(NewLoginPhoneCodeActivity.this)) {
                        UMLoginUtil.Login(NewLoginPhoneCodeActivity.this, share_media, authListener);
                    } else {
                        ToastUtils.showLong(NewLoginPhoneCodeActivity.this, "网络跑丢了");
                    }
                }
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QQ;
                if (UMLoginUtil.isInstall(NewLoginPhoneCodeActivity.this, share_media)) {
                    if (NetWorkUtils.isNetWorkAvailable(NewLoginPhoneCodeActivity.this)) {
                        UMLoginUtil.Login(NewLoginPhoneCodeActivity.this, share_media, authListener);
                    } else {
                        ToastUtils.showLong(NewLoginPhoneCodeActivity.this, "网络跑丢了");
                    }
                }
            }
        });
    }

    /**
     * Receives the result of the WeChat or QQ authorization that UMLoginUtil.Login started, and
     * turns it into a RegisterBody and a presenter login call.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                Timber.i("UM==" + entry.getKey());
            }
            // Goes on only when the platform returned a uid; otherwise the result is ignored.
            if (data != null && data.get("uid") != null) {
                String avatar = data.get("profile_image_url");
                String name = data.get("name");
                // This local hides the phone-number field, and the openid is used as both the
                // login account and the RegisterBody token.
                String account = data.get("openid");
                String type = "";
                // Maps the platform to the type code the presenter and RegisterBody expect: QQ
                // gives "0", WeChat "1", Sina "2", and any other platform "".
                if (platform == SHARE_MEDIA.QQ) {
                    type = "0";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    type = "1";
                } else if (platform == SHARE_MEDIA.SINA) {
                    type = "2";
                }
                registerBody = new RegisterBody();
                registerBody.setAvatar(avatar);
                registerBody.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
                registerBody.setCityName(LoginUserInfoUtil.getLonLatbean().getCity());
                registerBody.setEquipmentId(UMUtils.getUTDID(NewLoginPhoneCodeActivity.this));
                registerBody.setEquipmentMod(Build.MODEL);
                registerBody.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
                registerBody.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                registerBody.setNickname(name);
                registerBody.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
                registerBody.setProvinceName(LoginUserInfoUtil.getLonLatbean().getProvince());
                registerBody.setTripartiteType(type);
                registerBody.setType("0");
                registerBody.setVersion(APPInfoUtil.getVerName(NewLoginPhoneCodeActivity.this));
                registerBody.setToken(account);
                //第三方登录验证
                mPresenter.loginByOther(Message.obtain(NewLoginPhoneCodeActivity.this, "msg"), account, type);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            //失败
            LogUtils.e("三方登录请求失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            //取消
            LogUtils.e("三方登录请求取消");
            Toast.makeText(NewLoginPhoneCodeActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 设置本地用户信息
     **/
    private void setUserInfo(LoginMessage msg) {
        LoginUserInfoUtil.setLoginUserInfoBean(msg);
        getBaseContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginToken", msg.getMessageToken()).commit();
        // On this path the apiToken preference takes the user sign, while case 9001 stores
        // getApiToken().
        new ShanSharedPreferencesHelper().put("apiToken", msg.getUserSign());
        new ShanSharedPreferencesHelper().put("skillEndorsementStatus", msg.getSkillEndorsementStatus());
        Intent intent = new Intent(NewLoginPhoneCodeActivity.this, IndexActivity.class);
        //把启动时带来的linkId继续传给首页
        if (linkId != null) {
            intent.putExtra("linkId", linkId);
        }
        startActivity(intent);
        // Runs after startActivity, so the new IndexActivity is already starting while the older
        // screens close.
        MyApplication.getInstance().removeAllActivity();
    }


    /**
     * 定义一个倒计时的内部类
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnReGetCode.setClickable(false);
            // Integer division shows whole seconds, e.g. 59,500 ms left gives "59s".
            btnReGetCode.setText("重新获取（" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            btnReGetCode.setText("获取验证码");
            btnReGetCode.setClickable(true);
            // Only here does the button get its ready colour back; the click handler and initView
            // set the waiting colour.
            btnReGetCode.setBackgroundColor(Color.parseColor("#FF9F00"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
