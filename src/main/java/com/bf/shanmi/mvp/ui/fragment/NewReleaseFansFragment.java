/*
 * Runs the screen where the user attaches a cropped video or image, uploads it, writes a short
 * intro, picks a fan count and publishes a paid fan push. A crop result or picked cover stores
 * local paths and asks the presenter for an image token. handleMessage answers with what code 1,
 * then either starts an image-only upload or asks for a video token (code 2) and starts a video
 * upload through the routed upload service. Event-bus callbacks and an "upload.action" broadcast
 * then report progress and completion, setting the cover URL on userVcrBean. Release checks that
 * state and sends it, and code 3 reports the outcome. The fields updata_image, selectImage,
 * coverPath, uploadVideoImageBean and selectorValue are shared across these steps, so the order of
 * these callbacks matters.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.mvp.model.entity.ReleaseFansPushBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.NewReleaseFansPresenter;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.mvp.ui.dialog.SunInsufficientDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.HelloService;
import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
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
 * Implements IView, so the presenter answers every request through handleMessage, keyed by
 * message.what.
 */
public class NewReleaseFansFragment extends BaseFragment<NewReleaseFansPresenter> implements IView {
    //OnClick 的切入点，交给 SingleClickAspect 处理
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        // Built once at class load; each click reuses this static part to make its JoinPoint.
        Factory factory = new Factory("NewReleaseFansFragment.java", NewReleaseFansFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "OnClick", "com.bf.shanmi.mvp.ui.fragment.NewReleaseFansFragment",
                        "android.view.View", "view", "", "void"), 124);
    }

    /**
     * View references are bound in initView and stay null before it runs, which is why some
     * handlers check video_info_et and tv_sun for null.
     */
    ImageView iv_icon;
    EditText video_info_et;
    ImageView iv_add;
    ImageView iv_progress_bg;
    TextView edit_cover_tv;
    ProgressBar progressbar;
    RecyclerView rv_list;
    TextView tv_sun;

    /**
     * Replaced with a fresh instance on each video token (code 2), so an image-only upload sends
     * whatever instance is current at that moment.
     */
    private PublishBean publishBean = new PublishBean();
    private HuaUploadBean uploadVideoTokenBean = new HuaUploadBean();
    /**
     * Collects image-token fields in code 1 and video-token fields in code 2, and is passed whole
     * to the upload service. Release and the upload callbacks later read its image URL and video
     * id.
     */
    private UploadVideoImageBean uploadVideoImageBean = new UploadVideoImageBean();
    private SelectorPictureDialog selectorPictureDialog;
    /**
     * Payload for addFansRelease. Its cover is set only by the upload-finished handlers, and
     * Release fills in the rest.
     */
    private UserVcrBean userVcrBean = new UserVcrBean();
    private List<String> selectorList = new ArrayList<>();
    /**
     * The chosen fan count, shared with the adapter. It is sent both to fansPushCountAndSun for
     * the price and as fansCount on release.
     */
    private String selectorValue = "";

    /**
     * Non-empty when the crop returned an image rather than a video, which selects the picture
     * branches in handleMessage, Release and image_upload.
     */
    private String selectImage;
    private SelectorListAdapter selectorListAdapter;
    private int listItemDecoration = 0;
    private boolean newfirst = false;
    /**
     * Local path of the cover shown in iv_add. For an image selection it is the image itself.
     */
    private String coverPath = "";
    private String videoPath;
    private String Videowidth;
    private String Videoheight;
    /**
     * "updata" when the cover was replaced from the picture dialog and "no_updata" after a crop.
     * In code 1, "updata" forces an image-only upload even when a video is attached.
     */
    private String updata_image = "";
    /**
     * Either "picture" or "video", set in cropData and sent as the release file type.
     */
    private String fileType;
    private SunInsufficientDialog insufficientDialog;
    /**
     * Created once and reused, so initview can remove and re-add it on every resume without
     * stacking listeners.
     */
    private TextWatcher introWatcher;

    public static NewReleaseFansFragment newInstance() {
        NewReleaseFansFragment newReleaseActivity = new NewReleaseFansFragment();
        return newReleaseActivity;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_release_fans, container, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        video_info_et = view.findViewById(R.id.video_info_et);
        iv_add = view.findViewById(R.id.iv_add);
        iv_progress_bg = view.findViewById(R.id.iv_progress_bg);
        edit_cover_tv = view.findViewById(R.id.edit_cover_tv);
        progressbar = view.findViewById(R.id.progressbar);
        rv_list = view.findViewById(R.id.rv_list);
        tv_sun = view.findViewById(R.id.tv_sun);

        return view;
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Each time the view state is restored, the intro and cover are cleared and the fan-count
     * options are fetched again, which arrive as code 1000.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        video_info_et.setText("");
        coverPath = "";
        mPresenter.getFansCountList(Message.obtain(this, "msg"));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Progress broadcasts with this action move the progress bar. The receiver must stay
        // paired with the unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter("upload.action");
        getAttachActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected boolean userLazy() {
        return false;
    }//不用懒加载

    @Override
    public NewReleaseFansPresenter obtainPresenter() {
        return new NewReleaseFansPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
        // Disables the host's release button through its static instance, so the host activity
        // must already exist when the presenter calls this.
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Re-enables release, closes both loading dialogs and hides the upload overlay; this runs
        // on every request end, success or not.
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(true);

        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        showAddImage(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(),message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Dispatches presenter replies by code: 1 image token, 2 video token, 3 publish result, 9
        // push price, 1000 fan-count options.
        switch (message.what) {
            case 1:  //获取阿里token
                uploadVideoTokenBean = (HuaUploadBean) message.obj;
                uploadVideoImageBean.setImageId(uploadVideoTokenBean.getImageId());
                uploadVideoImageBean.setImageURL(uploadVideoTokenBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(uploadVideoTokenBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(uploadVideoTokenBean.getUploadAuth());
                // Image-only when the cover was replaced or the crop gave an image. For example,
                // after a video upload the user taps edit cover and picks a photo: updata_image is
                // "updata", so only that photo is uploaded.
                if (TextUtils.equals("updata",updata_image) || !TextUtils.isEmpty(selectImage)){
                    NewPublishReleaseActivity.getInstance().isUpload(false);
                    HelloService helloService = (HelloService) ARouter.getInstance()
                            .build("/service/UploadVideoService").navigation();
                    // Type 1 passes coverPath as both the cover and the file path, because the
                    // image is the only file.
                    helloService.sayHello(1, coverPath, coverPath, uploadVideoImageBean, publishBean);
                } else {
                    // A video selection needs a second token. Its title is the intro, or the
                    // default "视频" when the intro is empty, and its file name is "shanmi_" plus
                    // the current epoch milliseconds plus ".mp4".
                    RequestUploadVideoBean requestUploadVideoBean = new RequestUploadVideoBean();
                    if(video_info_et != null && !TextUtils.isEmpty(video_info_et.getText())){
                        requestUploadVideoBean.setTitle(video_info_et.getText().toString());
                    }else{
                        requestUploadVideoBean.setTitle("视频");
                    }
                    requestUploadVideoBean.setFileName("shanmi_"+System.currentTimeMillis()+".mp4");
                    requestUploadVideoBean.setVideoId("1");
                    mPresenter.getVideoToken(Message.obtain(this, "msg"), requestUploadVideoBean);
                }
                break;
            case 2:  //获取视屏token
                VideoTokenBean videoTokenBean = (VideoTokenBean) message.obj;
                uploadVideoImageBean.setVideoId(videoTokenBean.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(videoTokenBean.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(videoTokenBean.getUploadAddress());
                // A fresh bean per video upload, with the intro used as both info and source, so
                // nothing from an earlier upload carries over.
                publishBean = new PublishBean();
                if(video_info_et != null ){
                    publishBean.setVideoInfo(video_info_et.getText().toString());
                    publishBean.setVideoSource(video_info_et.getText().toString());
                }
                publishBean.setVideoId(videoTokenBean.getVideoId());
                NewPublishReleaseActivity.getInstance().isUpload(false);

                HelloService helloService = (HelloService) ARouter.getInstance()
                        .build("/service/UploadVideoService").navigation();
                // Type 0 uploads the cover and the video file together with both tokens' data.
                helloService.sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);

                break;
            case 3://发布数据
                String msg = message.str;
                // An empty string means the publish succeeded. Any other text is a shortfall
                // message shown in the insufficient-sunshine dialog.
                if (TextUtils.isEmpty(msg)) {
                    LoadingDialogUtil.cancel();
                    ToastUtils.showShort(getActivity(), "发布成功");
                    // Notifies subscribers of the "PersonalSecretActivity" tag before the host
                    // screen closes.
                    EventBus.getDefault().post("", "PersonalSecretActivity");
                    getAttachActivity().finish();
                } else {
                    insufficientDialog = new SunInsufficientDialog(getActivity(), msg, new SunInsufficientDialog.PersonalPopupClickListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(getActivity(), RechargeDetailActivity.class);
                            // The balance is the message minus its fixed prefix, parsed as a
                            // double; for example, "您的阳光值余额12.5" gives 12.5.
                            intent.putExtra("totalSunshine", Double.valueOf(msg.replace("您的阳光值余额", "")));
                            startActivity(intent);
                            insufficientDialog.dismiss();
                        }
                    });
                    insufficientDialog.show();
                }

                break;
            case 9://推送所需阳光值

                ReleaseFansPushBean fansPushBean = (ReleaseFansPushBean) message.obj;
                // Shows the price returned for the currently selected fan count.
                if (tv_sun != null)
                    tv_sun.setText(fansPushBean.getSun() + "阳光");
                break;
           //加载粉丝列表数据
            case 1000:
                selectorList = (List<String>) message.obj;
                // Rebuilds a three-column grid and a new adapter on each list load. The first
                // option becomes selected, and its price is requested, arriving as code 9.
                rv_list.setLayoutManager(new GridLayoutManager(getContext(),3));
                selectorListAdapter = new SelectorListAdapter(getContext(),selectorList);
                rv_list.setAdapter(selectorListAdapter);
                rv_list.setNestedScrollingEnabled(false);
                selectorValue = selectorList.get(0);

                mPresenter.fansPushCountAndSun(Message.obtain(this, "msg"),"","","",selectorValue);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the dialog and watcher inside are built only once.
        initview();
    }

    /**
     * The actual click logic, reached only when SingleClickAspect lets the closure proceed.
     */
    static final void onClickBody(NewReleaseFansFragment fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.edit_cover_tv:
                fragment.selectorPictureDialog.show();
                // Marks the next picked image as a cover replacement for handleMessage code 1.
                fragment.updata_image = "updata";
                break;
            case R.id.iv_add:
                // A visible progress bar means an upload is running, so a new selection is refused
                // until showAddImage hides it.
                if (fragment.progressbar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(fragment.getAttachActivity(), "视频上传中不可做此操作");
                    return;
                } else {
                    // Opens the crop screen; its result comes back through the "CropEvent"
                    // subscriber, not onActivityResult.
                    AliYunUtil.go2CropActivity(fragment.getActivity(), 2, AliYunUtil.FANS_REWARD);
                }
                break;
        }
    }

    /**
     * Clicks go through SingleClickAspect.aroundJoinPoint, which decides whether the closure runs
     * onClickBody. The order of the state array must match the indexes read in
     * OnClickClosure.run.
     */
    @SingleClick
    public void OnClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any Throwable from the around advice through unchanged without declaring it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window is not left attached to a closing activity.
        if (null != insufficientDialog && insufficientDialog.isShowing())
            insufficientDialog.dismiss();
        getAttachActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * dp转Pixel
     */
    private int dp2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 18 dp at density
        // 2.75 gives 49.5 + 0.5 = 50.
        return (int) (dp * getAttachActivity().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择
        if (requestCode == NewPublishReleaseActivity.IMAGE_FANS_REWARD && resultCode == getActivity().RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            coverPath = (selectList.get(0).getCompressPath());
            // Marked as a cover replacement, so the token reply uploads just this image; the
            // overlay shows until upload completes.
            updata_image = "updata";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
            showAddImage(true);
            ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        }
    }

    /**
     * 判断是否有内容
     */
    public boolean IsUpData() {
        // True when any of the intro, chosen image, sun value or cover is non-empty.
        if (!TextUtils.isEmpty(video_info_et.getText().toString().trim()) ||
                !TextUtils.isEmpty(selectImage) ||
                !TextUtils.isEmpty(userVcrBean.getSun()) ||
                !TextUtils.isEmpty(coverPath)) {
            return true;
        }
        return false;
    }



    /**
     * Validates the intro and the upload state, fills the remaining fixed fields and publishes.
     * The answer arrives as code 3.
     */
    public void Release() {
        if (TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
            ToastUtils.showShort(getActivity(), "请填写简介信息");
            return;
        }
        // Counts UTF-16 chars of the untrimmed text, the same measure the text watcher uses to cut
        // at 60.
        if (video_info_et.getText().toString().length()>60) {
            ToastUtils.showShort(getActivity(), "简介不能超过60个字符");
            return;
        }

        // For a picture, only a cover path is required, and the uploaded image URL becomes the
        // play URL.
        if (!TextUtils.isEmpty(selectImage)) {
            if (TextUtils.isEmpty(coverPath)) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            }
            userVcrBean.setPlayUrl(uploadVideoImageBean.getImageURL());
        } else {
            // For a video, the cover is set only when an upload-finished event arrives, so
            // releasing before the upload completes stops here.
            if (userVcrBean == null || TextUtils.isEmpty(userVcrBean.getCover())) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            }
            userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
        }
        userVcrBean.setCityName("");//位置
        userVcrBean.setCityId("");
        userVcrBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());
        userVcrBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
        userVcrBean.setFileId("1");
        userVcrBean.setBgmId("1");
        userVcrBean.setTagId("1");
        userVcrBean.setSex("");
        userVcrBean.setAge("");
        userVcrBean.setProvince("");
        userVcrBean.setProvinceId("");
        userVcrBean.setTitle(video_info_et.getText().toString());
        userVcrBean.setWidth(Videowidth);
        userVcrBean.setHeight(Videoheight);
        userVcrBean.setFileType(fileType);
        userVcrBean.setVideoType("7");
        // Publishes with the fan count selected in the grid.
        userVcrBean.setFansCount(selectorValue);
      //发布
        LoadingDialogUtil.show(getActivity());
        mPresenter.addFansRelease(Message.obtain(this, "msg"),userVcrBean);
    }


    //上传成功
    @Subscriber(tag = "image_upload")
    public void image_upload(String data) {
        ToastUtils.showShort(getActivity(), "上传成功");
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        // Takes the cover URL from the image token received in code 1.
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        showAddImage(false);
        // The edit-cover control is shown only for video selections, since a picture is its own
        // cover.
        if (!TextUtils.isEmpty(selectImage)) {
            edit_cover_tv.setVisibility(View.GONE);
        } else {
            edit_cover_tv.setVisibility(View.VISIBLE);
        }
        // Tells the host that no upload is in progress.
        NewPublishReleaseActivity.getInstance().isUpload(true);
        progressbar.setProgress(0);
    }

    //视频上传成功
    @Subscriber(tag = "video_upload")
    public void Video_upload(String data) {
        // Runs when the video upload finished. The edit-cover control is always shown so the cover
        // can be replaced afterwards.
        ToastUtils.showShort(getActivity(), "视频上传成功");
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        showAddImage(false);
        edit_cover_tv.setVisibility(View.VISIBLE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
        progressbar.setProgress(0);
    }

    @Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String data) {
        // Clears the selection back to the placeholder and empties both paths, so Release again
        // asks for a video or image.
        progressbar.setProgress(0);
        iv_add.setImageResource(R.mipmap.image_add_release);
        coverPath = "";
        videoPath = "";
        showAddImage(false);
        edit_cover_tv.setVisibility(View.GONE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent event) {
        // Progress is truncated to an int; this subscriber runs on the main thread, so it may
        // touch views.
        int progress = (int) event.getProgress();
        progressbar.setProgress(progress);
    }

    /**
     * Toggles the upload overlay; the progress bar's visibility also gates new selections in
     * onClickBody.
     */
    private void showAddImage(boolean is) {
        if (is) {
            iv_progress_bg.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            iv_progress_bg.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing progress defaults to 0, and fractions are truncated, for example 42.9
            // becomes 42.
            double progress = intent.getDoubleExtra("progress", 0);
            int intpro = (int) progress;
            progressbar.setProgress(intpro);
            ShanLogUtil.e("progress-------------" + intpro);
        }
    };
    //权限请求
    private void needPermission(int type) {
        // The request emits a single true only when both camera and storage are granted. Type 1
        // opens the camera, any other value the gallery; both yield one compressed 1:1 cropped
        // image under IMAGE_FANS_REWARD.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (type == 1) {
                                PictureSelector.create(NewReleaseFansFragment.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)//是否裁剪
                                        .withAspectRatio(1, 1)// 裁剪比例
                                        .forResult(NewPublishReleaseActivity.IMAGE_FANS_REWARD);
                            } else {
                                // 进入相册
                                PictureSelector.create(NewReleaseFansFragment.this)
                                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                        .maxSelectNum(1)// 最大图片选择数量 int
                                        .isCamera(true)// 是否显示拍照按钮 true or false
                                        .compress(true)// 是否压缩 true or false
                                        .enableCrop(true)//是否裁剪
                                        .withAspectRatio(1, 1)// 裁剪比例
                                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                        .forResult(NewPublishReleaseActivity.IMAGE_FANS_REWARD);
                            }
                        } else {
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });
    }

    private void initview() {
        listItemDecoration = dp2px(18);
        // Built once; its two listeners ask for camera (type 1) or gallery (type 2).
        if (selectorPictureDialog == null) {
            selectorPictureDialog = new SelectorPictureDialog(getActivity());
            selectorPictureDialog.initData(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needPermission(1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needPermission(2);
                }
            });
        }
        //简介最多60个字
        if (introWatcher == null) introWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to 60 chars and puts the cursor at the end. The setText call fires
                // the watcher again, but at length 60 it stops. For example, pasting 65 chars
                // keeps the first 60.
                if (s.length() > 60) {
                    video_info_et.setText(s.toString().substring(0, 60));
                    video_info_et.setSelection(60);
                    ToastUtils.showShort(getActivity(), "最多只能输入60个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Removing first keeps a single copy of the watcher across repeated resumes.
        video_info_et.removeTextChangedListener(introWatcher);
        video_info_et.addTextChangedListener(introWatcher);
    }

    //裁剪返回的视频或图片
    @Subscriber(tag = "CropEvent")
    public void cropData(CropEvent event) {
        // A crop resets the cover-replacement flag, so code 1 decides from selectImage alone.
        updata_image = "no_updata";
        selectImage = event.getSelectImage();
        videoPath = event.getVideoPath();
        coverPath = event.getCoverPath();
        Videowidth = event.getVideowidth();
        Videoheight = event.getVideoheight();
        if (!TextUtils.isEmpty(selectImage)) {
            // For an image selection the image replaces the crop's cover path, since it is both
            // file and cover.
            coverPath = selectImage;
        }
        showAddImage(true);
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        // Both branches first request the image token. fileType decides what is published, and
        // code 1 chains to the video token only for videos.
        if (!TextUtils.isEmpty(selectImage)) {
            fileType = "picture";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
        } else {
            fileType = "video";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave a method that declares none.
        throw (T) thrown;
    }

    /**
     * Renders the fan-count options and shares selectorValue with the fragment, so a tap changes
     * what Release sends.
     */
    private class SelectorListAdapter extends RecyclerView.Adapter<SelectorListAdapter.VH> {
        private List<String> dataList;
        private Context context;

        SelectorListAdapter(Context context,List<String> dataList){
            this.context=context;
            this.dataList=dataList;
            // Each new adapter starts with its first option selected.
            selectorValue = dataList.get(0);
        }

        public List<String> getDataList() {
            return dataList;
        }

        public void setDataList(List<String> dataList) {
            this.dataList = dataList;
            selectorValue = dataList.get(0);
        }

        @NonNull
        @Override
        public SelectorListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_new_release_fans_item,parent,false);
            return new SelectorListAdapter.VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectorListAdapter.VH holder, final int position) {
            holder.textView.setText(dataList.get(position) + "粉丝");
            // Only the item equal to selectorValue is highlighted; equal duplicate values would
            // all be highlighted together.
            if (TextUtils.equals(selectorValue,dataList.get(position))){
                holder.textView.setTextColor(Color.parseColor("#ffff8f0f"));
                holder.textView.setBackgroundResource(R.drawable.bg_fragment_new_release_fans_item_yes);
            } else {
                holder.textView.setTextColor(Color.parseColor("#ff484a53"));
                holder.textView.setBackgroundResource(R.drawable.bg_fragment_new_release_fans_item_no);
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selects this option, redraws every item so the old highlight clears, and
                    // asks for its price, which arrives as code 9.
                    selectorValue = dataList.get(position);
                    notifyDataSetChanged();

                    mPresenter.fansPushCountAndSun(Message.obtain(NewReleaseFansFragment.this, "msg"),"","","",selectorValue);
                }
            });
        }
        class VH extends RecyclerView.ViewHolder {
             TextView textView;
            VH(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
            }
        }
        @Override
        public int getItemCount() {
            // A null list shows no items.
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * Carries the state array built in OnClick: fragment, view, then join point. run ignores its
     * arguments and reads that array.
     */
    public static class OnClickClosure extends AroundClosure {
        public OnClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            NewReleaseFansFragment.onClickBody((NewReleaseFansFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
            return null;
        }
    }
}
