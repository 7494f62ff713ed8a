/*
 * Login screen that takes a phone number, or a WEIXIN or QQ account through the Umeng share SDK,
 * and hands it to NewLoginPhonePresenter. The presenter reports back through handleMessage, keyed
 * by message.what: a code-sent result opens NewLoginPhoneCodeActivity, a third-party result
 * needing a phone opens BindPhoneActivity, and a login result stores tokens and opens
 * IndexActivity. Each onResume also asks for an update check. Its result either shows the one-time
 * agreement dialog or an update dialog, and the update dialog leads through a storage permission
 * request to a background size check and DownloadService. linkId, when the launching Intent
 * carries one, is passed on to every screen that follows.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.InputMethodUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.UMLoginUtil;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.RegisterBody;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.presenter.NewLoginPhonePresenter;
import com.bf.shanmi.mvp.ui.dialog.AccountAbnormalDialog;
import com.bf.shanmi.mvp.ui.dialog.UpdateAppDialog;
import com.bf.shanmi.mvp.ui.dialog.WelcomeDialog;
import com.bf.shanmi.mvp.ui.service.DownloadService;
import com.blankj.utilcode.util.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * Activity acting as the IView for NewLoginPhonePresenter; every presenter call passes
 * Message.obtain(this, ...), so its results come back to handleMessage.
 */
public class NewLoginPhoneActivity extends BaseActivity<NewLoginPhonePresenter> implements IView {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_Login_to_pwd)
    TextView tvLoginToPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    /*第三方登录*/
    private SHARE_MEDIA share_media = null;
    /**
     * Built in authListener.onComplete from the third-party profile and the saved location, then
     * sent to BindPhoneActivity when the presenter answers 7001; it stays null until a third-party
     * authorization succeeds.
     */
    private RegisterBody registerBody;

    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    @BindView(R.id.layout_three_party_login)
    RelativeLayout layoutThreePartyLogin;
    @BindView(R.id.v_account)
    View vAccount;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.agreement_model)
    LinearLayout agreementModel;
    @BindView(R.id.isSelect)
    ImageView isSelect;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Optional extra from the launching Intent; stays null when absent, and every forward checks
     * for null before adding it.
     */
    private String linkId;
    /**
     * Created lazily and reused by showAgreementDialog, so the listener is attached only once.
     */
    private WelcomeDialog welcomeDialog;

    // 0：没有封号   1：被封号
    private String isAccountAbnormal = "";
    /**
     * Only created when the Intent flag is "1"; onDestroy dismisses it so the window is not left
     * attached to a finished activity.
     */
    private AccountAbnormalDialog accountAbnormalDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_login_phone;
    }

    /**
     * Runs once per creation: reads the extras, starts a location request so coordinates can be
     * ready before a third-party login, then wires the views.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //获取linkId
        Intent intent = getIntent();
        if (intent.hasExtra("linkId")) {
            linkId = intent.getStringExtra("linkId");
        }
        //查询该设备是否被封号
        if (intent.hasExtra("isAccountAbnormal")) {
            isAccountAbnormal = intent.getStringExtra("isAccountAbnormal");
            // Only the exact string "1" shows the dialog; any other value, or a missing extra,
            // leaves the field at "" or that value and shows nothing.
            if (TextUtils.equals("1", isAccountAbnormal)) {
                accountAbnormalDialog = new AccountAbnormalDialog(this);
                accountAbnormalDialog.show();
            }
        }
        // The result arrives asynchronously and is only saved on success, so authListener may read
        // whatever location was stored earlier.
        setLocation();
        initView();
        initThreePartyLogin();
    }

    /**
     * Both requests run on every resume, not just the first, so returning from another screen
     * repeats the update check and may show a dialog again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getServiceTime(Message.obtain(this, ""));
        mPresenter.upApp(Message.obtain(this, "msg"), APPInfoUtil.getAppVersionCode(getApplicationContext()) + "");
    }

    /**
     * The dismiss happens before super.onDestroy while the window token is still valid.
     */
    @Override
    protected void onDestroy() {
        if (accountAbnormalDialog != null) {
            accountAbnormalDialog.dismiss();
        }
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * super.onBackPressed is not called, so the default finish does not happen here; back handling
     * is left entirely to CheckUtils.
     */
    @Override
    public void onBackPressed() {
        CheckUtils.onBackPressed();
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
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    /**
     * Dispatches presenter results by message.what; unknown codes fall through to default and are
     * ignored.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The bean is kept in a field because the update dialog callbacks, the permission
            // handler and the download thread all read it later.
            case 3:  //判断是否可以升级
                bean = (UpdataAppBean) message.obj;
                // An update state of "0" means no update is offered, and only then is the
                // agreement dialog considered; so a user offered an update sees the update dialog
                // instead on that resume.
                if (TextUtils.equals(bean.getUpdateState(), "0")) {
                    showAgreementDialog();
                } else {
                    //检查是否取消过更新，结果是仍然提示过更新
                    if (TextUtils.equals(SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).getUpAppVersion(""), bean.getVersion())
                            && TextUtils.equals(SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).getUpApp("0"), "1")) {
                        // Suppressed when the stored version equals this version and the stored
                        // flag is "1"; e.g. cancelling version 5 stores "5" and "1", so later
                        // resumes stay silent until the server reports version 6.
                        return;
                    } else {
                        // An empty download URL means no dialog even though an update is flagged.
                        if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                            showUpdataDialog();
                        }
                    }
                }
                break;
            case 0:  //登录成功
                LoginMessage user = (LoginMessage) message.obj;
                // share_media is only set by the third-party buttons, so a plain phone login skips
                // this; after a third-party attempt both platform authorizations are cleared,
                // whichever one was used.
                if (share_media != null) {
                    UMLoginUtil.deleteLogin(NewLoginPhoneActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    UMLoginUtil.deleteLogin(NewLoginPhoneActivity.this, SHARE_MEDIA.QQ, authListener);
                }
                setUserInfo(user);
                break;
            case 1001:// 发送验证码成功
                // The number is reread from the field at this moment, so edits made after pressing
                // next but before the reply are what get forwarded.
                Intent intent = new Intent(this, NewLoginPhoneCodeActivity.class);
                intent.putExtra("account", etAccount.getText().toString());
                if (linkId != null) {
                    intent.putExtra("linkId", linkId);
                }
                startActivity(intent);
                break;
            case 7001://跳转绑定页面
                Intent bindIntent = new Intent(this, BindPhoneActivity.class);
                // registerBody was filled by the last successful authorization; if none happened
                // it is sent as null.
                bindIntent.putExtra("registerBody", registerBody);
                startActivity(bindIntent);
                break;
            default:
                break;

        }

    }

    /**
     * Set only in case 3 of handleMessage; the update methods below dereference it, so they must
     * only run after an update result has arrived.
     */
    private UpdataAppBean bean;

    /**
     * Shows the agreement dialog only while the stored status is still 0; once the user agrees, 1
     * is stored and later calls return at once.
     */
    private void showAgreementDialog() {
        int local_agreement = (Integer) new ShanSharedPreferencesHelper().getSharedPreference("login_agreement_status", 0);
        if (local_agreement != 0) {
            return;
        } else {
            // The listener is attached only when the dialog is first created, so repeated calls
            // just show the same dialog again.
            if (welcomeDialog == null) {
                welcomeDialog = new WelcomeDialog(NewLoginPhoneActivity.this);
                welcomeDialog.setOnWelcomeDialogLisenter(new WelcomeDialog.OnWelcomeDialogLisenter() {
                    @Override
                    public void OnWelcomeAgreeEvent() {
                        // Stores the agreement before dismissing, so the dialog will not return on
                        // the next resume.
                        new ShanSharedPreferencesHelper().put("login_agreement_status", 1);
                        if (welcomeDialog != null && welcomeDialog.isShowing()) {
                            welcomeDialog.dismiss();
                        }
                    }

                    // Declining exits through ArtUtils.exitApp, then sends the user to the
                    // launcher and finishes this screen.
                    @Override
                    public void OnWelcomeDisAgreeEvent() {
                        //退出应用
                        ArtUtils.exitApp();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void OnServiceAgreementEvent() {
                        startActivity(new Intent(NewLoginPhoneActivity.this, CommonWebViewActivity.class)
                                .putExtra("title", "用户协议")
                                .putExtra("url", "https://www.app.example/agreement"));

                    }

                    @Override
                    public void OnPrivateAgreementEvent() {
                        startActivity(new Intent(NewLoginPhoneActivity.this, CommonWebViewActivity.class)
                                .putExtra("title", "隐私协议")
                                .putExtra("url", "http://www.app.example/about/conceal.html"));

                    }
                });

            }
            welcomeDialog.show();
        }

    }

    /**
     * Built on the first call to showUpdataDialog and reused after that.
     */
    private UpdateAppDialog updateAppDialog;

    /**
     * Its constructor receives the bean current at first creation; the callbacks instead read the
     * field when clicked.
     */
    private void showUpdataDialog() {
        if (updateAppDialog == null) {
            // Cancel and the soft confirm both store this version with flag "1", which is what the
            // suppression checks in handleMessage and openPermissions test; the strong path stores
            // nothing.
            updateAppDialog = new UpdateAppDialog(NewLoginPhoneActivity.this, bean, new UpdateAppDialog.OnUpDataListener() {
                @Override
                public void onCancelEvent() {
                    // Cancel only resets the status bar mode and records the skip; no download
                    // starts.
                    ShanCommonUtil.setStatusBarMode(NewLoginPhoneActivity.this, 4);
                    SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).putUpAppVersion(bean.getVersion());
                    SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).putUpApp("1");
                }

                @Override
                public void onConfirmEvent() {
                    // Soft confirm records the current version name with the presenter, clears any
                    // APK left for this version, then asks for storage permission with
                    // isAnConfirmStrong false.
                    mPresenter.saveRecord(Message.obtain(NewLoginPhoneActivity.this, "msg"), APPInfoUtil.getVerName(NewLoginPhoneActivity.this));
                    removeOldApk();
                    openPermissions(false);
                    ToastUtils.showLong(NewLoginPhoneActivity.this, "正在后台静默更新，请耐心等待");
                    SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).putUpAppVersion(bean.getVersion());
                    SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).putUpApp("1");
                }

                @Override
                public void onStrongEvent() {
                    // Strong path: clears any leftover APK and asks for permission with
                    // isAnConfirmStrong true; since no flag is stored, a denial brings the dialog
                    // back.
                    removeOldApk();
                    openPermissions(true);
                }
            });
        }
        // Guards against calling show on a dialog already on screen, since onResume and a
        // permission denial can both reach here.
        if (!updateAppDialog.isShowing()) {
            updateAppDialog.show();
        }
    }

    /**
     * Asks for both storage permissions; the Boolean from RxPermissions.request is true only when
     * every requested permission is granted.
     */
    private void openPermissions(boolean isAnConfirmStrong) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        // On a grant the download is prepared with the same strong or soft choice
                        // that came in.
                        if (isGranted) {
                            //允许权限，准备下载
                            prepareDownLoad(bean.getDownloadUrl(), isAnConfirmStrong);
                        } else {
                            //拒绝权限
                            ToastUtils.showLong(NewLoginPhoneActivity.this, "请开启文件读写权限");
                            // On denial the dialog is offered again under the same suppression
                            // rule as handleMessage; e.g. a soft confirm already stored this
                            // version and "1", so it returns, whereas a strong confirm stored
                            // nothing, so the dialog reappears.
                            if (!TextUtils.equals(bean.getUpdateState(), "0")) {
                                //检查是否取消过更新，结果是仍然提示过更新
                                if (TextUtils.equals(SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).getUpAppVersion(""), bean.getVersion())
                                        && TextUtils.equals(SomeDateSPUtil.getInstance(NewLoginPhoneActivity.this).getUpApp("0"), "1")) {
                                    return;
                                } else {
                                    if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                                        showUpdataDialog();
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Runs on a new thread because opening the connection does network I/O, which Android forbids
     * on the main thread.
     */
    private void prepareDownLoad(String urlPath, boolean isAnConfirmStrong) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(urlPath);
                    conn = (HttpURLConnection) url.openConnection();
                    // Asking for identity encoding keeps the server from compressing, so the
                    // reported length is the real byte count of the file.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    // getContentLength connects if needed and returns -1 when the server gives no
                    // length; -1 is below any free space, so the check below then passes.
                    final int fileLength = conn.getContentLength();   //文件下载的总大小
                    me.jessyan.art.utils.LogUtils.debugInfo("++++++++++++++++++内容大小=" + fileLength);
                    me.jessyan.art.utils.LogUtils.debugInfo("++++++++++++++++++内存大小=" + APPInfoUtil.getAvailableExternalMemorySize());
                    // Compares free external space with the file size in bytes; e.g. 80000000 free
                    // against a 50000000 byte file starts the download.
                    if (APPInfoUtil.getAvailableExternalMemorySize() > fileLength) {
                        //开启下载服务
                        removeOldApk();
                        // The same URL, version and state are both persisted and put on the
                        // Intent, so they stay stored apart from the Intent extras.
                        SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                        SPUtils.putString("updata_version", bean.getVersion());
                        SPUtils.putString("updataType", bean.getUpdateState());
                        Intent intent = new Intent(NewLoginPhoneActivity.this, DownloadService.class);
                        intent.putExtra("downLoadUrl", bean.getDownloadUrl());
                        intent.putExtra("updata_version", bean.getVersion());
                        intent.putExtra("updataType", bean.getUpdateState());
                        startService(intent);
                        if (isAnConfirmStrong) {
                            // Posts "strong" or "soft" with the same string as tag, so only
                            // subscribers to that tag receive it.
                            EventBus.getDefault().post("strong", "strong");
                        } else {
                            EventBus.getDefault().post("soft", "soft");
                        }
                    } else {
                        //空间无法请求下载
                        ToastUtils.showLong(NewLoginPhoneActivity.this, "手机内存空间不足，无法下载");
                    }

                } catch (Exception e) {
                    // Any failure, including a bad URL or no network, skips the space check and
                    // starts the same download anyway.
                    removeOldApk();
                    SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                    SPUtils.putString("updata_version", bean.getVersion());
                    SPUtils.putString("updataType", bean.getUpdateState());
                    Intent intent = new Intent(NewLoginPhoneActivity.this, DownloadService.class);
                    intent.putExtra("downLoadUrl", bean.getDownloadUrl());
                    intent.putExtra("updata_version", bean.getVersion());
                    intent.putExtra("updataType", bean.getUpdateState());
                    startService(intent);
                    if (isAnConfirmStrong) {
                        EventBus.getDefault().post("strong", "strong");
                    } else {
                        EventBus.getDefault().post("soft", "soft");
                    }
                    e.printStackTrace();
                } finally {
                    // conn stays null if the URL or openConnection call failed, hence the guard
                    // before disconnecting.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();


    }

    /**
     * Deletes the APK named after bean's version in the app's external Downloads directory, so a
     * fresh download does not collide with an old or partial file.
     */
    private void removeOldApk() {
        // getExternalFilesDir needs no runtime permission for this app-specific directory.
        String updatePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // Only the file for the current version is removed; APKs named for other versions are left
        // in place.
        File installF = new File(updatePath, "shanmi" + bean.getVersion() + ".apk");
        if (installF.exists() && installF.isFile()) {
            installF.delete();
        }
    }


    /**
     * Wires input and button listeners and builds the clickable agreement text; it is called once
     * from initData.
     */
    private void initView() {
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus switches the phone icon and the underline colour between the selected and
                // unselected states.
                if (hasFocus) {
                    ivAccount.setImageResource(R.drawable.icon_new_login_phone_select);
                    vAccount.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else {
                    ivAccount.setImageResource(R.drawable.icon_new_login_phone_unselect);
                    vAccount.setBackgroundColor(Color.parseColor("#DFE2E6"));
                }
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "CharSequence=" + s + "start=" + start + "before=" + before + "count=" + count);
                // At exactly 11 characters the keyboard closes and the button turns orange; below
                // 11 it turns grey; above 11 the colour is left as it was.
                if (s.toString().length() == 11) {
                    InputMethodUtils.closeWindows(NewLoginPhoneActivity.this, etAccount);
                    btnNext.setBackgroundColor(Color.parseColor("#FF9F00"));
                } else if (s.toString().length() < 11) {
                    btnNext.setBackgroundColor(Color.parseColor("#D7D7D7"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "Editable" + s);

            }
        });
        // Switches to the password login screen, carrying linkId forward when present.
        tvLoginToPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewLoginPhoneActivity.this, NewLoginPwdActivity.class);
                if (linkId != null) {
                    intent.putExtra("linkId", linkId);
                }
                startActivity(intent);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CheckUtils.isFastClick() returns false, the click is dropped before any
                // validation runs.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                //点击下一步的时候判断手机号是否符合规定，提示
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showLong(NewLoginPhoneActivity.this, "请输入手机号");
                    return;
                }
                // Only empty and overlong input are rejected here; a shorter non-empty number
                // still reaches the presenter.
                if (etAccount.getText().toString().length() > 11) {
                    ToastUtils.showLong(NewLoginPhoneActivity.this, "手机号内容不能超过11位");
                    return;
                }
                // isAgree starts false, so the agreement row must be tapped once before a code can
                // be requested.
                if (!isAgree) {
                    com.blankj.utilcode.util.ToastUtils.showShort("请同意服务协议");
                    return;
                }
                // Asks the presenter to send a code; success comes back as 1001 and opens the code
                // entry screen.
                mPresenter.getCode(Message.obtain(NewLoginPhoneActivity.this, "msg"), etAccount.getText().toString());
            }
        });

        // Each tap flips isAgree and swaps the checkbox image to match.
        agreementModel.setOnClickListener(v -> {
            isAgree = !isAgree;
            if (isAgree) {
                isSelect.setImageResource(R.mipmap.protocol_selected);
            } else {
                isSelect.setImageResource(R.mipmap.protocol_unselected);
            }
        });

        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The sentence is 22 characters long: the user agreement title sits at indexes 13 to 16
        // and the privacy title at 18 to 21, so the end-exclusive ranges 13–17 and 18–22 colour
        // and link exactly those words.
        SpannableStringBuilder builder = new SpannableStringBuilder("登录或注册即视为您同意闪米用户协议及隐私协议");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF9F00"));//设置颜色
        builder.setSpan(colorSpan1, 13, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF9F00"));//设置颜色
        builder.setSpan(colorSpan2, 18, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan_1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(NewLoginPhoneActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "https://www.app.example/agreement"));
            }
        };
        // The ClickableSpans only respond because LinkMovementMethod was set on the TextView
        // above.
        builder.setSpan(clickableSpan_1, 13, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan_2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(NewLoginPhoneActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "http://www.app.example/about/conceal.html"));
            }
        };
        builder.setSpan(clickableSpan_2, 18, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(builder);
    }

    /**
     * Read by the next button and toggled only by the agreement row; it is not saved, so it resets
     * whenever the activity is recreated.
     */
    private boolean isAgree = false;

    private void initThreePartyLogin() {
        //第三方登录入口
        if (!KasumiUtils.isWeixinAvilible(this) && !KasumiUtils.isQQClientAvailable(this)) {
            // INVISIBLE rather than GONE keeps the layout's space, and it is hidden only when
            // neither client is installed.
            layoutThreePartyLogin.setVisibility(View.INVISIBLE);
        } else {
            layoutThreePartyLogin.setVisibility(View.VISIBLE);
        }

        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share_media is set before the install check, so it stays set even if that check
                // fails; handleMessage later relies on it to clear the authorizations.
                share_media = SHARE_MEDIA.WEIXIN;
                if (UMLoginUtil.isInstall(NewLoginPhoneActivity.this, share_media)) {
                    if (NetWorkUtils.isNetWorkAvailable(NewLoginPhoneActivity.this)) {
                        UMLoginUtil.Login(NewLoginPhoneActivity.this, share_media, authListener);
                    } else {
                        ToastUtils.showLong(NewLoginPhoneActivity.this, "网络跑丢了");
                    }
                }
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QQ;
                if (UMLoginUtil.isInstall(NewLoginPhoneActivity.this, share_media)) {
                    if (NetWorkUtils.isNetWorkAvailable(NewLoginPhoneActivity.this)) {
                        UMLoginUtil.Login(NewLoginPhoneActivity.this, share_media, authListener);
                    } else {
                        ToastUtils.showLong(NewLoginPhoneActivity.this, "网络跑丢了");
                    }
                }
            }
        });
    }

    /**
     * Receives the SDK's authorization callbacks; results only arrive if onActivityResult forwards
     * them to UMShareAPI.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Logs only the keys of the returned profile, not their values.
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    Timber.i("UM==" + entry.getKey());
                }
            }
            // Without a "uid" entry the result is dropped silently and nothing is sent to the
            // presenter.
            if (data != null && data.get("uid") != null) {
                String avatar = data.get("profile_image_url");
                String nickName = data.get("name");
                String openId = data.get("openid");
                String thirdPartyType = "";
                // Maps the platform to the server's type code: QQ "0", WEIXIN "1", SINA "2", and
                // "" for any other.
                if (platform == SHARE_MEDIA.QQ) {
                    thirdPartyType = "0";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    thirdPartyType = "1";
                } else if (platform == SHARE_MEDIA.SINA) {
                    thirdPartyType = "2";
                }
                // A new body replaces any earlier one, so BindPhoneActivity always gets the
                // profile from the latest authorization.
                registerBody = new RegisterBody();
                registerBody.setAvatar(avatar);
                // Location fields come from the bean saved by setLocation; each getter call reads
                // it again.
                registerBody.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId()); //城市编号
                registerBody.setCityName(LoginUserInfoUtil.getLonLatbean().getCity()); //城市名称
                registerBody.setEquipmentId(UMUtils.getUTDID(NewLoginPhoneActivity.this)); //设备id
                registerBody.setEquipmentMod(android.os.Build.MODEL); //设备型号
                registerBody.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude() + "");
                registerBody.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
                registerBody.setNickname(nickName); //用户昵称
                registerBody.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());//省份编号
                registerBody.setProvinceName(LoginUserInfoUtil.getLonLatbean().getProvince());//省份名称
                registerBody.setTripartiteType(thirdPartyType); //用户系统 0:qq 1:wx 2:wb
                registerBody.setType("0");//手机系统 0：Android
                registerBody.setVersion(APPInfoUtil.getVerName(NewLoginPhoneActivity.this)); //app版本
                // The openid is stored as the token, and the same openid and type are what the
                // presenter checks.
                registerBody.setToken(openId);
                // The presenter answers with 0 for an existing account, which logs in, or 7001
                // when the account needs a phone bound.
                mPresenter.checkThirdLogin(Message.obtain(NewLoginPhoneActivity.this, "msg"), openId, thirdPartyType);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failures are only logged, with no message shown to the user.
            LogUtils.e("三方登录请求失败：" + t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.e("三方登录请求取消");
            ToastUtils.showLong(NewLoginPhoneActivity.this, "取消了");
        }
    };

    /**
     * Saves the logged-in user, then opens IndexActivity with linkId and clears every activity the
     * application tracks.
     */
    private void setUserInfo(LoginMessage loginMessage) {
        LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);
        // commit writes synchronously, so the token is on disk before the next screen starts.
        getBaseContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginToken", loginMessage.getMessageToken()).commit();
        new ShanSharedPreferencesHelper().put("apiToken", loginMessage.getUserSign());
        new ShanSharedPreferencesHelper().put("skillEndorsementStatus", loginMessage.getSkillEndorsementStatus());
        Intent intent = new Intent(NewLoginPhoneActivity.this, IndexActivity.class);
        if (linkId != null) {
            intent.putExtra("linkId", linkId);
        }
        startActivity(intent);
        // Runs after startActivity so the new IndexActivity is started before the existing screens
        // are closed.
        MyApplication.getInstance().removeAllActivity();
    }

    /**
     * Requests a location with the application context, so the request keeps no reference to this
     * activity; failures are ignored.
     */
    private void setLocation() {
        ThirdPartyUtils.getInstance().requestLocation(MyApplication.getInstance(), new ThirdPartyUtils.OnLocationCallBack() {
            @Override
            public void onLocationResult(boolean success, int errorCode, String locationInfo, IndexLocationBean locationBean) {
                if (success) {
                    LoginUserInfoUtil.saveLonLatbean(locationBean);
                }
            }
        });
    }

    /**
     * Forwards every result to UMShareAPI, which is how the SDK delivers third-party authorization
     * results to authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(NewLoginPhoneActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
