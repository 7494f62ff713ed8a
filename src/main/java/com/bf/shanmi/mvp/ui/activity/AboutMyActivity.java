/*
 * Runs the about screen: it shows the app version and contact details, opens info pages, checks
 * for updates, and uploads a crash log. initData sends the email request and three commonData
 * requests to AboutMyPresenter, and replies come back through handleMessage keyed by message.what.
 * The update path is a click on updata_ll, then upApp, then what 3 with UpdateAppDialog, then
 * prepareDownLoad, which hands off to DownloadService. The log path is uploadFile, then what 20
 * with saveErrRecord, then what 30, which deletes the file. The fields bean, file and email hold
 * reply data between these steps.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;
import com.bf.shanmi.mvp.presenter.AboutMyPresenter;
import com.bf.shanmi.mvp.ui.dialog.CommomDialog;
import com.bf.shanmi.mvp.ui.dialog.UpdateAppDialog;
import com.bf.shanmi.mvp.ui.service.DownloadService;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.DeviceUtils;
import me.jessyan.art.utils.LogUtils;
import me.jessyan.art.utils.SharedPreferencesUtil;

import org.simple.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class AboutMyActivity extends BaseActivity<AboutMyPresenter> implements IView {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.versions_tv)
    TextView versions_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.service_ll)
    LinearLayout service_ll;
    @BindView(R.id.updata_ll)
    LinearLayout updata_ll;
    @BindView(R.id.weixin_tv)
    TextView weixin_tv;
    @BindView(R.id.qq_tv)
    TextView qq_tv;
    @BindView(R.id.app_tv)
    TextView app_tv;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_log_upload)
    TextView tv_log_upload;

    /**
     * Set by the what 0 reply. It stays null until then, so a click on service_ll does nothing
     * before the reply arrives.
     */
    private ServiceBean serviceBean;
    private ServiceBean serviceBean2;
    private ServiceBean serviceBean3;
    /**
     * Holds the latest update check, set by what 3. showUpdataDialog, prepareDownLoad and
     * removeOldApk all read it, so they rely on a what 3 reply having come first.
     */
    private UpdataAppBean bean;
    /**
     * Set by the what 4 reply. The email click wraps it into emailList.
     */
    private String email;

    private String[] emailList;
    private static final int REQUEST_CODE = 123;
    private int count = 0;
    /**
     * Holds the log file picked by the last upload click, so what 30 knows which file to delete.
     */
    private File file;
    /**
     * Created the first time it is needed and reused on later uploads. Every field is overwritten
     * before each send.
     */
    private SaveAppErrVOBean mSaveAppErrVOBean;


    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_about_my;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A version name of "2.1.0" shows as "V2.1.0".
        versions_tv.setText("V" + APPInfoUtil.getVerName(this));
        mPresenter.getEmail(Message.obtain(this, "msg"));
        // Sends one commonData request for each of the types "0", "1" and "2". Their replies fill
        // phone_tv, weixin_tv and qq_tv from what 0, 1 and 2 in whatever order they arrive.
        for (String type : new String[]{"0", "1", "2"}) {
            mPresenter.commonData(Message.obtain(this, "msg"), type);
        }
    }

    @OnClick({R.id.app_tv, R.id.service_ll, R.id.updata_ll, R.id.tv_gy, R.id.tv_user_xy, R.id.tv_user_ys, R.id.tv_email, R.id.tv_log_upload})
    public void onClick(View v) {
        switch (v.getId()) {
            // The app_tv, tv_user_xy, tv_user_ys and tv_gy branches all open AppSynopsisActivity.
            // Only about_my_type differs ("0", "1", "2" and "3"), and each branch returns early
            // when CheckUtils.isFastClick() is false.
            case R.id.app_tv:
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(AboutMyActivity.this, AppSynopsisActivity.class).putExtra("about_my_type", "0"));

                break;
            case R.id.service_ll:
                if (serviceBean == null) {
                    break;
                }
                CommomDialog commomDialog = new CommomDialog(this, true, "客服电话：" + serviceBean.getData(), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // ACTION_DIAL only fills in the number in the dialer, so the user
                            // still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceBean.getData()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // Runs for both confirm and cancel, so the dialog closes either way.
                        dialog.dismiss();
                    }
                });
                commomDialog.show();

                break;
            case R.id.updata_ll:
                // The version code is sent as a string, for example 42 becomes "42". The answer
                // comes back as what 3.
                mPresenter.upApp(Message.obtain(this, "msg"), APPInfoUtil.getAppVersionCode(getApplicationContext()) + "");
                break;
            case R.id.tv_email:
                try {
                    emailList = new String[]{email};
                    composeEmail(emailList, "");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.tv_user_xy:
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(AboutMyActivity.this, AppSynopsisActivity.class).putExtra("about_my_type", "1"));
                break;
            case R.id.tv_user_ys:
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(AboutMyActivity.this, AppSynopsisActivity.class).putExtra("about_my_type", "2"));
                break;
            case R.id.tv_gy:
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(AboutMyActivity.this, AppSynopsisActivity.class).putExtra("about_my_type", "3"));
                break;
            case R.id.tv_log_upload:
                // The upload starts only when this exact file exists. Otherwise a toast says no
                // log needs uploading. The server reply arrives as what 20.
                String filePath=DeviceUtils.CRASH_LOG + "shanmi_log.txt";
                file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    mPresenter.uploadFile(Message.obtain(this, "msg"), filePath);
                } else {
                    Toast.makeText(AboutMyActivity.this, "不需要上传日志", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }


    // Send an email with a specified subject.
    private void composeEmail(String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);


        // With no app that handles mailto, resolveActivity gives null and the click does nothing,
        // which avoids an ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    @Override
    public AboutMyPresenter obtainPresenter() {
        return new AboutMyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }


    @Override
    public void handleMessage(Message message) {
        // what 0 to 2 carry ServiceBean contact values, 3 an UpdataAppBean, 4 the email string, 20
        // an UploadLogBean, and 30 confirms the saved error record.
        switch (message.what) {
            case 0:
                serviceBean = (ServiceBean) message.obj;
                phone_tv.setText(serviceBean.getData());
                break;
            case 1:
                serviceBean2 = (ServiceBean) message.obj;
                weixin_tv.setText(serviceBean2.getData());
                break;
            case 2:
                serviceBean3 = (ServiceBean) message.obj;
                qq_tv.setText(serviceBean3.getData());
                break;
            case 3:
                bean = (UpdataAppBean) message.obj;
                // An updateState of "0" only shows a toast. Any other state opens the dialog, but
                // only when downloadUrl is non-empty, so a new version with an empty URL shows
                // nothing.
                if (TextUtils.equals(bean.getUpdateState(), "0")) {
                    ToastUtils.showShort(AboutMyActivity.this, "当前为最新版本!");
                } else {
                    if (!TextUtils.isEmpty(bean.getDownloadUrl())) {

                        showUpdataDialog();
                    }
                }

                break;
            case 4:
                email = (String) message.obj;
                tv_email.setText(email);
                break;
            case 20: {
                // The uploaded file's server path is combined with the device brand (stored as
                // equipmentId), the model and the version name. saveErrRecord then sends it, and
                // its reply is what 30.
                UploadLogBean obj = (UploadLogBean) message.obj;
                if (obj != null) {
                    if (mSaveAppErrVOBean == null) {
                        mSaveAppErrVOBean = new SaveAppErrVOBean();
                    }
                    mSaveAppErrVOBean.setEquipmentId(DeviceUtils.getDeviceBrand());
                    mSaveAppErrVOBean.setErrFileUrl(obj.getPathFileName());
                    mSaveAppErrVOBean.setEquipmentMod(DeviceUtils.getDeviceModel());
                    mSaveAppErrVOBean.setVersion(DeviceUtils.getVersionName(this));
                    mPresenter.saveErrRecord(Message.obtain(this, "msg"), mSaveAppErrVOBean);
                }
            }
            break;
            case 30: {
                ToastUtils.showShort(this, "信息上传成功");
                // Deletes the local log and clears the "log_upload" preference after the server
                // accepts the record, so the same log is not uploaded twice. If the file is
                // already gone, both steps are skipped.
                if(file!=null&&file.exists()&&file.isFile()){
                    file.delete();
                    SharedPreferencesUtil.clear(this,"log_upload");
                }

            }
            break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Runs on a new thread because a network call on the main thread throws. The thread compares
     * the download's Content-Length with free external space. getContentLength gives -1 when the
     * size is unknown, so that check passes. When the check passes, it stores the URL, version and
     * state under SPUtils keys, starts DownloadService and posts a "strong" or "soft" EventBus
     * tag.
     */
    private void prepareDownLoad(final String urlPath, final boolean isStrong) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(urlPath).openConnection();
                    //防止文件被压缩处理  导致下载的长度和文件实际大小不一致,引起下载异常
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    //获取文件大小
                    int length = conn.getContentLength();
                    LogUtils.debugInfo("++++++++++++++++++内容大小=" + length);
                    LogUtils.debugInfo("++++++++++++++++++内存大小=" + APPInfoUtil.getAvailableExternalMemorySize());
                    if (APPInfoUtil.getAvailableExternalMemorySize() > length) {
                        removeOldApk();
                        SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                        SPUtils.putString("updata_version", bean.getVersion());
                        SPUtils.putString("updataType", bean.getUpdateState());
                        Intent intent = new Intent(AboutMyActivity.this, DownloadService.class);
                        startService(intent);
                        if (isStrong) {
                            EventBus.getDefault().post("strong", "strong");
                        } else {
                            EventBus.getDefault().post("soft", "soft");
                        }
                    } else {
                        ShanToastUtil.TextToast("手机内存空间不足，无法下载");
                    }
                } catch (Exception e) {
                    // When the size probe throws, the download still starts with the same steps as
                    // the success branch, so a failed probe does not block the update.
                    removeOldApk();
                    SPUtils.putString("downLoadUrl", bean.getDownloadUrl());
                    SPUtils.putString("updata_version", bean.getVersion());
                    SPUtils.putString("updataType", bean.getUpdateState());
                    Intent intent = new Intent(AboutMyActivity.this, DownloadService.class);
                    startService(intent);
                    if (isStrong) {
                        EventBus.getDefault().post("strong", "strong");
                    } else {
                        EventBus.getDefault().post("soft", "soft");
                    }
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including after the catch branch.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void showUpdataDialog() {
        // Confirm records the current version name through saveRecord, starts a "soft" download
        // and stores the new version with an upApp flag of "1" in SomeDateSPUtil. The strong event
        // starts a "strong" download with none of that bookkeeping, and cancel only resets the
        // status bar mode.
        final UpdateAppDialog dialog = new UpdateAppDialog(this, bean, new UpdateAppDialog.OnUpDataListener() {
            @Override
            public void onConfirmEvent() {

                //保存当前用户版本
                mPresenter.saveRecord(Message.obtain(AboutMyActivity.this, "msg"), APPInfoUtil.getVerName(AboutMyActivity.this));
                removeOldApk();
                prepareDownLoad(bean.getDownloadUrl(), false);
                ToastUtils.showLong(AboutMyActivity.this, "正在后台静默更新，请耐心等待");
                SomeDateSPUtil.getInstance(AboutMyActivity.this).putUpAppVersion(bean.getVersion());
                SomeDateSPUtil.getInstance(AboutMyActivity.this).putUpApp("1");

            }

            @Override
            public void onStrongEvent() {
                removeOldApk();
                prepareDownLoad(bean.getDownloadUrl(), true);
            }

            @Override
            public void onCancelEvent() {
                ShanCommonUtil.setStatusBarMode(AboutMyActivity.this, 4);
            }
        });

        dialog.show();

    }

    private void removeOldApk() {
        // The file is in the app's own Download folder. Version "2.1.0" gives shanmi2.1.0.apk; only the
        // file for bean's version is removed.
        String saveFilePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File apkFile = new File(saveFilePath, "shanmi" + bean.getVersion() + ".apk");
        if (apkFile.exists() && apkFile.isFile()) {
            apkFile.delete();
        }
    }

}
