/*
 * Drives an advertising-reward publishing screen in two stages: an audit form that collects the
 * advertiser's contact and brand details, and, once the audit record's state is "1", a publish
 * form with one video or picture, an optional linked ID, a question and three answers. Each resume
 * asks the presenter for the audit record, and handleMessage code 8001 uses the reply to choose
 * which form is shown and how the host activity's release button looks. Picking media, by crop
 * event or picture selector, stores local paths and requests an upload token. The replies with
 * codes 1 and 2 hand the paths and credentials to the upload service, and the event-bus
 * subscribers then record the uploaded cover URL. Release() reads the state built up in
 * userVcrBean, uploadVideoImageBean, coverPath, selectImage and the form fields, then submits
 * either the audit details or the publish request.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.mvp.model.entity.ADCheckScheduleEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.NewReleaseAdvertisPresenter;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.dialog.ReleaseSmNumPopupWindow;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import io.reactivex.functions.Consumer;

import me.jessyan.armscomponent.commonsdk.HelloService;
import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 广告奖励界面
 */
public class NewReleaseAdvertisFragment extends BaseFragment<NewReleaseAdvertisPresenter> implements IView {
    /**
     * Only one of these is visible at a time: llNormal holds the publish form and llCertification
     * the audit form, and handleMessage code 8001 switches between them.
     */
    private LinearLayout llNormal, llCertification;
    /**
     * Audit form inputs. Code 8001 prefills them and enables or locks them according to the audit
     * state, and Release() reads them while the audit is not approved.
     */
    private EditText etAuditName, etAuditPhone, etAuditBrand, etAuditCategory, etAuditArea, etAuditCrowd;
    /**
     * Local video path taken from the crop event and sent to the upload service with type 0. A
     * failed check or a reset empties it.
     */
    private String videoPath;
    private ImageView iv_add;
    private ImageView iv_icon;
    private EditText video_info_et;
    private TextView edit_cover_tv;
    private PublishBean publishBean = new PublishBean();
    private UploadVideoImageBean uploadVideoImageBean = new UploadVideoImageBean();
    /**
     * Local path of the image shown in iv_add and uploaded as the cover. It comes from the crop
     * event's cover, from the picked picture itself, or from the selector's compressed file. An
     * empty value means nothing has been chosen.
     */
    private String coverPath = "";
    /**
     * Holds "picture" or "video", as set in cropData, and is copied into the publish request.
     */
    private String fileType;
    /**
     * Holds "updata" after a cover edit and "no_updata" after a fresh crop. When the code 1 token
     * arrives, it decides whether only the image is uploaded.
     */
    private String updata_image = "";
    private ProgressBar progressbar;
    private ImageView iv_progress_bg;
    /**
     * A new popup is built on every tap on the linked-ID field, so it always starts from the
     * field's current text.
     */
    private ReleaseSmNumPopupWindow popupWindow;
    private SelectorPictureDialog selectorPictureDialog;
    private TextView tv_associat_hint;
    private ImageView iv_delete;
    TextView et_real_associat;
    private ImageView switch_iv;
    private EditText et_view_title, et_one, et_two, et_three;
    private TextView tv_view, tv_one, tv_two, tv_three;
    /**
     * A non-empty value means a picture was cropped instead of a video. This decides the upload
     * type, the validation branch in Release() and whether the edit-cover link is shown.
     */
    private String selectImage;
    /**
     * Holds the image upload credentials from the code 1 reply. Its image URL later becomes the
     * cover or play URL.
     */
    private HuaUploadBean uploadVideoTokenBean;
    /**
     * Dimension strings taken from the last crop event and copied unchanged into the publish
     * request.
     */
    private String Videowidth;
    private String Videoheight;
    //ADCheckScheduleEntity 返回的审核实体 es 上传编辑信息实体
    private ADCheckScheduleEntity adCheckScheduleEntity;
    /**
     * The publish request is filled piece by piece: subject from the title watcher, smNum from the
     * ID popup (0 once the switch is off), cover from the upload callbacks, and the rest in
     * Release().
     */
    UserVcrBean userVcrBean = new UserVcrBean();
    /**
     * Reset to false in initView, so the first onResume after each new view runs initview() once
     * and attaches its watchers. Later resumes only query the audit state again.
     */
    private boolean viewInited;

    /**
     * Receives the "upload.action" broadcasts registered in initData and moves the progress bar.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The double extra is truncated toward zero, so 42.7 shows as 42. A broadcast without
            // the extra sets the bar to 0.
            int progress = (int) intent.getDoubleExtra("progress", 0.0);//获得进度值
            progressbar.setProgress(progress);//更新进度
        }
    };

    /**
     * Handles the five views wired in initView. The tap is dispatched by view id.
     */
    @SingleClick
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add://视频图片
                // The bar is visible only while showAddImage(true) is in effect, meaning an upload
                // is running. Blocking a new pick here stops the paths and credentials from being
                // replaced in the middle of an upload.
                if (progressbar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(getAttachActivity(), "视频上传中不可做此操作");
                } else {
                    // The chosen media comes back as the CropEvent handled by cropData.
                    AliYunUtil.go2CropActivity(getActivity(), 2, AliYunUtil.ADVERTIS_REWARD);//裁剪
                }
                break;
            case R.id.edit_cover_tv://修改封面
                // The dialog's buttons lead to needPermission, and the picked image comes back
                // through onActivityResult. The flag set next makes the token reply upload only
                // the image.
                selectorPictureDialog.show();
                updata_image = "updata";
                break;
            case R.id.switch_iv://关联ID开关
                // Switching off hides the ID field and the delete icon. Switching on shows the
                // field, and shows the delete icon only if the field already has text. Release()
                // sets the stored smNum to 0 when the switch is off.
                if (switch_iv.isSelected()) {
                    switch_iv.setSelected(false);
                    et_real_associat.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                } else {
                    switch_iv.setSelected(true);
                    et_real_associat.setVisibility(View.VISIBLE);
                    if (et_real_associat.getText().toString().trim().length() > 0) {
                        iv_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.et_real_associat://关联ID
                // The callback fills the field only when type is true and name is non-empty.
                // Integer.parseInt needs name to be a plain decimal integer, or it throws
                // NumberFormatException.
                et_real_associat.setFocusable(true);
                //这里需要重新new对象
                popupWindow = new ReleaseSmNumPopupWindow(getActivity(), et_real_associat.getText().toString(), mPresenter, new ReleaseSmNumPopupWindow.PersonalPopupClickListener() {
                    @Override
                    public void onClick(boolean type, String name) {
                        if (type && !TextUtils.isEmpty(name)) {
                            et_real_associat.setText(name);
                            userVcrBean.setSmNum(Integer.parseInt(name));
                        } else {
                            ToastUtils.showShort(getActivity(), "无匹配ID号");
                        }
                    }
                });
                popupWindow.show();
                break;
            case R.id.iv_delete://清除文本
                // Only the visible text is cleared. The smNum already stored in userVcrBean stays
                // until another pick is made, or until Release() runs with the switch off.
                et_real_associat.setText("");
                break;
        }

    }

    /**
     * Takes no arguments. All state is filled in later from user actions and presenter replies.
     */
    public static NewReleaseAdvertisFragment newInstance() {
        NewReleaseAdvertisFragment fragment = new NewReleaseAdvertisFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing viewInited here makes the next onResume run initview() against the views
        // inflated below.
        userLazy = false;
        viewInited = false;
        View view = inflater.inflate(R.layout.fragment_new_release_advertis, container, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        video_info_et = view.findViewById(R.id.video_info_et);
        iv_add = view.findViewById(R.id.iv_add);
        iv_progress_bg = view.findViewById(R.id.iv_progress_bg);
        edit_cover_tv = view.findViewById(R.id.edit_cover_tv);
        progressbar = view.findViewById(R.id.progressbar);
        tv_associat_hint = view.findViewById(R.id.tv_associat_hint);
        et_real_associat = view.findViewById(R.id.et_real_associat);
        switch_iv = view.findViewById(R.id.switch_iv);
        iv_delete = view.findViewById(R.id.iv_delete);
        et_view_title = view.findViewById(R.id.et_view_title);
        tv_view = view.findViewById(R.id.tv_view);
        et_one = view.findViewById(R.id.et_one);
        tv_one = view.findViewById(R.id.tv_one);
        et_two = view.findViewById(R.id.et_two);
        tv_two = view.findViewById(R.id.tv_two);
        et_three = view.findViewById(R.id.et_three);
        tv_three = view.findViewById(R.id.tv_three);
        llCertification = view.findViewById(R.id.llCertification);
        llNormal = view.findViewById(R.id.llNormal);
        etAuditName = view.findViewById(R.id.etAuditName);
        etAuditPhone = view.findViewById(R.id.etAuditPhone);
        etAuditBrand = view.findViewById(R.id.etAuditBrand);
        etAuditCategory = view.findViewById(R.id.etAuditCategory);
        etAuditArea = view.findViewById(R.id.etAuditArea);
        etAuditCrowd = view.findViewById(R.id.etAuditCrowd);
        // Routes the five tappable views to the single OnClick handler through a method reference.
        for (int id : new int[]{R.id.iv_add, R.id.edit_cover_tv, R.id.switch_iv, R.id.et_real_associat, R.id.iv_delete}) {
            view.findViewById(id).setOnClickListener(this::OnClick);
        }
        return view;
    }

    /**
     * Runs after the framework has restored widget state. It empties the form fields, turns the
     * link switch off and clears coverPath, so restored text is discarded. selectImage, videoPath,
     * userVcrBean and uploadVideoImageBean keep their values.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        etAuditName.setText("");
        etAuditPhone.setText("");
        etAuditBrand.setText("");
        etAuditCategory.setText("");
        etAuditArea.setText("");
        etAuditCrowd.setText("");
        et_one.setText("");
        et_two.setText("");
        et_three.setText("");
        switch_iv.setSelected(false);
        et_view_title.setText("");
        video_info_et.setText("");
        coverPath = "";
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers the progress receiver on the activity. onDestroy unregisters it, and the two
        // calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("upload.action");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Returns false, so the base class does not load this fragment lazily.
     */
    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public NewReleaseAdvertisPresenter obtainPresenter() {
        return new NewReleaseAdvertisPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    /**
     * Disables the host activity's release button while a presenter request runs, which stops
     * double submits. hideLoading re-enables it and closes both loading dialogs. Both need
     * NewPublishReleaseActivity.getInstance() to be non-null.
     */
    @Override
    public void showLoading() {
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(false);
    }

    @Override
    public void hideLoading() {
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(true);
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Dispatches presenter replies by their what code. Each case casts obj to the entity type
        // that case expects.
        switch (message.what) {
            case 1://获取图片上传凭证
                // Code 1 carries a HuaUploadBean. Its image id, URL, upload address and auth are
                // copied into uploadVideoImageBean, which the upload service, the upload
                // subscribers and Release() read later.
                uploadVideoTokenBean = (HuaUploadBean) message.obj;
                uploadVideoImageBean.setImageId(uploadVideoTokenBean.getImageId());
                uploadVideoImageBean.setImageURL(uploadVideoTokenBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(uploadVideoTokenBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(uploadVideoTokenBean.getUploadAuth());
                // Two routes are possible. Example: after a video crop, updata_image is
                // "no_updata" and selectImage is empty, so the else branch asks for a video token
                // and code 2 uploads cover and video together. After a picture crop or a cover
                // edit, only the image is uploaded here.
                if (TextUtils.equals("updata", updata_image) || !TextUtils.isEmpty(selectImage)) {
                    //图片
                    NewPublishReleaseActivity.getInstance().isUpload(false);
                    ((HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation()).sayHello(1, coverPath, coverPath, uploadVideoImageBean, publishBean);
                } else {
                    RequestUploadVideoBean bean = new RequestUploadVideoBean();
                    //获取VideoTitle
                    if (video_info_et != null) {
                        // Falls back to the title "视频" when the description is empty.
                        if (TextUtils.isEmpty(video_info_et.getText())) {
                            bean.setTitle("视频");
                        } else {
                            bean.setTitle(video_info_et.getText().toString());
                        }
                    }
                    // The file name is "shanmi_" followed by the current epoch milliseconds and
                    // ".mp4", so names differ between requests made at different milliseconds.
                    bean.setFileName("shanmi_" + System.currentTimeMillis() + ".mp4");
                    bean.setVideoId("1");
                    mPresenter.getVideoToken(Message.obtain(this, "msg"), bean);
                }
                break;
            case 2://获取上传视频Token和上传地址
                // Code 2 carries a VideoTokenBean. The video id, auth and address it holds
                // complete uploadVideoImageBean for the video upload.
                VideoTokenBean obj = (VideoTokenBean) message.obj;
                uploadVideoImageBean.setVideoId(obj.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(obj.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(obj.getUploadAddress());
                // A fresh PublishBean is built from the description and source fields as they read
                // right now. Text edited after this point is not copied into it.
                publishBean = new PublishBean();
                //获取VideoInfo
                if (video_info_et != null) {
                    publishBean.setVideoInfo(video_info_et.getText().toString());
                    publishBean.setVideoSource(et_view_title.getText().toString());
                }
                //设置视频ID
                publishBean.setVideoId(obj.getVideoId());
                NewPublishReleaseActivity.getInstance().isUpload(false);
                //传入视频封面路径和视频路径
                ((HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation()).sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);
                break;
            // Code 3 is the publish success. It closes the loading dialog, posts an empty string
            // with the tag "PersonalSecretActivity" so that subscriber can refresh, and finishes
            // the host activity.
            case 3://视频信息新增成功
                LoadingDialogUtil.cancel();
                ToastUtils.showShort(getActivity(), "发布成功");
                //需要加一个刷新请求通知
                EventBus.getDefault().post("", "PersonalSecretActivity");
                //finish activity
                NewPublishReleaseActivity.getInstance().finish();
                break;
            // Code 501 clears the chosen media and hides the progress overlay, so the user must
            // pick again before Release() will pass.
            case 501://视频认证失败
                showAddImage(false);
                iv_add.setImageResource(R.mipmap.image_add_release);
                videoPath = "";
                coverPath = "";
                ToastUtils.showLong(getAttachActivity(), "视频认证失败，请重试！");
                break;
            case 8001:
                //广告查询审核
                adCheckScheduleEntity = (ADCheckScheduleEntity) message.obj;
                if (adCheckScheduleEntity == null) {
                    llNormal.setVisibility(View.GONE);
                    llCertification.setVisibility(View.VISIBLE);
                    NewPublishReleaseActivity.getInstance().getTv_release().setText("提交");
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin_no);
                    etAuditName.setEnabled(true);
                    etAuditPhone.setEnabled(true);
                    etAuditBrand.setEnabled(true);
                    etAuditCategory.setEnabled(true);
                    etAuditArea.setEnabled(true);
                    etAuditCrowd.setEnabled(true);
                    return;
                }
                // Only non-empty values from the record overwrite the fields, so a blank value in
                // the record leaves the existing text in place.
                if (!TextUtils.isEmpty(adCheckScheduleEntity.getUserName())) {
                    etAuditName.setText(adCheckScheduleEntity.getUserName());
                }
                if (!TextUtils.isEmpty(adCheckScheduleEntity.getUserPhone())) {
                    etAuditPhone.setText(adCheckScheduleEntity.getUserPhone());
                }
                if (!TextUtils.isEmpty(adCheckScheduleEntity.getBrand())) {
                    etAuditBrand.setText(adCheckScheduleEntity.getBrand());
                }
                if (!TextUtils.isEmpty(adCheckScheduleEntity.getCategory())) {
                    etAuditCategory.setText(adCheckScheduleEntity.getCategory());
                }
                if (!TextUtils.isEmpty(adCheckScheduleEntity.getRegion())) {
                    etAuditArea.setText(adCheckScheduleEntity.getRegion());
                }
                if (!TextUtils.isEmpty(adCheckScheduleEntity.getCrowd())) {
                    etAuditCrowd.setText(adCheckScheduleEntity.getCrowd());
                }
                // For state "0" the audit form stays visible with every field locked. The button
                // reads "提交" with the bg_tv_nlogin_no background.
                if (TextUtils.equals("0", adCheckScheduleEntity.getState())) {
                    llNormal.setVisibility(View.GONE);
                    llCertification.setVisibility(View.VISIBLE);
                    NewPublishReleaseActivity.getInstance().getTv_release().setText("提交");
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin_no);
                    etAuditPhone.setEnabled(false);
                    etAuditName.setEnabled(false);
                    etAuditBrand.setEnabled(false);
                    etAuditCategory.setEnabled(false);
                    etAuditArea.setEnabled(false);
                    etAuditCrowd.setEnabled(false);
                } else if (TextUtils.equals("1", adCheckScheduleEntity.getState())) {
                    llNormal.setVisibility(View.VISIBLE);
                    llCertification.setVisibility(View.GONE);
                    NewPublishReleaseActivity.getInstance().getTv_release().setText("发布");
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin);
                    etAuditPhone.setEnabled(false);
                    etAuditName.setEnabled(false);
                    etAuditBrand.setEnabled(false);
                    etAuditCategory.setEnabled(false);
                    etAuditArea.setEnabled(false);
                    etAuditCrowd.setEnabled(false);
                } else {
                    llNormal.setVisibility(View.GONE);
                    llCertification.setVisibility(View.VISIBLE);
                    NewPublishReleaseActivity.getInstance().getTv_release().setText("提交");
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin);
                    etAuditName.setEnabled(true);
                    etAuditPhone.setEnabled(true);
                    etAuditBrand.setEnabled(true);
                    etAuditCategory.setEnabled(true);
                    etAuditArea.setEnabled(true);
                    etAuditCrowd.setEnabled(true);
                }
                break;
            // Code 8002 follows an audit submission. It locks the fields, tells the user to wait
            // for review and finishes the host activity.
            case 8002://广告提交成功
                etAuditPhone.setEnabled(false);
                etAuditName.setEnabled(false);
                etAuditBrand.setEnabled(false);
                etAuditCategory.setEnabled(false);
                etAuditArea.setEnabled(false);
                etAuditCrowd.setEnabled(false);
                ToastUtils.showLong(getContext(), "提交成功，请等待审核");
                NewPublishReleaseActivity.getInstance().finish();
                break;
        }
    }

    /**
     * Only the IMAGE_ADVERTIS_REWARD request with RESULT_OK is handled, and every other result is
     * ignored. The first selected item's compressed path becomes the cover. An empty result list
     * would make get(0) throw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case NewPublishReleaseActivity.IMAGE_ADVERTIS_REWARD:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        coverPath = selectList.get(0).getCompressPath();
                        // Setting "updata" here makes the coming code 1 reply upload only this
                        // image.
                        updata_image = "updata";
                        // Asks for an upload token and then shows the progress overlay with the
                        // new image as a preview.
                        mPresenter.videoGetToken(Message.obtain(this, "msg"));
                        showAddImage(true);
                        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
                        break;
                }
                break;
        }
    }

    //主界面判断是否需要弹框
    public boolean IsUpData() {
        // Returns true when something has been entered that the host should ask about before
        // leaving. Without an audit record only the six audit fields count. With any record, in
        // any state, only the publish inputs count. Example: a record in state "0" with all
        // publish inputs empty returns false, even if the audit fields are filled.
        if (adCheckScheduleEntity == null) {
            if (TextUtils.isEmpty(etAuditName.getText().toString().trim()) &&
                    TextUtils.isEmpty(etAuditPhone.getText().toString().trim()) &&
                    TextUtils.isEmpty(etAuditBrand.getText().toString().trim()) &&
                    TextUtils.isEmpty(etAuditCategory.getText().toString().trim()) &&
                    TextUtils.isEmpty(etAuditArea.getText().toString().trim()) &&
                    TextUtils.isEmpty(etAuditCrowd.getText().toString().trim())) {
                return false;
            }
        } else {
            // Every publish input must be empty or off for this to return false, including the
            // media, the linked-ID switch and its text, the title and the three answers.
            if (TextUtils.isEmpty(video_info_et.getText().toString().trim()) && TextUtils.isEmpty(selectImage) && TextUtils.isEmpty(userVcrBean.getSun()) && TextUtils.isEmpty(coverPath) && !switch_iv.isSelected() && TextUtils.isEmpty(et_real_associat.getText().toString().trim()) && TextUtils.isEmpty(et_view_title.getText().toString().trim())
                    && TextUtils.isEmpty(et_one.getText().toString().trim())
                    && TextUtils.isEmpty(et_two.getText().toString().trim())
                    && TextUtils.isEmpty(et_three.getText().toString().trim())
            ) {

                return false;
            }
        }

        return true;
    }

    //发布执行方法
    public void Release() {
        // Refuses to submit while an upload's progress overlay is visible.
        if (progressbar.getVisibility() == View.VISIBLE) {
            ToastUtils.showLong(getActivity(), "视频上传中，请等待！");
            return;
        }
        // Unless the record is approved (state "1"), the audit form is submitted. Only name and
        // phone are required here, and the phone's length is not checked on this path.
        if (adCheckScheduleEntity == null || !TextUtils.equals("1", adCheckScheduleEntity.getState())) {
            //资料填写
            if (TextUtils.isEmpty(etAuditName.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入您的姓名");
                return;
            }
            if (TextUtils.isEmpty(etAuditPhone.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入您的电话");
                return;
            }
            ADCheckScheduleEntity checkScheduleEntity = new ADCheckScheduleEntity();
            checkScheduleEntity.setUserName(etAuditName.getText().toString().trim());
            checkScheduleEntity.setUserPhone(etAuditPhone.getText().toString().trim());
            checkScheduleEntity.setBrand(etAuditBrand.getText().toString().trim());
            checkScheduleEntity.setCategory(etAuditCategory.getText().toString().trim());
            checkScheduleEntity.setRegion(etAuditArea.getText().toString().trim());
            checkScheduleEntity.setCrowd(etAuditCrowd.getText().toString().trim());
            // The user's own smNum and userId come from the logged-in user info, which must be
            // present.
            checkScheduleEntity.setSmNum(LoginUserInfoUtil.getLoginUserInfoBean().getSmNum());
            checkScheduleEntity.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            //审核来源
            checkScheduleEntity.setSourceFlag("1");
            mPresenter.checkUserInfo(Message.obtain(this, "msg"), checkScheduleEntity);
        } else {
            // The approved path checks each rule in order. The first failure shows a toast and
            // returns, and nothing is sent.
            if (TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请填写简介信息");
                return;
            }
            // Length is measured on the untrimmed text. The description watcher already caps it at
            // 60 characters, so this check matches that limit.
            if (video_info_et.getText().toString().length() > 60) {
                ToastUtils.showShort(getActivity(), "简介不能超过60个字符");
                return;
            }
            // For a picture post, a local cover path is required and the uploaded image URL
            // becomes the play URL. For a video post, a cover URL is required, which only the
            // upload subscribers set, and the uploaded video id is attached.
            if (!TextUtils.isEmpty(selectImage)) {
                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtils.showShort(getActivity(), "请添加视频或图片");
                    return;
                } else {
                    userVcrBean.setPlayUrl(uploadVideoImageBean.getImageURL());
                }
            } else if (userVcrBean == null || TextUtils.isEmpty(userVcrBean.getCover())) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            } else {
                userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
            }
            // When the switch is on, a linked ID must be entered. When it is off, smNum is forced
            // to 0 so an ID picked earlier is not sent.
            if (switch_iv.isSelected() && TextUtils.isEmpty(et_real_associat.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入用户关联ID");
                return;
            }
            if (!switch_iv.isSelected()) {
                userVcrBean.setSmNum(0);
            }
            // A question and all three answers are required. et_one holds the correct answer, and
            // et_two and et_three hold the wrong ones.
            if (TextUtils.isEmpty(et_view_title.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入选项题目");
                return;
            }
            if (TextUtils.isEmpty(et_one.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入正确选项");
                return;
            }
            if (TextUtils.isEmpty(et_two.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入错误选项");
                return;
            }
            if (TextUtils.isEmpty(et_three.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "请输入错误选项");
                return;
            }
            // Location values come from LoginUserInfoUtil.getLonLatbean(). That bean and its city
            // must be non-null here, since endsWith is called on the city.
            if (LoginUserInfoUtil.getLonLatbean().getCity().endsWith("市")) {

                String city = LoginUserInfoUtil.getLonLatbean().getCity().substring(0, LoginUserInfoUtil.getLonLatbean().getCity().length() - 1);
                userVcrBean.setCity(city);
            } else {
                userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
            }
            userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
            // The remaining location fields are copied as they are from the same bean.
            userVcrBean.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
            userVcrBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());
            userVcrBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
            // These fixed values are sent with every advertising publish request.
            userVcrBean.setFileId("");
            userVcrBean.setBgmId("1");
            userVcrBean.setProvince(LoginUserInfoUtil.getLonLatbean().getProvince());
            userVcrBean.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
            userVcrBean.setTitle(video_info_et.getText().toString());
            // Width and height are the strings from the last crop event.
            userVcrBean.setWidth(Videowidth);
            userVcrBean.setHeight(Videoheight);
            userVcrBean.setFileType(fileType);
            userVcrBean.setVideoType("8");
            //选项
            if (TextUtils.equals(et_one.getText().toString().trim(), et_two.getText().toString().trim()) || TextUtils.equals(et_one.getText().toString().trim(), et_three.getText().toString().trim()) || TextUtils.equals(et_three.getText().toString().trim(), et_two.getText().toString().trim())) {
                ToastUtils.showShort(getActivity(), "三个答案不能有重复");
                return;
            }
            // The correct answer is sent untrimmed. The wrong answers go as an array in the order
            // et_two, et_three.
            userVcrBean.setChooseCorrect(et_one.getText().toString());
            String[] stringList = {et_two.getText().toString(), et_three.getText().toString()};
            userVcrBean.setChoose(stringList);
            // The loading dialog stays up until code 3 or hideLoading cancels it.
            LoadingDialogUtil.show(getActivity());
            mPresenter.addAdvertisingVideoInfo(Message.obtain(this, "msg"), userVcrBean);
        }

    }

    //图片上传成功
    @Subscriber(tag = "image_upload")
    public void image_upload(String ss) {
        // Runs when the image upload reports success. It resets and hides the progress overlay,
        // shows the cover, stores the uploaded image URL as the cover and marks the host as no
        // longer uploading.
        progressbar.setProgress(0);
        ToastUtils.showShort(getActivity(), "上传成功");
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        // The cover URL is the imageURL from the code 1 token. Release() requires it for video
        // posts.
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        showAddImage(false);
        // A picture post has no separate cover to change, so the edit-cover link is shown only for
        // videos.
        if (!TextUtils.isEmpty(selectImage)) {
            edit_cover_tv.setVisibility(View.GONE);
        } else {
            edit_cover_tv.setVisibility(View.VISIBLE);
        }
        NewPublishReleaseActivity.getInstance().isUpload(true);

    }

    //视频上传成功
    @Subscriber(tag = "video_upload")
    public void Video_upload(String ss) {
        // Runs when the video upload reports success. It stores the same token image URL as the
        // cover and always offers the edit-cover link.
        progressbar.setProgress(0);
        ToastUtils.showShort(getActivity(), "视频上传成功");
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        showAddImage(false);
        edit_cover_tv.setVisibility(View.VISIBLE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    //重置已选视频
    @Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String ss) {
        // Clears the chosen media and the cover URL so Release() will ask for media again. It also
        // restores the add placeholder and hides the progress overlay.
        progressbar.setProgress(0);
        iv_add.setImageResource(R.mipmap.image_add_release);
        coverPath = "";
        videoPath = "";
        userVcrBean.setCover("");
        showAddImage(false);
        edit_cover_tv.setVisibility(View.GONE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    //视频上传过程进度
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent event) {
        // Progress from the event is truncated to an int before it is logged and shown.
        int pro = (int) event.getProgress();
        Log.e("progress", "pro==" + pro);
        progressbar.setProgress(pro);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that initData registered on the same activity.
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Subscriber(tag = "CropEvent")
    public void cropData(CropEvent cropEvent) {
        // Without a network connection the cropped media is dropped and only a toast is shown.
        if (NetWorkUtils.isNetWorkAvailable(getAttachActivity())) {//网络判断
            //赋值
            updata_image = "no_updata";
            selectImage = cropEvent.getSelectImage();
            videoPath = cropEvent.getVideoPath();
            coverPath = cropEvent.getCoverPath();
            Videowidth = cropEvent.getVideowidth();
            Videoheight = cropEvent.getVideoheight();
            // For a picture, the picture itself becomes the cover path that is previewed and
            // uploaded.
            if (!TextUtils.isEmpty(selectImage)) {
                coverPath = selectImage;
            }
            showAddImage(true);
            ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
            // Both branches request the same token. Only the fileType recorded for the publish
            // request differs.
            if (!TextUtils.isEmpty(selectImage)) {
                fileType = "picture";
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
            } else {
                fileType = "video";
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
            }
        } else {
            ToastUtils.showLong(getAttachActivity(), "网络连接失败，请重新选择");
        }
    }

    /**
     * The overlay's visibility doubles as the uploading flag that OnClick and Release() check.
     */
    private void showAddImage(boolean isShow) {
        if (isShow) {
            iv_progress_bg.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            iv_progress_bg.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    }

    //申请权限
    private void needPermission(int ss) {
        // Asks for the camera and storage permissions together. With ss equal to 1 the camera
        // opens; any other value opens the gallery limited to one image. Both compress and crop to
        // 1:1 and return to onActivityResult under IMAGE_ADVERTIS_REWARD. A denial only shows a
        // toast.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (ss == 1) {
                                PictureSelector.create(NewReleaseAdvertisFragment.this).openCamera(PictureMimeType.ofImage()).compress(true).enableCrop(true).withAspectRatio(1, 1).forResult(NewPublishReleaseActivity.IMAGE_ADVERTIS_REWARD);
                            } else {
                                PictureSelector.create(NewReleaseAdvertisFragment.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).isCamera(false).compress(true).enableCrop(true).withAspectRatio(1, 1).circleDimmedLayer(false).forResult(NewPublishReleaseActivity.IMAGE_ADVERTIS_REWARD);
                            }
                        } else {
                            ToastUtils.showLong(getContext(), "读取权限或相机权限被拒绝");
                        }
                    }
                });
    }

    /**
     * Runs once per inflated view from onResume, after the presenter and the views exist. It
     * queries the audit state and attaches the length watchers and the cover dialog.
     */
    private void initview() {
        //检测审核状态
        mPresenter.queryADCheckSchedule(Message.obtain(this, "msg"));
        etAuditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-setting the text inside onTextChanged runs this watcher again with the
                // shortened text. Example: pasting 12 characters leaves the first 10, puts the
                // cursor at 10 and shows a toast.
                if (s.length() > 10) {
                    etAuditName.setText(s.toString().substring(0, 10));
                    etAuditName.setSelection(10);
                    ToastUtils.showShort(getContext(), "最多只能输入10个字");
                }
                // The release button background is the active one only when the name is non-empty
                // and the trimmed phone is exactly 11 characters. The phone watcher applies the
                // mirror-image rule.
                if (s.length() > 0 && etAuditPhone.getText().toString().trim().length() == 11) {
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin);
                } else {
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAuditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the phone at 11 characters in the same way the name is capped at 10.
                if (s.length() > 11) {
                    etAuditPhone.setText(s.toString().substring(0, 11));
                    etAuditPhone.setSelection(11);
                    ToastUtils.showShort(getContext(), "最多只能输入11个字");
                }
                // The length check uses the untrimmed phone text, while the name is checked after
                // trimming.
                if (s.length() == 11 && etAuditName.getText().toString().trim().length() > 0) {
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin);
                } else {
                    NewPublishReleaseActivity.getInstance().getTv_release().setBackgroundResource(R.drawable.bg_tv_nlogin_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAuditBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Brand, category, area and crowd are each capped at 50 characters using the same
                // truncate-and-toast pattern.
                if (s.length() > 50) {
                    etAuditBrand.setText(s.toString().substring(0, 50));
                    etAuditBrand.setSelection(50);
                    ToastUtils.showShort(getContext(), "最多只能输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAuditCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 50) {
                    etAuditCategory.setText(s.toString().substring(0, 50));
                    etAuditCategory.setSelection(50);
                    ToastUtils.showShort(getContext(), "最多只能输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAuditArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 50) {
                    etAuditArea.setText(s.toString().substring(0, 50));
                    etAuditArea.setSelection(50);
                    ToastUtils.showShort(getContext(), "最多只能输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAuditCrowd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 50) {
                    etAuditCrowd.setText(s.toString().substring(0, 50));
                    etAuditCrowd.setSelection(50);
                    ToastUtils.showShort(getContext(), "最多只能输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //选择封面图片
        selectorPictureDialog = new SelectorPictureDialog(getActivity());
        // The first listener opens the camera (1) and the second opens the gallery (2).
        selectorPictureDialog.initData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(2);
            }
        });
        video_info_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The 60-character cap matches the description limit in Release().
                if (charSequence.length() > 60) {
                    video_info_et.setText(charSequence.toString().substring(0, 60));
                    video_info_et.setSelection(60);
                    ToastUtils.showShort(getContext(), "最多只能输入60个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter changes only while the text is within the limit. After a truncation,
                // the re-entered call shows 10/10.
                if (s.length() > 10) {
                    et_one.setText(s.toString().substring(0, 10));
                    et_one.setSelection(10);
                    ToastUtils.showShort(getContext(), "最多只能输入10个字");
                } else {
                    tv_one.setText(s.length() + "/10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 10) {
                    et_two.setText(s.toString().substring(0, 10));
                    et_two.setSelection(10);
                    ToastUtils.showShort(getContext(), "最多只能输入10个字");
                } else {
                    tv_two.setText(s.length() + "/10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 10) {
                    et_three.setText(s.toString().substring(0, 10));
                    et_three.setSelection(10);
                    ToastUtils.showShort(getContext(), "最多只能输入10个字");
                } else {
                    tv_three.setText(s.length() + "/10");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_view_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 25-character title is copied into userVcrBean as the subject on every change
                // within the limit. Release() never sets the subject itself, so this watcher is
                // its only source.
                if (s.length() > 25) {
                    et_view_title.setText(s.toString().substring(0, 25));
                    et_view_title.setSelection(25);
                    ToastUtils.showShort(getContext(), "最多只能输入25个字");
                } else {
                    tv_view.setText(s.length() + "/25");
                    userVcrBean.setSubject(et_view_title.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after a new view runs the full setup. Every later resume only
        // re-queries the audit state, so the layout follows any review changes.
        if (!viewInited) {
            viewInited = true;
            initview();
        } else {
            //检测审核状态
            mPresenter.queryADCheckSchedule(Message.obtain(this, "msg"));
        }
    }
}
