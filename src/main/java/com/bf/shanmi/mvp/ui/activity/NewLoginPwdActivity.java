/*
 * Runs a password login screen and a WeChat/QQ login, then stores the session and opens the home
 * screen. Button clicks check the phone and password fields and the agreement toggle before
 * passing the credentials and device details to NewLoginPwdPresenter.loginByPwd. A WeChat or QQ
 * tap runs the Umeng auth flow; authListener builds a RegisterBody and asks the presenter whether
 * that account exists. Replies come back through handleMessage, where code 0 logs in, 7001 opens
 * phone binding and 200 loads the whitelist. Handlers share share_media, registerBody, accounts
 * and isAgree, so the order of events decides what each branch sees.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.common.utils.NetUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.UMLoginUtil;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.RegisterBody;
import com.bf.shanmi.mvp.presenter.NewLoginPwdPresenter;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.bean.WhiteAccountBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import timber.log.Timber;

public class NewLoginPwdActivity extends BaseActivity<NewLoginPwdPresenter> implements IView {
    /**
     * Set to WEIXIN or QQ when a login icon is tapped and never reset. A later login reply
     * therefore still takes the path that clears stored Umeng auth.
     */
    private SHARE_MEDIA share_media = null;
    /**
     * Built only in authListener.onComplete and forwarded to BindPhoneActivity when the presenter
     * answers 7001.
     */
    private RegisterBody registerBody;
    /**
     * Key passed to getWhiteAccount to fetch the account whitelist that fills accounts.
     */
    private static final String POPULARIZE_PHONE = "popularize_phone";
    /**
     * False means the password is masked; each tap on ivEye flips it and sets the matching icon
     * and input type.
     */
    private boolean isEyeState = false;
    /**
     * Whitelisted accounts skip the mobile-format and 11-digit checks at login. The list stays
     * empty until the 200 reply arrives, so until then every account gets those checks.
     */
    private List<String> accounts = new ArrayList<>();
    /**
     * The login button refuses to submit until this is true; only the agreement row toggles it.
     */
    private boolean isAgree = false;
    /**
     * Optional extra from the launching intent, forwarded unchanged to IndexActivity after a
     * successful login.
     */
    private String linkId;


    @BindView(R.id.layout_threePartyLogin)
    RelativeLayout layoutThreePartyLogin;

    @BindView(R.id.iv_weChat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.v_account)
    View vAccount;
    @BindView(R.id.v_password)
    View vPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login_to_verification_code)
    TextView tvLoginToVerificationCode;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.agreement_model)
    LinearLayout agreementModel;
    @BindView(R.id.isSelect)
    ImageView isSelect;


    // 第三方登录回调
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {


        }

        // Logs only the key names of the returned map, not the values. A null map or a missing
        // "uid" ends the flow quietly, with no request and no message. Platform becomes a type
        // code: QQ gives "0", WEIXIN "1", SINA "2", any other "". The openid goes in as the
        // RegisterBody token and is sent with the type to checkThirdLogin.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                // 只记录字段名，不记录令牌等敏感值
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    Timber.i("UM==" + entry.getKey());
                }
            }
            if (data == null || data.get("uid") == null) {
                return;
            }
            String img = data.get("profile_image_url");

            String name = data.get("name");
            String openId = data.get("openid");
            String type = "";
            if (platform == SHARE_MEDIA.QQ) {
                type = "0";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (platform == SHARE_MEDIA.SINA) {
                type = "2";
            }
            // Location fields come from the cached bean in LoginUserInfoUtil. Latitude and
            // longitude are turned into strings by concatenating with "".
            registerBody = new RegisterBody();
            registerBody.setAvatar(img);
            registerBody.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
            registerBody.setCityName(LoginUserInfoUtil.getLonLatbean().getCity());
            registerBody.setEquipmentId(UMUtils.getUTDID(NewLoginPwdActivity.this));
            registerBody.setEquipmentMod(Build.MODEL);
            registerBody.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
            registerBody.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
            registerBody.setNickname(name);
            registerBody.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
            registerBody.setProvinceName(LoginUserInfoUtil.getLonLatbean().getProvince());
            registerBody.setTripartiteType(type);
            registerBody.setType("0");
            registerBody.setVersion(APPInfoUtil.getVerName(NewLoginPwdActivity.this));
            registerBody.setToken(openId);
            //登录第一步是去判断账号是否存在
            mPresenter.checkThirdLogin(Message.obtain(NewLoginPwdActivity.this, "msg"), openId, type);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure is only logged, so the user gets no message.
            LogUtils.e("三方登录请求失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.e("三方登录请求取消");
            Toast.makeText(NewLoginPwdActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets the status bar before the layout id is returned for BaseActivity to inflate.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_login_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before the views are wired so that linkId is set before any login can finish.
        if (intent.hasExtra("linkId")) {
            linkId = intent.getStringExtra("linkId");
        }
        initView();
        initThreePartyLogin();
        // Requests the whitelist asynchronously; the reply comes back as code 200 in
        // handleMessage.
        mPresenter.getWhiteAccount(Message.obtain(this, "msg"), POPULARIZE_PHONE);

    }

    @Override
    protected void onDestroy() {
        // Releases the immersion-bar state before the base class tears down the activity.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public NewLoginPwdPresenter obtainPresenter() {
        return new NewLoginPwdPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Cancels both dialog kinds, because a loading dialog may come from either utility.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);

    }

    @Override
    public void handleMessage(Message msg) {
        // Codes come from the presenter: 0 is a successful login with a LoginMessage, 7001 is a
        // third-party account with no bound phone, and 200 carries the whitelist.
        switch (msg.what) {

            case 0:
                LoginMessage message = (LoginMessage) msg.obj;
                //如果不为空，那么说明登陆的是第三方，登陆的时候删除友盟的登陆信息
                if (share_media != null) {
                    UMLoginUtil.deleteLogin(this, SHARE_MEDIA.WEIXIN, authListener);
                    UMLoginUtil.deleteLogin(this, SHARE_MEDIA.QQ, authListener);
                }
                setUserInfo(message);
                break;


            case 7001:
                //第三方登陆未绑定手机号
                Intent intent = new Intent(this, BindPhoneActivity.class);
                // Passes the profile built in onComplete so the next screen can finish
                // registration after binding a phone.
                intent.putExtra("registerBody", registerBody);
                startActivity(intent);
                break;

            case 200:

                // Cleared first so a repeated reply replaces the whitelist instead of adding
                // duplicates. Null entries are skipped, and a null or empty list leaves it empty.
                accounts.clear();
                List<WhiteAccountBean> data = (List<WhiteAccountBean>) msg.obj;
                if (data != null && data.size() > 0) {
                    for (WhiteAccountBean datum : data) {
                        if (datum != null) {
                            accounts.add(datum.getDictValue());
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Wires the input highlights, the password visibility toggle, the login-button colour, the
     * navigation links, login validation, the agreement toggle and the clickable agreement text.
     */
    private void initView() {
        //监听
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps the icon and underline between the highlight colour and the neutral
                // colour; the password field below does the same.
                if (hasFocus) {
                    ivAccount.setImageResource(R.drawable.icon_new_login_phone_select);
                    vAccount.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    ivAccount.setImageResource(R.drawable.icon_new_login_phone_unselect);
                    vAccount.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivPassword.setImageResource(R.drawable.icon_new_login_key_select);
                    vPassword.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    ivPassword.setImageResource(R.drawable.icon_new_login_key_unselect);
                    vPassword.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isEyeState = !isEyeState;

                if (!isEyeState) {
                    ivEye.setImageResource(R.drawable.icon_new_login_eye_unsee);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can reset the caret, so it is put back at the end of
                    // the text in both branches.
                    Selection.setSelection(etPassword.getText(), etPassword.getText().length());

                } else {
                    ivEye.setImageResource(R.drawable.icon_new_login_eye_see);
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Selection.setSelection(etPassword.getText(), etPassword.getText().length());

                }
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes the button colour and never disables it. Empty input is still
                // caught by the click handler. The same check runs in the password watcher so that
                // either field can change the colour.
                if (TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    btnLogin.setBackgroundColor(Color.parseColor("#D7D7D7"));
                } else {
                    btnLogin.setBackgroundColor(Color.parseColor("#FF9F00"));
                }
            }

        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    btnLogin.setBackgroundColor(Color.parseColor("#D7D7D7"));
                } else {
                    btnLogin.setBackgroundColor(Color.parseColor("#FF9F00"));
                }
            }

        });

        tvLoginToVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen to go back to the screen that opened it.
                finish();
            }
        });


        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start of the activity only happens when CheckUtils.isFastClick returns true;
                // otherwise the tap is ignored.
                if (!CheckUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(NewLoginPwdActivity.this, NewForgetPwdProvingActivity.class);
                startActivity(intent);
            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }


                // Checks run in order and the first failure shows a message and stops: empty
                // phone, then (for accounts not whitelisted) mobile format and more than 11
                // characters, then empty password, password under 6 characters, and no agreement.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showLong(NewLoginPwdActivity.this, "请输入手机号");
                    return;
                }
                // A whitelisted account skips both phone checks but must still pass the password
                // and agreement checks.
                if (!accounts.contains(etAccount.getText().toString())) {
                    if (!RegularUtils.checkMobile(etAccount.getText().toString())) {
                        ToastUtils.showLong(NewLoginPwdActivity.this, "请输入正确的手机号");
                        return;
                    }
                    if (etAccount.getText().toString().length() > 11) {
                        ToastUtils.showLong(NewLoginPwdActivity.this, "手机号内容不能超过11位");
                        return;
                    }
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.showLong(NewLoginPwdActivity.this, "请输入密码");
                    return;
                }

                if (etPassword.getText().toString().length() < 6) {
                    ToastUtils.showLong(NewLoginPwdActivity.this, "密码不可少于6位，请重新输入");
                    return;
                }
                if (!isAgree) {
                    com.blankj.utilcode.util.ToastUtils.showShort("请同意服务协议");
                    return;
                }

                // Sends the account and password with a device id from KasumiUtils.getNewUTDID
                // wrapping the Umeng UTDID, plus model, app version and network info. The result
                // comes back through handleMessage.
                mPresenter.loginByPwd(Message.obtain(NewLoginPwdActivity.this, "msg"), etAccount.getText().toString(),
                        etPassword.getText().toString(), KasumiUtils.getNewUTDID(UMUtils.getUTDID(NewLoginPwdActivity.this)),
                            Build.MODEL, APPInfoUtil.getVerName(NewLoginPwdActivity.this), NetUtils.getNetworkInfo(NewLoginPwdActivity.this));

            }
        });

        agreementModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles isAgree and sets the matching checkbox icon; the state starts as not
                // agreed on every launch.
                isAgree = !isAgree;
                if (isAgree) {
                    isSelect.setImageResource(R.mipmap.protocol_selected);
                } else {
                    isSelect.setImageResource(R.mipmap.protocol_unselected);
                }

            }
        });


        //用户协议
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Span offsets depend on this exact text: characters 13 to 16 (end 17) are the
        // user-agreement words and 18 to 21 (end 22) are the privacy words. Changing the sentence
        // means recounting the four setSpan ranges.
        String str = "登录或注册即视为您同意闪米用户协议及隐私协议";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // Colours and click targets use the same ranges, so each highlighted phrase is also the
        // link that opens its web page.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9F00")), 13, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9F00")), 18, 22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewLoginPwdActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.app.example/agreement");
                startActivity(intent);
            }
        }, 13, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewLoginPwdActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "http://www.app.example/about/conceal.html");
                startActivity(intent);
            }
        }, 18, 22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Links only respond to taps because LinkMovementMethod was set on the view above.
        tvAgreement.setText(spannableString);
    }

    private void initThreePartyLogin() {
        // The row is hidden only when neither client is installed, and INVISIBLE keeps its space
        // in the layout. When only one client exists, both icons still show, and a tap on the
        // missing one does nothing because of the isInstall check.
        if (!KasumiUtils.isWeixinAvilible(this) && !KasumiUtils.isQQClientAvailable(this)) {
            layoutThreePartyLogin.setVisibility(View.INVISIBLE);
        } else {
            layoutThreePartyLogin.setVisibility(View.VISIBLE);
        }
        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share_media is set before the install and network checks, so it stays set even
                // when no login starts.
                share_media = SHARE_MEDIA.WEIXIN;
                if (UMLoginUtil.isInstall(NewLoginPwdActivity.this, share_media)) {
                    boolean network = NetWorkUtils.isNetWorkAvailable(NewLoginPwdActivity.this);
                    if (network) {
                        UMLoginUtil.Login(NewLoginPwdActivity.this, share_media, authListener);

                    } else {
                        ToastUtils.showLong(NewLoginPwdActivity.this, "网络跑丢了");
                    }
                }
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QQ;
                if (UMLoginUtil.isInstall(NewLoginPwdActivity.this, share_media)) {
                    boolean network = NetWorkUtils.isNetWorkAvailable(NewLoginPwdActivity.this);
                    if (network) {
                        UMLoginUtil.Login(NewLoginPwdActivity.this, share_media, authListener);
                    } else {
                        ToastUtils.showLong(NewLoginPwdActivity.this, "网络跑丢了");
                    }
                }

            }
        });
    }


    /**
     * 保存用户数据，保存为单例
     */
    private void setUserInfo(LoginMessage message) {
        //1.保存在Static里面
        LoginUserInfoUtil.setLoginUserInfoBean(message);

        // commit() writes synchronously, so the token is on disk before the next activity starts.
        getBaseContext().getSharedPreferences("config", MODE_PRIVATE)
                .edit()
                .putString("loginToken", message.getMessageToken()).commit();
        ShanSharedPreferencesHelper helper = new ShanSharedPreferencesHelper();
        // The user sign is stored as apiToken, next to the endorsement status, through the shared
        // helper.
        helper.put("apiToken", message.getUserSign());
        helper.put("skillEndorsementStatus", message.getSkillEndorsementStatus());
        //跳转主页
        Intent intent = new Intent(NewLoginPwdActivity.this, IndexActivity.class);
        if (linkId != null) {
            intent.putExtra("linkId", linkId);
        }
        // The home screen is started first and then removeAllActivity is called on the
        // application, so the launch is not lost.
        startActivity(intent);
        MyApplication.getInstance().removeAllActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so Umeng can finish the WeChat or QQ auth and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
