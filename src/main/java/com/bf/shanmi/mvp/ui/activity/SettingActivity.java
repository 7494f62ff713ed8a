/*
 * Shows and edits the signed-in user's account settings: cache size, version, sunshine amounts for
 * chat and video comments, video call and locked-video prices, anti-addiction and verification
 * state, plus logout. initData asks SettingPresenter for the saved settings and the call price,
 * and the replies come back through handleMessage keyed by message.what. Each edit dialog first
 * writes the new value into a field and then calls the presenter. The matching reply code (3, 4 or
 * 105) copies that field into its label, so the field must be set before the request is sent.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.base.Constants;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CacheUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.NotificationPermissionUtil;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.authentication.ShanMiAuthenticationActivity;
import com.bf.shanmi.mvp.model.entity.LockVideoExpenseBean;
import com.bf.shanmi.mvp.model.entity.NewSettingBean;
import com.bf.shanmi.mvp.presenter.SettingPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.mvp.ui.dialog.SetSunNumberDialog;
import com.bf.shanmi.mvp.ui.dialog.SetVideoCallPriceDialog;
import com.bf.shanmi.mvp.ui.dialog.SetVideoLockPriceDialog;
import com.bf.shanmi.rongyun.mvp.model.AuthenticationBean;

import io.rong.calllib.RongCallClient;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivity<SettingPresenter> implements IView {

    TextView cache_tv;

    TextView chat_count_tv;
    TextView video_count_tv;
    TextView set_video_call_price_tv;
    TextView set_video_lock_price_tv;

    TextView version_tv;
    /**
     * Last video-comment sunshine value confirmed in the dialog; handleMessage case 4 shows it
     * once the presenter replies.
     */
    private String videoComentSun;
    /**
     * Last chat sunshine value confirmed in the dialog; handleMessage case 3 shows it.
     */
    private String chatSum;
    /**
     * Video call price in sunshine, set by reply 102 or 103 and passed as text into
     * SetVideoCallPriceDialog; stays 0 until a reply arrives.
     */
    private int price;
    private LockVideoExpenseBean mLockVideoExpenseBean;
    /**
     * Locked-video price. setDataView fills it from the loaded settings, and the lock dialog
     * overwrites it before the server answers, so reply 105 shows the requested value.
     */
    private int lockNum;
    /**
     * Request code passed to startActivityForResult when opening the crash-log picker.
     */
    private static final int REQUEST_CODE = 123;
    ConstraintLayout cl_audio_setting;
    TextView tvState;
    RelativeLayout rl_attestation;
    TextView tv_attestation_state;
    /**
     * Settings loaded by the presenter (reply 5); null until then, which the two sunshine dialogs
     * check before reading their maximums.
     */
    private NewSettingBean newSettingBean;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Cache size lookup may throw; the label then keeps its layout text rather than
            // stopping setup.
            cache_tv.setText(CacheUtil.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each branch, and the catch, hides the audio-setting row, so the device type read
            // here does not change what is shown.
            String type = NotificationPermissionUtil.getMobileType();
            if ("huawei".equals(type)) {
                cl_audio_setting.setVisibility(View.GONE);
            } else if ("xiaomi".equals(type)) {
                cl_audio_setting.setVisibility(View.GONE);
            } else if ("vivo".equals(type)) {
                cl_audio_setting.setVisibility(View.GONE);
            } else if ("oppo".equals(type)) {
                cl_audio_setting.setVisibility(View.GONE);
            } else {
                cl_audio_setting.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            cl_audio_setting.setVisibility(View.GONE);
        }


        // Debug builds show the debug version string, release builds the normal version, both
        // prefixed with "V".
        if (ShanCommonUtil.isApkInDebug(this)) {
            version_tv.setText("V" + ShanCommonUtil.getBebugVersion());
        } else {
            version_tv.setText("V" + ShanCommonUtil.getVersion());
        }


        // Two independent requests: the first returns NewSettingBean as what 5, and the second
        // fetches the call price for the current user id.
        mPresenter.property(Message.obtain(this, "msg"));
        mPresenter.getOtherVideoExpenes(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }

    @Override
    protected void onResume() {
        // Re-read on every resume so the anti-addiction and verification labels update after
        // returning from the teenager or authentication screens.
        super.onResume();

        // With anti-addiction on, the authentication row is hidden; when it is off, the row is
        // shown so the user can open ShanMiAuthenticationActivity.
        if (KasumiUtils.isAntiAddictioni()) {
            tvState.setText("已开启");
            rl_attestation.setVisibility(View.GONE);
        } else {
            tvState.setText("已关闭");
            rl_attestation.setVisibility(View.VISIBLE);
        }

        if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
            // Only approve status 1 counts as verified; any other status, or no logged-in user,
            // shows unverified.
            if (LoginUserInfoUtil.getLoginUserInfoBean().getPersonalApproveStatus() == 1) {
                tv_attestation_state.setText("已认证");
            } else {
                tv_attestation_state.setText("未认证");
            }
        } else {
            tv_attestation_state.setText("未认证");
        }

    }


    /**
     * Single click handler for the settings rows, dispatched by view id; the fast-click check
     * drops repeated taps before any dialog or screen opens.
     */
    public void OnClick(View view) {
        if (!CheckUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.chat_sun_count_cl://设置信息阳光值
                // Before settings arrive, a tap only re-requests them, so the user must tap again
                // after reply 5 to get the dialog with its maximum.
                if (newSettingBean == null) {
                    mPresenter.property(Message.obtain(this, "msg"));
                    return;
                }
                new SetSunNumberDialog(this, this, true, "设置信息阳光值", new SetSunNumberDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String sunNumber) {
                        if (confirm) {
                            // Only the chat sunshine argument is non-null, so the presenter is
                            // given just this one setting to change; the value is kept for reply
                            // 3.
                            chatSum = sunNumber;
                            mPresenter.setProperty(Message.obtain(SettingActivity.this, "msg"), null, null, null, chatSum, null, null, null, null);
                        }
                        dialog.dismiss();
                    }
                }, newSettingBean.getMaxChatSun()).show();
                break;
            case R.id.video_sun_cl://设置视频评论阳光值
                if (newSettingBean == null) {
                    mPresenter.property(Message.obtain(this, "msg"));
                    return;
                }
                new SetSunNumberDialog(this, this, true, "设置视频评论阳光值", new SetSunNumberDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String sunNumber) {
                        if (confirm) {
                            // Same pattern as the chat case, but the video-comment slot is filled
                            // and reply 4 shows the value.
                            videoComentSun = sunNumber;
                            mPresenter.setProperty(Message.obtain(SettingActivity.this, "msg"), null, null, null, null, videoComentSun, null, null, null);
                        }
                        dialog.dismiss();
                    }
                }, newSettingBean.getMaxVideoCommentSun()).show();
                break;
            case R.id.rl_juvenile://青少年模式
                startActivity(new Intent(this, TeenagersActivity.class));
                break;
            case R.id.rl_qr_code:
                startActivity(new Intent(this, QRActivity.class));
                break;
            case R.id.qr_cl://我的二维码
                startActivity(new Intent(this, QRActivity.class));
                break;
            case R.id.cl_privacy_setting://隐私设置
                Intent intent = new Intent(this, PrivatcySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_setting_aletter:
                startActivity(new Intent(this, AletterActivity.class).putExtra("isSetting", 1));
                break;
            case R.id.cl_setting_crash://崩溃记录
                // The crash-log directory is created first so the picker has a location to open
                // even when no crash has been written yet.
                File fileP = new File(Constants.SDCardConstants.CRASH_LOG);
                if (!fileP.exists()) {
                    fileP.mkdirs();
                }
                //崩溃记录查看
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                Uri uri = Uri.parse(Constants.SDCardConstants.CRASH_LOG);
                intent2.addCategory(Intent.CATEGORY_OPENABLE);
                intent2.setDataAndType(uri, "*/*");
                // ACTION_GET_CONTENT has no handler on some devices; the catch shows a toast
                // instead of letting the click crash the screen.
                try {
                    startActivityForResult(intent2, REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clear_cache_cl://清除缓存
                showClearCacheDialog();
                break;
            case R.id.count_cl://账户和安全
                startActivity(new Intent(this, AcountActivity.class));
                break;
            case R.id.feedback_cl://反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.help_cl://帮助中心
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case R.id.about_us_cl://关于我们
                startActivity(new Intent(this, AboutMyActivity.class));
                break;
            case R.id.set_video_call_price:
                // The dialog starts from the current price, for example "0" before reply 103 has
                // arrived.
                SetVideoCallPriceDialog setVideoCallPriceDialog = new SetVideoCallPriceDialog(this, price + "");
                setVideoCallPriceDialog.setSetClick(new SetVideoCallPriceDialog.setClick() {
                    @Override
                    public void setClick(String ts) {
                        // The new price text goes straight to the presenter; reply 102 then
                        // carries the saved price as an int.
                        mPresenter.userVideoExpenes(Message.obtain(SettingActivity.this, ""), ts);
                        setVideoCallPriceDialog.dismiss();
                    }
                });
                setVideoCallPriceDialog.show();
                break;
            case R.id.set_video_lock_price: //设置锁定视频价格
                SetVideoLockPriceDialog setVideoLockPriceDialog = new SetVideoLockPriceDialog(this, lockNum + "");
                setVideoLockPriceDialog.setSetClick(new SetVideoLockPriceDialog.setClick() {
                    @Override
                    public void setClick(String ts) {
                        // Non-numeric input is rejected with a toast and the dialog stays open.
                        if (!APPInfoUtil.isNumeric(ts)) {
                            Toast.makeText(SettingActivity.this, "设置参数无效", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (mLockVideoExpenseBean == null) {
                            // The bean is created lazily and reused across edits, with user id and
                            // sunshine amount refreshed each time.
                            mLockVideoExpenseBean = new LockVideoExpenseBean();
                        }
                        mLockVideoExpenseBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        mLockVideoExpenseBean.setSun(ts);
                        // lockNum is updated before the request, so reply 105 shows this value
                        // without reading the response.
                        lockNum = Integer.parseInt(ts);
                        mPresenter.userLockVideoExpenes(Message.obtain(SettingActivity.this, ""), mLockVideoExpenseBean);
                        setVideoLockPriceDialog.dismiss();
                    }
                });
                setVideoLockPriceDialog.show();
                break;

            case R.id.exit_tv:
                logoutAcount();
                break;
            //防沉迷
            case R.id.rl_attestation:
                startActivity(new Intent(this, ShanMiAuthenticationActivity.class));
                break;
            case R.id.cl_audio_setting:
                try {
                    // Only the four listed device types open a permission guide; any other type
                    // does nothing.
                    String type = NotificationPermissionUtil.getMobileType();
                    if ("huawei".equals(type)) {
                        startActivity(new Intent(this, HWPermissionGuideActivity.class));
                    } else if ("xiaomi".equals(type)) {
                        startActivity(new Intent(this, XMPermissionGuideActivity.class));
                    } else if ("vivo".equals(type)) {
                        startActivity(new Intent(this, VivoPermissionGuideActivity.class));
                    } else if ("oppo".equals(type)) {
                        startActivity(new Intent(this, OppoPermissionGuideActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Asks for confirmation, then clears the cache on a worker thread while a loading dialog is
     * shown.
     */
    private void showClearCacheDialog() {
        EasyCommonDialog.getInstance(this)
                .setMessage("确认清除缓存？")
                .touchCancel(false)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View viewById) {
                        LoadingDialogUtil.show(SettingActivity.this);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing runs off the UI thread; the label and loading dialog
                                // are then updated through runOnUiThread, since views may only be
                                // touched on the main thread.
                                CacheUtil.clearAllCache(SettingActivity.this);

                                SettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialogUtil.cancel();
                                        CacheUtil.clearAllCache(SettingActivity.this);
                                        // The label is set to a fixed "0KB" rather than measuring
                                        // the size again.
                                        cache_tv.setText("0KB");
                                    }
                                });

                            }
                        }).start();
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View viewById) {

                return false;
            }
        }).create().show();
    }


    /**
     * On confirm, broadcasts logout and ends any active voice or video call.
     */
    private void logoutAcount() {
        EasyCommonDialog.getInstance(this)
                .setMessage("确认要退出登录吗？")
                .touchCancel(false)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View viewById) {

                        // Posts an empty payload under the "oup_app" tag; only EventBus
                        // subscribers registered for that tag react to it.
                        EventBus.getDefault().post("", "oup_app");

                        // The instance is checked for null before hangUpCall, which runs whether
                        // or not a call is in progress.
                        if (RongCallClient.getInstance() != null) {
                            RongCallClient.getInstance().hangUpCall();
                        }

                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View viewById) {

                return false;
            }
        }).create().show();
    }

    @Override
    public SettingPresenter obtainPresenter() {
        // The presenter is built from the application component taken from this context.
        return new SettingPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        // A null message fails here with an exception instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Reply codes: 3 and 4 show sunshine values stored before the request, 5 delivers
        // settings, 102 and 103 give the call price, and 105 confirms the lock price.
        switch (message.what) {
            case 3: //信息阳光值
                chat_count_tv.setText(chatSum);
                break;
            case 4: //视频评论阳光值
                video_count_tv.setText(videoComentSun);
                break;
            case 5:
                newSettingBean = (NewSettingBean) message.obj;
                setDataView(newSettingBean);
                break;

            case 102: //视频通话
                ToastUtils.showLong(this, "修改成功");
                // The payload is unboxed from an Integer, so reply 102 must carry a numeric
                // object.
                price = (int) message.obj;
                set_video_call_price_tv.setText(price + "阳光");
                break;
            case 103: //视频通话查询
                // Reply 103 carries an AuthenticationBean, and only its video price is used here.
                AuthenticationBean bean = (AuthenticationBean) message.obj;
                price = bean.getVideoPrice();
                set_video_call_price_tv.setText(price + "阳光");
                break;
            case 105:
                set_video_lock_price_tv.setText(lockNum + "阳光");
                break;

        }
    }

    /**
     * Fills the sunshine and lock-price labels and syncs lockNum, so a later lock dialog opens at
     * the server's value, for example 20 shown as "20阳光".
     */
    private void setDataView(NewSettingBean newSettingBean) {
        video_count_tv.setText(newSettingBean.getVideoCommentSun() + "");
        chat_count_tv.setText(newSettingBean.getChatSum() + "");
        set_video_lock_price_tv.setText(newSettingBean.getLockVideoFee() + "阳光");
        lockNum = newSettingBean.getLockVideoFee();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
