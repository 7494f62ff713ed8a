/*
 * Runs the screen for posting a reward question task: the user picks a video or picture, a cover,
 * a sunshine amount, a question and three answers, and then submits. Picking media (the CropEvent
 * handler or onActivityResult) asks the presenter for an upload token. handleMessage then either
 * asks for a second, video token or starts the upload through the routed HelloService, and the
 * EventBus subscribers and the broadcast receiver report progress and the upload result. The
 * upload state is shared across these steps in coverPath, selectImage, updata_image,
 * uploadVideoImageBean and userVcrBean. Release checks the form and calls topicVideoInfo, whose
 * reply comes back as message 3.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.NewReleaseTaskPresenter;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.mvp.ui.dialog.SunInsufficientDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import butterknife.OnClick;
import me.jessyan.armscomponent.commonsdk.HelloService;
import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 发布任务
 */
public class NewReleaseTaskFragment extends BaseFragment<NewReleaseTaskPresenter> implements IView {

    //OnClick 的 AspectJ 连接点（@SingleClick 防重复点击）
    private static JoinPoint.StaticPart ON_CLICK_STATIC_PART;

    static {
        // Builds the join-point description once, when the class loads, so it exists before the
        // first click reaches OnClick.
        initOnClickStaticPart();
    }

    /**
     * Describes OnClick(View) as a method-execution join point for SingleClickAspect; the numeric
     * arguments are passed as they are.
     */
    private static void initOnClickStaticPart() {
        Factory factory = new Factory("NewReleaseTaskFragment.java", NewReleaseTaskFragment.class);
        ON_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "OnClick", "com.bf.shanmi.mvp.ui.fragment.NewReleaseTaskFragment",
                        "android.view.View", "view", "", "void"), 128);
    }

    private ImageView iv_icon;//封面图标
    private EditText video_info_et;//视频简介
    private ImageView iv_add;//添加封面
    private ImageView iv_progress_bg;//上传进度背景
    private TextView edit_cover_tv;//编辑封面
    private ProgressBar progressbar;//上传进度条
    private EditText et_sun_count;//阳光值
    private TextView tv_to_promote;//阳光值推广
    private EditText et_view_title;
    private TextView tv_view;
    private EditText et_one;
    private TextView tv_one;
    private EditText et_two;
    private TextView tv_two;
    private EditText et_three;
    private TextView tv_three;


    /**
     * Rebuilt on every onResume by initview; its two buttons lead to needPermission(1) for the
     * camera and needPermission(2) for the gallery.
     */
    private SelectorPictureDialog selectorPictureDialog;//选择封面图片

    /**
     * Non-empty when the crop screen returned a picture rather than a video; cropData,
     * handleMessage, Release and image_upload all switch between the picture and video paths on
     * this value.
     */
    private String selectImage;//视频或图片
    /**
     * Local path shown in iv_add and handed to the uploader. It is cleared on view restore and on
     * upload failure, and IsUpData counts a non-empty value as unsaved input.
     */
    private String coverPath = "";//封面图
    /**
     * Set by cropData to "picture" or "video" and sent unchanged by Release.
     */
    private String fileType;//资源类型

    /**
     * ARouter path resolved to a HelloService; its sayHello call starts an upload, with first
     * argument 1 on the cover-only branch and 0 on the video branch.
     */
    private static final String HTTP_UPLOADVIDEO = "/service/UploadVideoService";
    /**
     * Replaced with a fresh bean each time a video token arrives (message 2).
     */
    private PublishBean publishBean = new PublishBean();
    private SunInsufficientDialog insufficientDialog;//余额不足对话框
    private HuaUploadBean uploadVideoTokenBean = new HuaUploadBean();
    /**
     * Collects the image id, URL and auth from message 1 and the video id and auth from message 2.
     * Its image URL later becomes the cover on upload success, and for pictures also the play URL
     * in Release.
     */
    private UploadVideoImageBean uploadVideoImageBean = new UploadVideoImageBean();
    /**
     * Request body for topicVideoInfo; the text watchers fill in sun and subject as the user
     * types, and the upload-success subscribers fill in cover.
     */
    private UserVcrBean userVcrBean = new UserVcrBean();
    /**
     * "updata" after the user picks or edits a cover and "no_updata" after a new crop. In message
     * 1, any value other than "updata" with an empty selectImage leads to a request for a video
     * token.
     */
    private String updata_image = "";
    /**
     * Raw topic_money setting; Release and the hint use sunvaule / 100 as the required step, e.g.
     * 500 gives multiples of 5.
     */
    private int sunvaule;
    /**
     * Video path and size come from the latest CropEvent; Release copies the width and height into
     * userVcrBean.
     */
    private String videoPath;
    private String Videowidth;
    private String Videoheight;


    public static NewReleaseTaskFragment newInstance() {
        NewReleaseTaskFragment fragment = new NewReleaseTaskFragment();
        return fragment;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    /**
     * Resets watchersAdded so that a newly inflated view gets its text watchers in the next
     * onResume.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_release_task, container, false);
        iv_icon = root.findViewById(R.id.iv_icon);//封面图标
        iv_add = root.findViewById(R.id.iv_add);//添加封面
        progressbar = root.findViewById(R.id.progressbar);//上传进度条
        video_info_et = root.findViewById(R.id.video_info_et);//视频简介
        iv_progress_bg = root.findViewById(R.id.iv_progress_bg);//上传进度背景
        edit_cover_tv = root.findViewById(R.id.edit_cover_tv);//编辑封面
        et_sun_count = root.findViewById(R.id.et_sun_count);//阳光值
        tv_to_promote = root.findViewById(R.id.tv_to_promote);//阳光值推广
        et_view_title = root.findViewById(R.id.et_view_title);//题目
        tv_view = root.findViewById(R.id.tv_view);//题目长度
        et_one = root.findViewById(R.id.et_one);//答案一
        tv_one = root.findViewById(R.id.tv_one);//长度
        et_two = root.findViewById(R.id.et_two);//错误答案一
        tv_two = root.findViewById(R.id.tv_two);//长度
        et_three = root.findViewById(R.id.et_three);//错误答案二
        tv_three = root.findViewById(R.id.tv_three);//长度
        watchersAdded = false;

        return root;
    }

    /**
     * Click body run through OnClickClosure. Editing the cover marks updata_image as "updata", so
     * the next image token uploads the cover alone. The add button is ignored while the progress
     * bar is visible, which means an upload is running.
     */
    static final void onClickBody(NewReleaseTaskFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.edit_cover_tv:
                fragment.selectorPictureDialog.show();
                fragment.updata_image = "updata";
                break;
            case R.id.iv_add:
                if (fragment.progressbar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(fragment.getAttachActivity(), "视频上传中不可做此操作");
                } else {
                    // The crop screen reports back through the "CropEvent" subscriber (cropData),
                    // not through onActivityResult.
                    AliYunUtil.go2CropActivity(fragment.getActivity(), 2, AliYunUtil.TASK_REWARD);
                }
                break;

        }
    }

    /**
     * Wraps the click in a join point and hands a closure holding this fragment, the view and the
     * point to SingleClickAspect.aroundJoinPoint; when the aspect runs the closure, it calls
     * onClickBody. Any Throwable is rethrown unchanged through rethrow.
     */
    @SingleClick
    @OnClick({R.id.edit_cover_tv, R.id.iv_add})
    public void OnClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Clears the inputs and the matching bean state on view restore. For a newly inflated view the
     * watchers are not yet attached (they are added in onResume), so sun is cleared in the bean
     * directly.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        et_one.setText("");
        et_two.setText("");
        et_three.setText("");
        et_sun_count.setText("");
        et_view_title.setText("");
        video_info_et.setText("");
        userVcrBean.setSun("");
        coverPath = "";
    }

    /**
     * Registers the receiver for "upload.action" progress broadcasts; onDestroy unregisters it. It
     * then asks for the two settings topic_money and topic_util_rmb, whose answer arrives as
     * message 10.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter("upload.action");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        TopicMoneyBean bean = new TopicMoneyBean();
        List<String> typeList = new ArrayList<>();
        typeList.add("topic_money");
        typeList.add("topic_util_rmb");
        bean.setTypeList(typeList);
        mPresenter.tipic_money(Message.obtain(this, "msg"), bean);
    }

    @Override
    public NewReleaseTaskPresenter obtainPresenter() {
        return new NewReleaseTaskPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    /**
     * Disables the host activity's release button while a request is running; hideLoading enables
     * it again.
     */
    @Override
    public void showLoading() {
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(false);
    }

    /**
     * Enables the release button again, closes both loading dialogs and hides the progress
     * overlay.
     */
    @Override
    public void hideLoading() {
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(true);
        LoadingDialogUtil.cancel();
        showAddImage(false);
        LoadingBackDialogUtil.cancel();

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    /**
     * Routes presenter replies by what: 1 is an image token, 2 a video token, 3 the submit result
     * and 10 the settings list.
     */
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 1:
                // Stores the image token first, so that on the video path both token sets are
                // present when the video upload starts in case 2.
                uploadVideoTokenBean = (HuaUploadBean) message.obj;
                uploadVideoImageBean.setImageId(uploadVideoTokenBean.getImageId());
                uploadVideoImageBean.setImageURL(uploadVideoTokenBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(uploadVideoTokenBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(uploadVideoTokenBean.getUploadAuth());
//            上传图片
                if (!TextUtils.equals("updata", updata_image) && TextUtils.isEmpty(selectImage)) {
                    RequestUploadVideoBean requestUploadVideoBean = new RequestUploadVideoBean();
                    // An empty description gives the upload the title "视频".
                    if (null != video_info_et && TextUtils.isEmpty(video_info_et.getText())) {
                        requestUploadVideoBean.setTitle("视频");
                    } else {
                        requestUploadVideoBean.setTitle(video_info_et.getText().toString());
                    }
                    // The file name comes from the current time in milliseconds, e.g.
                    // shanmi_1700000000000.mp4.
                    requestUploadVideoBean.setFileName("shanmi_" + System.currentTimeMillis() + ".mp4");
                    requestUploadVideoBean.setVideoId("1");
                    mPresenter.getVideoToken(Message.obtain(this, "msg"), requestUploadVideoBean);
                } else {
                    // Marks the host as uploading; the image_upload, video_upload and
                    // video_upload_file subscribers set it back to true.
                    NewPublishReleaseActivity.getInstance().isUpload(false);
                    ((HelloService) ARouter.getInstance().build(HTTP_UPLOADVIDEO).navigation()).sayHello(1, coverPath, coverPath, uploadVideoImageBean, publishBean);
                }
                break;
            case 2:
                VideoTokenBean token = (VideoTokenBean) message.obj;
                uploadVideoImageBean.setVideoId(token.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(token.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(token.getUploadAddress());
//            上传视频
                publishBean = new PublishBean();
                if (null != video_info_et) {
                    publishBean.setVideoInfo(video_info_et.getText().toString());
                    publishBean.setVideoSource(video_info_et.getText().toString());
                }
                publishBean.setVideoId(token.getVideoId());
                NewPublishReleaseActivity.getInstance().isUpload(false);
                ((HelloService) ARouter.getInstance().build(HTTP_UPLOADVIDEO).navigation()).sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);
                break;
            case 3:
                // An empty str means the task was posted; a non-empty one is the user's balance,
                // shown in the insufficient-balance dialog.
                String balance = message.str;
                if (TextUtils.isEmpty(balance)) {
                    LoadingDialogUtil.cancel();
                    ToastUtils.showLong(getContext(), "发布成功");
                    // Posts an empty string under the "PersonalSecretActivity" tag before closing
                    // the host activity.
                    EventBus.getDefault().post("", "PersonalSecretActivity");
                    getAttachActivity().finish();
                } else {
                    insufficientDialog = new SunInsufficientDialog(getActivity(), "您的阳光值余额" + balance, new SunInsufficientDialog.PersonalPopupClickListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), RechargeDetailActivity.class);
                            // The balance text is passed to the recharge screen as a Double;
                            // Double.valueOf accepts only numeric text here.
                            intent.putExtra("totalSunshine", Double.valueOf(balance));
                            startActivity(intent);
                            insufficientDialog.dismiss();
                        }
                    });
                    insufficientDialog.show();
                }
                break;

            case 10://阳光值推广
                // Only the two known types are used; other types, and entries with empty values,
                // leave the current settings unchanged.
                List<TopicMoneyRequestBean> list = (List<TopicMoneyRequestBean>) message.obj;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        switch (list.get(i).getType()) {
                            case "topic_money":
                                if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                    sunvaule = Integer.parseInt(list.get(i).getValue());
                                    if (et_sun_count != null) {
                                        // The hint shows the step, e.g. topic_money 500 gives
                                        // "请输入5的整数倍".
                                        et_sun_count.setHint("自定义，请输入" + sunvaule / 100 + "的整数倍");
                                    }
                                }
                                break;
                            case "topic_util_rmb":
                                if (!TextUtils.isEmpty(list.get(i).getValue())) {
                                    rmbvaule = Integer.parseInt(list.get(i).getValue());
                                    if (tv_to_promote != null) {
                                        // The shown threshold is ten times the setting, e.g. 20
                                        // gives 200.
                                        tv_to_promote.setText("每个悬赏话题超过" + rmbvaule * 10 + "阳光值，即可获赠相应邀请名额。");
                                    }
                                }
                                break;
                        }

                    }
                }

                break;
        }
    }

    private int rmbvaule;
    /**
     * Makes sure each view gets only one set of text watchers, even though initview runs on every
     * onResume.
     */
    private boolean watchersAdded;

    @Override
    public void onResume() {
        super.onResume();
        initview();
    }

    /**
     * Dismisses the balance dialog if it is open, and unregisters the receiver that initData
     * registered on the same activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != insufficientDialog && insufficientDialog.isShowing()) {
            insufficientDialog.dismiss();
        }
        getAttachActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Handles the cover chosen by needPermission's picker. It takes the compressed path of the
     * first result, marks updata_image so the coming image token uploads only this cover, and
     * shows the progress overlay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NewPublishReleaseActivity.IMAGE_TASK_REWARD) {
            if (resultCode == getActivity().RESULT_OK) {
                coverPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                updata_image = "updata";
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
                showAddImage(true);
                ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
            }
        }
    }

    /**
     * Result of the crop screen opened by the add button. A picture replaces coverPath and sets
     * fileType to "picture"; a video keeps the cover from the event. Either way an image token is
     * requested, and "no_updata" together with selectImage decides in message 1 whether a video
     * token follows.
     */
    @Subscriber(tag = "CropEvent")
    public void cropData(CropEvent cropEvent) {
        updata_image = "no_updata";
        selectImage = cropEvent.getSelectImage();
        videoPath = cropEvent.getVideoPath();
        coverPath = cropEvent.getCoverPath();
        Videowidth = cropEvent.getVideowidth();
        Videoheight = cropEvent.getVideoheight();
        if (!TextUtils.isEmpty(selectImage)) {
            coverPath = selectImage;
        }
        showAddImage(true);
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        if (!TextUtils.isEmpty(selectImage)) {
            fileType = "picture";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
        } else {
            fileType = "video";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
        }
    }

    /**
     * Returns true if any text field, media selection, sunshine amount or cover is present. The
     * amount is read from userVcrBean, which the sun watcher keeps in step with the field.
     */
    public boolean IsUpData() {
        if (!TextUtils.isEmpty(video_info_et.getText().toString().trim()) || !TextUtils.isEmpty(selectImage) || !TextUtils.isEmpty(userVcrBean.getSun()) || !TextUtils.isEmpty(coverPath) || !TextUtils.isEmpty(et_view_title.getText().toString().trim()) || !
                TextUtils.isEmpty(et_one.getText().toString().trim()) || !
                TextUtils.isEmpty(et_two.getText().toString().trim()) || !
                TextUtils.isEmpty(et_three.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    /**
     * Checks the form in order and stops at the first problem with a toast; only when every check
     * passes does it show the loading dialog and submit.
     */
    public void Release() {
        if (TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
            ToastUtils.showLong(getContext(), "请填写简介信息");
            return;
        }

        // Checks the untrimmed length, which the description watcher already caps at 60.
        if (video_info_et.getText().toString().length() > 60) {
            ToastUtils.showLong(getContext(), "简介不能超过60个字符");
            return;
        }

        // A picture post needs a cover path and uses the uploaded image URL as its play URL. A
        // video post needs the cover, which only the upload-success subscribers set, so submitting
        // is blocked until the upload finishes.
        if (!TextUtils.isEmpty(selectImage)) {
            if (TextUtils.isEmpty(coverPath)) {
                ToastUtils.showLong(getContext(), "请添加视频或图片");
                return;
            }
            userVcrBean.setPlayUrl(uploadVideoImageBean.getImageURL());
        } else {
            if (userVcrBean == null || TextUtils.isEmpty(userVcrBean.getCover())) {
                ToastUtils.showLong(getContext(), "请添加视频或图片");
                return;
            }
            userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
        }
        if (TextUtils.isEmpty(userVcrBean.getSun())) {
            ToastUtils.showLong(getContext(), "请输入阳光值");
            return;
        }

        // The "0" check catches a plain zero; the parsed check below also catches forms like "00",
        // which parse to 0.
        if (!TextUtils.isEmpty(userVcrBean.getSun()) && TextUtils.equals("0", userVcrBean.getSun())) {
            ToastUtils.showLong(getContext(), "请输入阳光值");
            return;
        }
        int num1 = Integer.parseInt(userVcrBean.getSun());
        if (num1 == 0) {
            ToastUtils.showLong(getContext(), "请输入阳光值");
            return;
        }
        // Worked example: sunvaule 500 gives num2 5, so 12 is rejected (12 % 5 = 2) and 15 is
        // accepted. If sunvaule is below 100, num2 is 0 and no step is enforced.
        int num2 = sunvaule / 100;
        if (num2 != 0) {
            if (!TextUtils.isEmpty(userVcrBean.getSun()) && num1 % num2 != 0) {
                ToastUtils.showLong(getContext(), "阳光值应为" + sunvaule / 100 + "的整数倍");
                return;
            }
        }

        // A city name ending in "市" is stored without that last character, e.g. "X市" becomes "X".
        if (LoginUserInfoUtil.getLonLatbean().getCity().endsWith("市")) {
            //截取掉“市”字
            String city = LoginUserInfoUtil.getLonLatbean().getCity().substring(0, LoginUserInfoUtil.getLonLatbean().getCity().length() - 1);
            userVcrBean.setCity(city);
        } else {
            userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
        }


        if (TextUtils.isEmpty(et_view_title.getText().toString().trim())) {
            ToastUtils.showLong(getContext(), "请输入选项题目");
            return;
        }
        if (TextUtils.isEmpty(et_one.getText().toString().trim())) {
            ToastUtils.showLong(getContext(), "请输入正确选项");
            return;
        }

        if (TextUtils.isEmpty(et_two.getText().toString().trim())) {
            ToastUtils.showLong(getContext(), "请输入错误选项");
            return;
        }

        if (TextUtils.isEmpty(et_three.getText().toString().trim())) {
            ToastUtils.showLong(getContext(), "请输入错误选项");
            return;
        }
        userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
        userVcrBean.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
        userVcrBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());
        userVcrBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
        userVcrBean.setFileId("");
        userVcrBean.setBgmId("1");
        userVcrBean.setTagId("1");
        userVcrBean.setProvince(LoginUserInfoUtil.getLonLatbean().getProvince());
        userVcrBean.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
        userVcrBean.setTitle(video_info_et.getText().toString());
        userVcrBean.setWidth(Videowidth);
        userVcrBean.setHeight(Videoheight);
        userVcrBean.setFileType(fileType);
        userVcrBean.setVideoType("9");
        // The answers are compared trimmed but stored as typed: the first is the correct answer
        // and the other two form the wrong-answer array.
        if (!TextUtils.equals(et_one.getText().toString().trim(), et_two.getText().toString().trim()) && !
                TextUtils.equals(et_one.getText().toString().trim(), (et_three.getText().toString().trim())) &&
                !TextUtils.equals(et_three.getText().toString().trim(), (et_two.getText().toString().trim()))) {
            userVcrBean.setChooseCorrect(et_one.getText().toString());
            String[] array = {et_two.getText().toString(), et_three.getText().toString()};
            userVcrBean.setChoose(array);
        } else {
            ToastUtils.showLong(getContext(), "三个答案不能有重复");
            return;
        }
        // The dialog is closed by hideLoading or by the success branch of message 3.
        LoadingDialogUtil.show(getActivity());
        mPresenter.topicVideoInfo(Message.obtain(this, "msg"), userVcrBean);
    }

    /**
     * 用于监听上传图片是否成功
     */
    @Subscriber(tag = "image_upload")
    public void image_upload(String image_upload) {
        progressbar.setProgress(0);
        ToastUtils.showLong(getContext(), "上传成功");
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        showAddImage(false);
        if (!TextUtils.isEmpty(selectImage)) {
            edit_cover_tv.setVisibility(View.GONE);
        } else {
            edit_cover_tv.setVisibility(View.VISIBLE);
        }
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    /**
     * 用于监听上传视频是否成功
     */
    @Subscriber(tag = "video_upload")
    public void Video_upload(String video_upload) {
        progressbar.setProgress(0);
        ToastUtils.showLong(getContext(), "视频上传成功");
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        showAddImage(false);
        edit_cover_tv.setVisibility(View.VISIBLE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    /**
     * 用于监听上传视频是否文件失败
     */
    @Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String video_upload_file) {
        progressbar.setProgress(0);
        iv_add.setImageResource(R.mipmap.image_add_release);
        coverPath = "";
        videoPath = "";
        userVcrBean.setCover("");
        showAddImage(false);
        edit_cover_tv.setVisibility(View.GONE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    /**
     * 用于刷新上传视频进度条
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent uploadVideoCommentEvent) {
        int progress = (int) uploadVideoCommentEvent.getProgress();
        progressbar.setProgress(progress);
    }

    //显示上传显示
    private void showAddImage(boolean tf) {
        if (tf) {
            iv_progress_bg.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            iv_progress_bg.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * 接收广播，更新上传进度
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = (int) intent.getDoubleExtra("progress", 0);
            progressbar.setProgress(progress);
        }
    };

    /**
     * Asks for camera and storage permissions. Type 1 opens the camera and any other type opens
     * the gallery with one pick; both compress and crop to 1:1, and the result returns through
     * onActivityResult with IMAGE_TASK_REWARD. On denial only a toast is shown.
     */
    private void needPermission(int type) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (type == 1) {
                                PictureSelector.create(NewReleaseTaskFragment.this).openCamera(PictureMimeType.ofImage()).
                                        compress(true).
                                        enableCrop(true).
                                        withAspectRatio(1, 1).forResult(NewPublishReleaseActivity.IMAGE_TASK_REWARD);
                            } else {
                                PictureSelector.create(NewReleaseTaskFragment.this).openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(true)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1).
                                                circleDimmedLayer(false).forResult(NewPublishReleaseActivity.IMAGE_TASK_REWARD);
                            }
                        } else {
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });
    }

    /**
     * Runs on every onResume and rebuilds the picture dialog; the text watchers are added once per view.
     */
    private void initview() {

        KasumiUtils.setLocation();
        // A new dialog is built on each resume, so onClickBody always shows the latest one.
        selectorPictureDialog = new SelectorPictureDialog(getActivity());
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

        // Everything below runs once per inflated view; initView resets the flag.
        if (watchersAdded) {
            return;
        }
        watchersAdded = true;
        et_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 10 is cut to 10; setText calls this method again with 10
                // characters, which updates the counter. For example, pasting 12 characters ends
                // with "10/10".
                if (s.length() > 10) {
                    et_one.setText(s.toString().substring(0, 10));
                    et_one.setSelection(10);
                    ToastUtils.showShort(getActivity(), "最多只能输入10个字");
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
                    ToastUtils.showShort(getActivity(), "最多只能输入10个字");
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
                    ToastUtils.showShort(getActivity(), "最多只能输入10个字");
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
                // Same cap at 25. Each accepted change is also copied into userVcrBean's subject.
                if (s.length() > 25) {
                    et_view_title.setText(s.toString().substring(0, 25));
                    et_view_title.setSelection(25);
                    ToastUtils.showShort(getActivity(), "最多只能输入25个字");
                } else {
                    tv_view.setText(s.length() + "/25");
                    userVcrBean.setSubject(et_view_title.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sun_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nine digits at most is 999,999,999, below the int limit of 2,147,483,647, so
                // Release's parseInt cannot overflow. Accepted text goes straight into
                // userVcrBean's sun.
                if (s.length() > 9) {
                    et_sun_count.setText(s.toString().substring(0, 9));
                    et_sun_count.setSelection(9);
                    ToastUtils.showShort(getActivity(), "您输入的阳光值过大");
                } else {
                    userVcrBean.setSun(et_sun_count.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        video_info_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the description at 60 without a counter, matching the length check in
                // Release.
                if (s.length() > 60) {
                    video_info_et.setText(s.toString().substring(0, 60));
                    video_info_et.setSelection(60);
                    ToastUtils.showShort(getActivity(), "最多只能输入60个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The cast to T is erased at run time, so a checked Throwable passes through unchanged without
     * being declared. The RuntimeException return type only lets callers write "throw
     * rethrow(...)"; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Closure run by SingleClickAspect; state holds the fragment, view and join point in the order
     * OnClick builds them, and run passes them to onClickBody.
     */
    public static class OnClickClosure extends AroundClosure {
        public OnClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            NewReleaseTaskFragment.onClickBody((NewReleaseTaskFragment) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
