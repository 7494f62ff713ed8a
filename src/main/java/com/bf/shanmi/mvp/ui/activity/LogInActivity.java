/*
 * Drives the login screen: a phone-and-password login through LogInPresenter, and a QQ or WeChat
 * login through the Umeng SDK. A social tap first revokes the stored authorization;
 * umengDeleteOauth's onComplete then starts a new authorization; authListener builds registerBody
 * from the returned profile and asks the presenter to check the account. Presenter replies arrive
 * in handleMessage, keyed by message.what. That method also sets state the click handlers read:
 * tag and Msg gate the social buttons, and bean drives the update dialog and the old-APK cleanup.
 * isOk is kept by the two text watchers and gates the login button.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.app.utils.login.LoginUtil;
import com.bf.shanmi.mvp.model.entity.CommentNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.PraiseNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.RegisterIsForbiddenBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.local.RegisterBody;
import com.bf.shanmi.mvp.presenter.LogInPresenter;
import com.bf.shanmi.mvp.ui.dialog.UpdateAppDialog;
import com.bf.shanmi.mvp.ui.service.DownloadService;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.SPUtils;
import com.bf.shanmi.mvp.utils.ShanmiCommomUtils;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.bf.shanmi.rongyun.db.RongYunFriendBean;
import com.bf.shanmi.rongyun.server.network.async.AsyncTaskManager;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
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
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * 登录界面
 */
public class LogInActivity extends BaseActivity<LogInPresenter> implements IView, EasyPermissions.PermissionCallbacks {

    /**
     * Server text shown on QQ or WeChat taps while tag is false; it is written in handleMessage
     * case 2 and is null before that.
     */
    String Msg;
    @BindView(R.id.ll_ll)
    LinearLayout ll_ll;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.wx_login)
    ImageView wxLogin;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.input_password_edt)
    EditText input_password_edt;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.subhead_tv)
    TextView subhead_tv;
    @BindView(R.id.switchover_img)
    ImageView switchover_img;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    public AsyncTaskManager mAsyncTaskManager;
    /**
     * Opened on the "config" preferences file in initData, the same file handleMessage case 0
     * writes loginToken to.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Platform of the last social tap; onPermissionsGranted with request code 2 passes it to
     * LoginUtil.umLogin.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
    /**
     * Set to "0" for QQ and "1" for WeChat on tap; authListener declares its own local type, so
     * registerBody takes its type from the callback's platform, not from this field.
     */
    private String type = "0";
    /**
     * Built in authListener.onComplete and sent to BindPhoneActivity by handleMessage case 7, so
     * it holds the profile from the most recent completed authorization.
     */
    private RegisterBody registerBody;
    /**
     * Stored by handleMessage case 3; removeOldApk reads its version to find the file to delete.
     */
    private UpdataAppBean bean;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_log_in;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mAsyncTaskManager = AsyncTaskManager.getInstance(getApplicationContext());
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        back_img.setVisibility(View.INVISIBLE);
        subhead_tv.setVisibility(View.VISIBLE);
        initListener();
        // An existing user id sends the user straight to NewIndexActivity. finish() does not
        // return from this method, so the visibility setup below still runs.
        if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            startActivity(new Intent(this, NewIndexActivity.class));
            finish();
        }
        // INVISIBLE rather than GONE keeps the icon's layout space when the client app is missing.
        if (KasumiUtils.isWeixinAvilible(this)) {
            wxLogin.setVisibility(View.VISIBLE);
        } else {
            wxLogin.setVisibility(View.INVISIBLE);
        }
        if (KasumiUtils.isQQClientAvailable(this)) {
            qqLogin.setVisibility(View.VISIBLE);
        } else {
            qqLogin.setVisibility(View.INVISIBLE);
        }
        // The non-short-circuit & calls both checks, but the result matches &&: the tag text hides
        // only when neither client is installed.
        if (!KasumiUtils.isWeixinAvilible(this) & !KasumiUtils.isQQClientAvailable(this)) {
            tvTag.setVisibility(View.INVISIBLE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while both fields are non-empty; the two text watchers set it, and a login tap does
     * nothing while it is false.
     */
    private boolean isOk = false;

    /**
     * Validates in order and stops at the first failure with a toast: empty phone, phone shorter
     * than 11 characters, then password shorter than 6. For example "1380000" (7 characters) fails
     * the second check and no request is sent.
     */
    private void setData() {
        String phone = phone_edt.getText().toString();
        String password = input_password_edt.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ShanToastUtil.TextToast(this, "请输入手机号！");
            return;
        }
        if (phone.length() < 11) {
            ShanToastUtil.TextToast(this, "请输入正确的手机号！");
            return;
        }
        if (password.length() < 6) {
            ShanToastUtil.TextToast(this, "请输入6-20位密码");
            return;
        }

        // The dialog stays up until hideLoading calls LoadingDialogUtil.cancel.
        LoadingDialogUtil.show(this);
        // The presenter answers through the Message built here, which ends in handleMessage. The
        // device id passed is KasumiUtils.getNewUTDID applied to the Umeng UTDID, followed by the
        // device model, password, "0" and the app version name.
        mPresenter.login(Message.obtain(this, "msg"), phone, KasumiUtils.getNewUTDID(UMUtils.getUTDID(this))
                , Build.MODEL, password, "0", ShanmiCommomUtils.getVerName(this));
    }

    /**
     * Starts true, so social login is allowed until handleMessage case 2 reports otherwise.
     */
    boolean tag = true;

    /**
     * Returns true when the string fails the pattern: 6 to 20 ASCII letters or digits with at
     * least one digit and one letter. "abc123" matches and gives false; "abcdef" has no digit and
     * gives true.
     */
    public boolean StringTest(String fString) {
        // 判断密码
        String regex = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$";
        return !fString.matches(regex);
    }

    private void initListener() {
        // Both watchers read both fields instead of using s, so typing in either field refreshes
        // isOk and the button style.
        phone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = phone_edt.getText().toString();
                String password = input_password_edt.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    isOk = false;
                    login_tv.setBackground(ContextCompat.getDrawable(LogInActivity.this, R.drawable.gray_bg));
                    login_tv.setTextColor(ContextCompat.getColor(LogInActivity.this, R.color.white));
                } else {
                    isOk = true;
                    // Both fields filled: active background and dark text. The branch above
                    // restores the grey background and white text.
                    login_tv.setBackgroundResource(R.mipmap.btn_login_normal);
                    login_tv.setTextColor(ContextCompat.getColor(LogInActivity.this, R.color.text_333333));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input_password_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = phone_edt.getText().toString();
                String password = input_password_edt.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    isOk = false;
                    login_tv.setBackground(ContextCompat.getDrawable(LogInActivity.this, R.drawable.gray_bg));
                    login_tv.setTextColor(ContextCompat.getColor(LogInActivity.this, R.color.white));
                } else {
                    isOk = true;
                    login_tv.setBackgroundResource(R.mipmap.btn_login_normal);
                    login_tv.setTextColor(ContextCompat.getColor(LogInActivity.this, R.color.text_333333));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * R.id.ll_ll is bound here but has no case, so taps on it fall through to default.
     */
    @OnClick({R.id.agreement_ll, R.id.back_img, R.id.qq_login, R.id.switchover_img, R.id.wx_login
            , R.id.login_tv, R.id.forget_password_tv, R.id.subhead_tv, R.id.ll_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.qq_login:
                if (tag) {
                    if (ShanCommonUtil.isNetworkAvailable(this)) {
                        LoadingDialogUtil.show(LogInActivity.this);
                        type = "0";
                        share_media = SHARE_MEDIA.QQ;
                        // The login itself starts only in the deleteOauth onComplete callback. If
                        // the revoke fails or is cancelled, that callback logs and cancels the
                        // loading dialog, and no login is started.
                        umengDeleteOauth(SHARE_MEDIA.QQ);
                    } else {
                        ShanToastUtil.TextToast(this, "网络跑丢了");
                    }
                } else {
                    ShanToastUtil.TextToast(this, Msg);
                }

                break;
            case R.id.switchover_img:
                // Exact match on TYPE_TEXT_VARIATION_VISIBLE_PASSWORD: only the value set in the else
                // branch counts as "shown". Any other input type, including whatever the layout starts
                // with, is treated as hidden and switched to TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
                if (input_password_edt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    input_password_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the cursor back at the end of the text after the input type changes.
                    input_password_edt.setSelection(input_password_edt.getText().toString().length());
                    switchover_img.setImageResource(R.mipmap.ico_biyan);
                } else {
                    input_password_edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    input_password_edt.setSelection(input_password_edt.getText().toString().length());
                    switchover_img.setImageResource(R.mipmap.ico_show);
                }

                break;
            case R.id.wx_login:
                if (tag) {
                    if (ShanCommonUtil.isNetworkAvailable(this)) {
                        LoadingDialogUtil.show(LogInActivity.this);
                        // "1" matches the code authListener derives for SHARE_MEDIA.WEIXIN.
                        type = "1";
                        share_media = SHARE_MEDIA.WEIXIN;
                        umengDeleteOauth(SHARE_MEDIA.WEIXIN);
                    } else {
                        ShanToastUtil.TextToast(this, "网络跑丢了");
                    }
                } else {
                    ShanToastUtil.TextToast(this, Msg);
                }
                break;
            case R.id.subhead_tv:
                // Registration opens RegisterActivity only once location and storage permissions
                // are held.
                requestPermissionsLocation();
                break;
            case R.id.login_tv:
                // A tap while a field is empty is ignored without feedback.
                if (isOk) {
                    setData();
                }
                break;
            case R.id.forget_password_tv:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.agreement_ll:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public LogInPresenter obtainPresenter() {
        return new LogInPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // Login success: opens the chat user database, stores the user bean and the token
            // (commit writes it synchronously), loads user info and opens the home screen.
            // goIndex's finish() does not stop this method, so the four LitePal tables are still
            // cleared afterwards.
            case 0:
                // 初始化融云数据表
                SealUserInfoManager.getInstance().openDB();
                LoginMessage messageLogin = (LoginMessage) message.obj;
                String userId = messageLogin.getUserId();
                LoginUserInfoUtil.setLoginUserInfoBean(messageLogin);
                getBaseContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginToken", messageLogin.getUserSign()).commit();
                SealUserInfoManager.getInstance().getAllUserInfo();
                goIndex();
                LitePal.deleteAll(RongYunFriendBean.class);
                LitePal.deleteAll(CommentNotifyVOBean.class);
                LitePal.deleteAll(PraiseNotifyVOBean.class);
                LitePal.deleteAll(SystemNotifyVOBean.class);
                break;
            case 2:
                RegisterIsForbiddenBean forbiddenBean = (RegisterIsForbiddenBean) message.obj;
                // "1" sets tag. Any other value clears tag and stores the server message, which the
                // QQ and WeChat taps show while tag is false.
                if (forbiddenBean.getIsForbidden().equals("1")) {
                    tag = true;
                } else {
                    tag = false;
                    Msg = forbiddenBean.getMsg();
                }
                break;
            case 3:
                this.bean = (UpdataAppBean) message.obj;
                // No dialog when updateState is "0" or the download URL is empty; return leaves
                // handleMessage directly.
                if (TextUtils.equals(bean.getUpdateState(), "0") || TextUtils.isEmpty(bean.getDownloadUrl())) {
                    return;
                } else {
                    showUpdataDialog(bean);
                }
                break;
            // Case 5 is received but does nothing.
            case 5:

                break;
            case 7:
                // Hands the third-party profile collected in authListener to the phone-binding
                // screen.
                Intent intent1 = new Intent(LogInActivity.this, BindPhoneActivity.class);
                intent1.putExtra("registerBody", registerBody);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    /**
     * finish() removes this screen, so back from the home screen does not return to login.
     */
    private void goIndex() {
        startActivity(new Intent(this, NewIndexActivity.class));
        finish();
    }

    /**
     * True only when the whole string is one of the listed prefixes followed by exactly eight
     * digits. For example "13800000000" matches "13[0-9]" plus eight digits.
     */
    public static boolean isMobile(String str) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        return m.matches();
    }


    /**
     * desc:权限
     */
    private void requestPermissionsLocation() {
        // All four permissions must be held to open registration; otherwise a request with code 1
        // is made, and onPermissionsGranted opens RegisterActivity for that code.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION) &
                EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) &
                EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) &
                EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(new Intent(LogInActivity.this, RegisterActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, "请开启权限", 1,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }


    /**
     * Code 1 continues registration. Code 2 resumes social login with share_media, using the same
     * steps as the revoke callback in umengDeleteOauth.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            startActivity(new Intent(LogInActivity.this, RegisterActivity.class));
        } else if (requestCode == 2) {
            KasumiUtils.setLocation();
            LoginUtil.umLogin(LogInActivity.this, share_media, authListener);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for any denied request code, with no retry.
        ShanToastUtil.TextToast(LogInActivity.this, "权限被拒绝!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Receives the result of a new QQ or WeChat authorization started by LoginUtil.umLogin.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (Map.Entry entry : data.entrySet()) {
                Timber.i("UM==" + entry.getKey());
            }
            // Nothing is built unless the SDK map holds a "uid"; the avatar, nickname and openid
            // come from the keys "profile_image_url", "name" and "openid".
            if (data != null && data.get("uid") != null) {
                String imgeUrl = data.get("profile_image_url");
                String nikeName = data.get("name");
                String token = data.get("openid");
                // Maps the platform to the server code: QQ "0", WEIXIN "1", SINA "2", and anything
                // else leaves "".
                String type = "";
                if (platform == SHARE_MEDIA.QQ) {
                    type = "0";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    type = "1";
                } else if (platform == SHARE_MEDIA.SINA) {
                    type = "2";
                }
                registerBody = new RegisterBody();
                registerBody.setAvatar(imgeUrl);
                // City, province and coordinates come from the location bean held by
                // LoginUserInfoUtil; coordinates are turned into strings by appending "".
                registerBody.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
                registerBody.setCityName(LoginUserInfoUtil.getLonLatbean().getCity());
                registerBody.setEquipmentId(UMUtils.getUTDID(LogInActivity.this));
                registerBody.setEquipmentMod(Build.MODEL);
                registerBody.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
                registerBody.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                registerBody.setNickname(nikeName);
                registerBody.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
                registerBody.setProvinceName(LoginUserInfoUtil.getLonLatbean().getProvince());
                registerBody.setType(type);
                registerBody.setVersion(ShanmiCommomUtils.getVerName(LogInActivity.this));
                registerBody.setToken(token);

                // The openid is sent as the token together with the platform code; the reply
                // reaches handleMessage.
                mPresenter.checkThirdLogin(Message.obtain(LogInActivity.this, "msg"), token, type);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Cancels the dialog shown on the tap, so the screen does not stay blocked after a
            // failed authorization.
            LoadingDialogUtil.cancel();
            LogUtils.e("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialogUtil.cancel();
            Toast.makeText(LogInActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which the Umeng SDK needs to finish an authorization
        // that returns from the QQ or WeChat app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除第三方登录的授权项
     * share: 第三方登录的平台
     */
    private void umengDeleteOauth(SHARE_MEDIA share) {
        // Revokes the platform's stored authorization. A new login starts only from onComplete, so
        // each social login begins with a fresh authorization.
        UMShareAPI.get(this).deleteOauth(this, share, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("TAG", "onStart: 开始授权" + share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("TAG", "onComplete: 取消授权成功" + i + " : " + share_media);
                KasumiUtils.setLocation();
                // Uses the platform reported by the callback, which is the one passed to this
                // method.
                LoginUtil.umLogin(LogInActivity.this, share_media, authListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("TAG", "onError: 授权出错" + i);
                // Errors and cancels here only close the dialog and log; no toast is shown.
                LoadingDialogUtil.cancel();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("TAG", "onCancel: 取消授权" + i);
                LoadingDialogUtil.cancel();
            }
        });
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdataDialog(UpdataAppBean bean) {
        // Confirm and strong update run the same steps and differ only in the EventBus tag posted,
        // "soft" or "strong". Cancel does nothing.
        new UpdateAppDialog(this, bean, new UpdateAppDialog.OnUpDataListener() {
            @Override
            public void onConfirmEvent() {
                removeOldApk();
                //通知service下载
                SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                SPUtils.putString("updata_version", bean.getVersion());
                SPUtils.putString("updataType", bean.getUpdateState());
                Intent intent = new Intent(LogInActivity.this, DownloadService.class);
                startService(intent);
                EventBus.getDefault().post("soft", "soft");
            }

            @Override
            public void onStrongEvent() {
                removeOldApk();
                SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                SPUtils.putString("updata_version", bean.getVersion());
                SPUtils.putString("updataType", bean.getUpdateState());
                Intent intent = new Intent(LogInActivity.this, DownloadService.class);
                startService(intent);
                EventBus.getDefault().post("strong", "strong");
            }

            @Override
            public void onCancelEvent() {

            }
        }).show();
    }

    /**
     * 移除旧的安装包
     */
    private void removeOldApk() {
        // Builds <external storage>/Download/shanmi<version>.apk from the bean field, e.g. version
        // "2.1.0" gives shanmi2.1.0.apk, and deletes it only if it exists as a regular file.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/", "shanmi" + bean.getVersion() + ".apk");
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 版本名
     */
    public static String getVerName(Context context) {
        // Stays "" when the package lookup throws NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    public void onDestroy() {
        // Only calls the base implementation; this class releases nothing of its own here.
        super.onDestroy();
    }
}
