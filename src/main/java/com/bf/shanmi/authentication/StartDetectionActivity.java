/*
 * Runs the face verification screen. The user picks or shoots a square photo, which is uploaded
 * with a progress bar. Tapping start then asks the presenter for a verify token, hands it to the
 * identity SDK, and queries the final result once the SDK reports back. Presenter answers arrive
 * in handleMessage as Message codes: 20 and 21 for the token, 30 and 31 for the result.
 * handleMessage decides whether to launch the SDK, open the state screen or just re-enable the
 * buttons. The uploaded image path, the current token bean and a pause flag are the state these
 * steps share, and a "finish" broadcast closes the screen from elsewhere.
 */
package com.bf.shanmi.authentication;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.security.cloud.CloudRealIdentityTrigger;
import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AntiShakeUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.VerifyStatusBean;
import com.bf.shanmi.mvp.model.entity.VerifyTokenBean;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * 功能描述:开始检测activity
 */
public class StartDetectionActivity extends BaseActivity<StartDetectionPresenter> implements IView, View.OnClickListener {
    /**
     * StartDetectionActivity_ViewBinding assigns these views directly, which is why they are
     * package-private; unbind sets them back to null.
     */
    ImageView ivBack;
    ImageView ivHeadPic;
    ProgressBar progressbar;
    TextView tvStart;
    ImageView ivPhotoIcon;

    private SelectorPictureDialog selectorPictureDialog;
    private static final int REQUEST_CODE_HEAD = 101;
    /**
     * Server path of the uploaded photo. It stays empty until an upload returns code "200" with
     * data, and tv_start refuses to continue while it is empty. It is sent with the token request
     * and saved as the new avatar on success.
     */
    private String imagePath = "";
    /**
     * Token bean from the last code-20 message. Its bizId is used to query the result, and code 30
     * is ignored while this is null.
     */
    private VerifyTokenBean mVerifyTokenBean;
    /**
     * True between onPause and onResume, so a token that arrives while the screen is hidden does
     * not launch the SDK.
     */
    private boolean isPause = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setBarModeForNormal(this, R.color.rc_plugins_bg);
        return R.layout.activity_start_detection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter("finish");
        // Paired with unregisterReceiver in onDestroy; any broadcast with this action closes the
        // screen.
        registerReceiver(broadcastReceiver, intentFilter);
        // Must exist before addListener runs, because addListener wires the dialog's two buttons.
        selectorPictureDialog = new SelectorPictureDialog(this, true);
        addListener();

    }

    @Override
    public StartDetectionPresenter obtainPresenter() {
        return new StartDetectionPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Both dialog helpers are cancelled, so whichever loading dialog is showing goes away.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    protected void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from the SDK or the state activity, re-enables
        // the two buttons that the start click and startVerifyByNative disabled.
        tvStart.setClickable(true);
        ivBack.setClickable(true);
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The token has been obtained. The SDK is launched only while the screen is visible;
            // if it is paused, the token is dropped and back is made clickable again so the user
            // is not stuck.
            case 20:
                if (!isPause) {
                    mVerifyTokenBean = (VerifyTokenBean) message.obj;
                    if (mVerifyTokenBean != null) {
                        startVerifyByNative(mVerifyTokenBean.getVerifyToken());
                    }
                } else {
                    ivBack.setClickable(true);
                }
                break;
            case 30:
                VerifyStatusBean verifyStatusBean = (VerifyStatusBean) message.obj;
                // A result is acted on only if a token was obtained on this screen. Status -1
                // re-enables the buttons and stays here. Status 1 refreshes the cached avatar and
                // opens the state screen with "success", and any other value opens it with
                // "failed".
                if (mVerifyTokenBean != null) {
                    if (verifyStatusBean.getVerifyStatus() == -1) {
                        tvStart.setClickable(true);
                        ivBack.setClickable(true);
                        return;
                    }
                    Intent intent = new Intent(this, StartDetectionStateActivity.class);
                    if (verifyStatusBean.getVerifyStatus() == 1) {
                        // Runs before startActivity, so the cached profile already holds the new
                        // avatar and approval status when the state screen opens.
                        upDataHead();
                        intent.putExtra("state", "success");
                    } else {
                        intent.putExtra("state", "failed");
                    }
                    startActivity(intent);
                    tvStart.setClickable(true);
                    ivBack.setClickable(true);
                }
                break;
            // The result query failed or came back unsuccessful; the buttons are freed so the user
            // can try again.
            case 31:
                tvStart.setClickable(true);
                ivBack.setClickable(true);
                break;
            // The token request failed with a transport error.
            case 21:
                ToastUtils.showShort(this, "检测失败");
                ivBack.setClickable(true);
                break;

        }
    }

    /**
     * 监听
     */
    private void addListener() {
        ivBack.setOnClickListener(this);
        ivHeadPic.setOnClickListener(this);
        tvStart.setOnClickListener(this);

        selectorPictureDialog.initData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 opens the camera and 2 the gallery; see needPermission.
                needPermission(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(2);
            }
        });
    }

    /**
     * 需要权限
     *
     * @param type 1 拍照，其他 从手机相册选取
     */
    private void needPermission(final int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permissions are requested together. RxPermissions emits a single true only when all
        // are granted; otherwise the toast is shown and no picker opens.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   if (aBoolean) {
                                       // Both branches crop to 1:1, compress, and return under
                                       // REQUEST_CODE_HEAD to onActivityResult.
                                       if (type == 1) {
//                                    拍照
                                           PictureSelector.create(StartDetectionActivity.this)
                                                   .openCamera(PictureMimeType.ofImage())
                                                   .compress(true)
                                                   .enableCrop(true)
                                                   .withAspectRatio(1, 1)
                                                   .forResult(REQUEST_CODE_HEAD);
                                       } else {
                                           //从手机相册选取
                                           PictureSelector.create(StartDetectionActivity.this)
                                                   .openGallery(PictureMimeType.ofImage())
                                                   .maxSelectNum(1)
                                                   .isCamera(false)
                                                   .compress(true)
                                                   .enableCrop(true)
                                                   .withAspectRatio(1, 1)
                                                   .circleDimmedLayer(false)
                                                   .forResult(REQUEST_CODE_HEAD);
                                       }

                                   } else {
                                       ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                                   }
                               }
                           }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick ends here and leaves the previous preview and imagePath unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_HEAD && data != null && PictureSelector.obtainMultipleResult(data) != null && PictureSelector.obtainMultipleResult(data).size() > 0) {
            // Takes the compressed copy of the single picked image, which matches compress(true)
            // in needPermission.
            String realPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            // Hidden again by onLoading once every byte is written, or by a failure branch.
            progressbar.setVisibility(View.VISIBLE);
            if (null != mPresenter) {
                mPresenter.uploadPhotoProgress(realPath, new RetrofitCallback<BaseBean<UploadBean>>() {
                    @Override
                    public void onFailure(Call<BaseBean<UploadBean>> call, Throwable t) {
                        // Each callback posts its view changes through runOnUiThread, so views are
                        // only touched on the main thread.
                        StartDetectionActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showShort(StartDetectionActivity.this, "网络跑丢了");
                                StartDetectionActivity.this.ivHeadPic.setImageResource(R.mipmap.ico_upload_picture);
                                progressbar.setVisibility(View.GONE);
                            }
                        });

                    }

                    @Override
                    public void onSuccess(Call<BaseBean<UploadBean>> call, final Response<BaseBean<UploadBean>> response) {
                        StartDetectionActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    BaseBean baseBean = response.body();
                                    // Only code "200" with data sets imagePath and turns tv_start
                                    // active. This success path leaves hiding the progress bar to
                                    // onLoading.
                                    if (baseBean != null && baseBean.getCode().equals("200")) {
                                        UploadBean uploadBean = (UploadBean) baseBean.getData();
                                        if (uploadBean != null) {
                                            imagePath = uploadBean.getPathFileName();
                                            tvStart.setBackgroundResource(R.drawable.personal_certification_submit_bg_h);
                                            ivPhotoIcon.setVisibility(View.VISIBLE);
                                            ShanImageLoader.cornerWith(StartDetectionActivity.this, imagePath, ivHeadPic, ViewUtil.dp2Px(StartDetectionActivity.this, 6));
                                        }
                                    } else {
                                        ToastUtils.showShort(StartDetectionActivity.this, "上传失败");
                                        // A failure resets the preview to the upload placeholder,
                                        // but imagePath keeps any earlier successful value.
                                        StartDetectionActivity.this.ivHeadPic.setImageResource(R.mipmap.ico_upload_picture);
                                        progressbar.setVisibility(View.GONE);
                                    }

                                } else {
                                    ToastUtils.showShort(StartDetectionActivity.this, "上传失败");
                                    StartDetectionActivity.this.ivHeadPic.setImageResource(R.mipmap.ico_upload_picture);
                                    progressbar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, final long progress) {
                        super.onLoading(total, progress);
                        StartDetectionActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // Percent written: 512 of 2048 bytes gives 512*100/2048 = 25.
                                // Multiplying before dividing keeps integer precision.
                                progressbar.setProgress((int) (progress * 100 / total));
                                if (total == progress) {
                                    progressbar.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head_pic:
                if (selectorPictureDialog != null) {
                    selectorPictureDialog.show();
                }
                break;
            case R.id.tv_start:
                // Taps within 3000 ms of the last accepted one are ignored, so one tap requests
                // one token.
                if (AntiShakeUtils.isInvalidClick(tvStart, 3000)) {
                    return;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.showShort(this, "请上传图片");
                    return;
                }
                if (mPresenter != null && imagePath != null) {
                    // Back stays disabled during the token request and is re-enabled by codes 21,
                    // 30 or 31, by a dropped or refused token, or by onRestart.
                    ivBack.setClickable(false);
                    // The reply arrives in handleMessage as code 20 on success, or code 21 on a
                    // transport error.
                    mPresenter.getToken(Message.obtain(this, "msg"), imagePath);
                }
                break;
            default:
                break;
        }
    }

    private void startVerifyByNative(String token) {
        RongCallSession currentCallSession = RongCallClient.getInstance().getCallSession();
        // A call session whose start time is above zero counts as an ongoing call. Verification is
        // refused then, and back is re-enabled.
        if (currentCallSession != null && currentCallSession.getStartTime() > 0) {
            ToastUtils.showLong(StartDetectionActivity.this, "真实检测和通话不可同时进行");
            ivBack.setClickable(true);
            return;
        }
        // Stays disabled until onRestart or a code 30 or 31 re-enables it.
        tvStart.setClickable(false);
        CloudRealIdentityTrigger.startVerifyByNative(StartDetectionActivity.this,
                token,
                new ALRealIdentityCallback() {
                    /**
                     * SDK功能检测结束，App接收检测结果
                     * @param alRealIdentityResult <p>AUDIT_PASS 审核通过</>
                     *                             <p>AUDIT_FAIL 审核未通过</>
                     *                             <p>AUDIT_NOT 非最终审核返回（审核中）</>
                     * @param s 内部错误码，App可能不需要关注
                     */
                    @Override
                    public void onAuditResult(ALRealIdentityResult alRealIdentityResult, String s) {
                        // Whatever the SDK reports, the server is asked for the final status with
                        // this token's bizId. The answer comes back as code 30 or 31.
                        if (mPresenter != null && mVerifyTokenBean != null) {
                            mPresenter.queryVerifyResult(Message.obtain(StartDetectionActivity.this, "msg"), mVerifyTokenBean.getBizId());
                        }
                        if (alRealIdentityResult == ALRealIdentityResult.AUDIT_PASS) {


                        } else if (alRealIdentityResult == ALRealIdentityResult.AUDIT_FAIL) {
                        } else if (alRealIdentityResult == ALRealIdentityResult.AUDIT_NOT) {
                        }
                    }
                }
        );
    }

    /**
     * 更新头像
     */
    private void upDataHead() {
        // Writes imagePath as the avatar and approval status 1 into both the login-user cache and
        // the stored profile, then saves each one back.
        if (imagePath != null) {
            LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
            if (loginMessage != null) {
                loginMessage.setAvatar(imagePath);
                loginMessage.setPersonalApproveStatus(1);
            }
            LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);

            NewPersonalDataEntity personInfo = PersonInfoSpUtils.getPersonInfo();
            if (personInfo != null) {
                personInfo.setAvatar(imagePath);
                personInfo.setPersonalApproveStatus(1);
            }
            PersonInfoSpUtils.setPersonInfo(personInfo);
        }

    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        // Releases the receiver registered in initData.
        unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any delivered broadcast with the registered action closes the screen; the intent's
            // extras are not read.
            if (intent != null) {
                StartDetectionActivity.this.finish();
            }
        }
    };
}
