/*
 * Runs the screen where a user composes a post with a video or a picture, a description, a
 * category, keywords, a visibility level and a private flag. A crop result arrives through the
 * "CropEvent" subscriber, or a replacement cover arrives through onActivityResult, and either asks
 * the presenter for image upload credentials. The reply in handleMessage case 1 either starts a
 * cover or picture upload, or requests video credentials, whose reply in case 2 starts the video
 * upload. Upload progress comes back through the "upload.action" broadcast and
 * UploadVideoCommentEvent, and the end of an upload comes back through tagged EventBus
 * subscribers, which fill userVcrBean's cover. Release validates the form, builds userVcrBean and
 * submits it; case 3 then closes the host activity.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.NewReleaseDynamicPresenter;
import com.bf.shanmi.mvp.ui.activity.NewPublishTrendsActivity;
import com.bf.shanmi.mvp.ui.dialog.InputKeyDialog;
import com.bf.shanmi.mvp.ui.dialog.PublishBottomDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.mvp.ui.dialog.TrendsTypeDialog;
import com.bf.shanmi.view.widget.PublishKindView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * Each presenter call gets Message.obtain(this, "msg"), so every reply returns to handleMessage,
 * where message.what chooses the step to run.
 */
public class NewTrendsDynamicFragment extends BaseFragment<NewReleaseDynamicPresenter> implements IView {

    private LinearLayout rlRootView;
    private TextView select_kind_tv;// 选择栏目
    private PublishKindView publishKindView;
    private ImageView lock_switch_iv;//点击 私密视频
    private RecyclerView rcl_view;
    private InputKeyDialog inputDialog;
    private LinearLayout kind_ll;// 选择栏目布局
    TextView auth_tv; // 视频权限
    /**
     * The index into this array is the visibility code: picking position 1 stores releaseStatus
     * "1" and shows menuItems[1].
     */
    String[] menuItems = new String[]{"全部公开", "好友可见", "自己可见"};
    /**
     * Starts at "0", matching menuItems[0], and is copied into userVcrBean by Release.
     */
    String releaseStatus = "0";//0 全部公开 1好友公开 2自己看
    private EditText video_info_et;// 视频描述
    private ImageView iv_add;// 上传视频/ 图片
    private TrendsTypeDialog trendsTypeDialog;
    /**
     * Becomes true only when the presenter's lock-state reply (case 4) carries lockStatus "1";
     * turning it off is handled locally in OnClick.
     */
    private boolean isLockVideo = false;//是否私密 true 是私密
    /**
     * When true, tapping select_kind_tv opens the category dialog; the two auth types handled
     * explicitly in initData set it to false and only get a fixed label.
     */
    private boolean identityTag = false;  //false 名人跟政府 true自媒体 、个人认证或未认证
    private String TagByType = "0";    //获取分类接口的参数
    private List<PublishKindBean> publishKindBeans = new ArrayList<>();
    /**
     * Set by setPickerNew or setPicker once the category dialog exists, so OnClick can show that
     * dialog instead of fetching the list again.
     */
    private boolean isInitPicker = false;//判断Picker是否初始化
    private PublishBean publishBean = new PublishBean();
    /**
     * Collects the image credentials from case 1 and the video credentials from case 2, and is
     * passed whole to the upload service; its image URL later becomes the post's cover.
     */
    UploadVideoImageBean uploadVideoImageBean = new UploadVideoImageBean();
    /**
     * Holds the publish payload. Its cover is set only by the upload-finished subscribers, and
     * Release treats an empty cover on a video post as "no media yet".
     */
    UserVcrBean userVcrBean = new UserVcrBean();
    private ProgressBar progressbar;
    private ImageView iv_progress_bg;
    private HuaUploadBean uploadVideoTokenBean;
    private OptionsPickerView pvOptions;
    private String kindId;//分类ID
    /**
     * Set when the user asks for categories before they have loaded, so setPickerNew shows the
     * dialog as soon as the list arrives.
     */
    private boolean isOpenNow = false; //是否点击了选择分类  用于点击后kind还没加载出来的时候，加载出来后再显示picker弹框
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private ArrayList<String> beanArrayList = new ArrayList<>();
    /**
     * For a picture post this equals selectImage; for a video it is the cropped frame, or a
     * replacement chosen through the picture selector.
     */
    private String coverPath = "";//裁剪 后的 视频 第一帧图 或者 所选的 图片
    /**
     * "updata" sends the next image-credential reply to a cover upload; cropData resets it to
     * "no_updata" so a fresh video goes on to request video credentials.
     */
    private String updata_image = "";//判断是否点击图片裁剪 updata
    /**
     * Non-empty means the crop result was a picture rather than a video; Release, IsUpData and the
     * upload subscribers branch on it.
     */
    private String selectImage;//判断是否选择图片
    private String videoPath;//视频路径
    private String fileType;///视频文件类型
    private String kindName;
    private TextView edit_cover_tv;
    /**
     * Both dimensions are taken from CropEvent as strings and passed unchanged to userVcrBean in
     * Release.
     */
    private String Videowidth;//视频宽
    private String Videoheight;//视频高
    /**
     * Registered for "upload.action" in initData and unregistered in onDestroy. The double
     * "progress" extra is cast to int, so 42.7 shows as 42; any progress also hides the edit-cover
     * text while the upload runs.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (edit_cover_tv.getVisibility() == View.VISIBLE) {
                edit_cover_tv.setVisibility(View.GONE);
            }
            int progress = (int) intent.getDoubleExtra("progress", 0);
            if (progressbar != null) {
                progressbar.setProgress(progress);
            }
        }
    };


    public static NewTrendsDynamicFragment newInstance() {
        NewTrendsDynamicFragment fragment = new NewTrendsDynamicFragment();
        return fragment;
    }


    @SingleClick
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.edit_cover_tv:
                // The dialog's two buttons lead to needPermission(1) for the camera or
                // needPermission(2) for the gallery, and the result reaches onActivityResult.
                selectorPictureDialog.show();
                // Marks the next image-credential reply as a cover replacement, so case 1 uploads
                // the image instead of asking for a video token.
                updata_image = "updata";
                break;
            case R.id.iv_add:
                // The progress bar is visible from showAddImage(true) until an upload subscriber
                // hides it, so its visibility serves as the "upload in flight" flag.
                if (progressbar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(getAttachActivity(), "视频上传中不可做此操作");
                    return;
                }
                // The crop screen reports back through the "CropEvent" and "cropEventInfo"
                // subscribers, not through onActivityResult.
                AliYunUtil.go2CropActivity(getActivity(), 0, AliYunUtil.DYNMIC);
                break;
            case R.id.auth_ll://视频权限
                new PublishBottomDialog(getActivity())
                        .setCommonRV()
                        .setCommonTitleItems(menuItems)
                        .setCommonItemClickListener(new PublishBottomDialog.onDialogItemListener() {
                            @Override
                            public boolean onDialogItemEvent(PublishBottomDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                                // position + "" turns positions 0, 1 and 2 into the codes "0", "1"
                                // and "2".
                                releaseStatus = position + "";
                                auth_tv.setText(menuItems[position]);
                                return false;
                            }
                        })
                        .show();
                break;
            case R.id.add_keyword_tv://添加关键字
                // Rejects the tap when more than five keywords exist; addKeyWordView repeats the
                // limit check with a cap of six.
                if (beanArrayList.size() > 5) {
                    ToastUtils.showShort(getActivity(), "最多可以添加6个标签");
                    return;
                }

                if (inputDialog == null) {
                    // The dialog is built once and reused. Input must be non-empty, pass the
                    // blank-space check and be 2 to 6 characters long, so "ab" is added but a
                    // single character or seven characters only show a toast.
                    inputDialog = new InputKeyDialog(getActivity(), "请输入关键字/最多6字", 1, new InputKeyDialog.OnInputListener() {
                        @Override
                        public void onInputEvent(String inputText) {
                            if (!TextUtils.isEmpty(inputText) && !RegularUtils.checkBlankSpace(inputText)) {
                                if (inputText.length() >= 2 && inputText.length() <= 6) {
                                    addKeyWordView(inputText);
                                } else {
                                    ToastUtils.showShort(getActivity(), "关键词为2-6个字");
                                }
                            } else {
                                ToastUtils.showShort(getActivity(), "输入内容不能为空");
                            }
                        }
                    });
                }
                inputDialog.show();
                break;
            case R.id.lock_switch_iv://私密视频
                // Turning the private flag off takes effect at once; turning it on first asks the
                // server, and the switch is selected only when case 4 allows it.
                if (isLockVideo) {
                    isLockVideo = false;
                    lock_switch_iv.setSelected(false);
                } else {
                    mPresenter.getPublishLockState(Message.obtain(this, "msg"));
                }
                break;
            case R.id.select_kind_tv://选择分类
                // Only users who may choose a category get the dialog. If it is not built yet, the
                // list is requested and isOpenNow makes setPickerNew show it when the list
                // arrives.
                if (identityTag) {//false 名人跟政府 true自媒体 、个人认证或未认证
                    if (isInitPicker && trendsTypeDialog != null) {
                        trendsTypeDialog.show();
                    } else {
                        mPresenter.getPublishVideoKind(Message.obtain(this, "msg"), TagByType);
                        isOpenNow = true;
                    }
                }
                break;
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_new_release_dynamic, container, false);
        select_kind_tv = mRootView.findViewById(R.id.select_kind_tv);
        lock_switch_iv = mRootView.findViewById(R.id.lock_switch_iv);
        rcl_view = mRootView.findViewById(R.id.rcl_view);//关键字
        kind_ll = mRootView.findViewById(R.id.kind_ll);
        auth_tv = mRootView.findViewById(R.id.auth_tv);
        video_info_et = mRootView.findViewById(R.id.video_info_et);
        iv_add = mRootView.findViewById(R.id.iv_add);
        rlRootView = mRootView.findViewById(R.id.rl_root_view);
        progressbar = mRootView.findViewById(R.id.progressbar);
        iv_progress_bg = mRootView.findViewById(R.id.iv_progress_bg);
        edit_cover_tv = mRootView.findViewById(R.id.edit_cover_tv);
        // Binds each listed id to OnClick through a method reference, so every tap goes through
        // the single switch.
        for (int id : new int[]{R.id.select_kind_tv, R.id.lock_switch_iv, R.id.auth_ll, R.id.add_keyword_tv, R.id.iv_add, R.id.edit_cover_tv}) {
            mRootView.findViewById(id).setOnClickListener(this::OnClick);
        }
        return mRootView;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Progress broadcasts from the upload service use this action; onDestroy removes the
        // registration.
        IntentFilter filter = new IntentFilter("upload.action");
        getActivity().registerReceiver(broadcastReceiver, filter);
        // Created here because the edit-cover tap in OnClick calls show() on it.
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

        // For the two auth types handled explicitly, the presenter is asked for the special kind
        // and the label is fixed; every other type loads the selectable category list with
        // TagByType "0".
        String authType = LoginUserInfoUtil.getLoginUserInfoBean().getAuthType();//认证类型
        switch (authType) {
            case "mr":   //名人跟政府 直接调接口
                identityTag = false;
                select_kind_tv.setText("名人");
                mPresenter.getSpeKindId(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getAuthType());
                break;
            case "zf":
                identityTag = false;
                select_kind_tv.setText("政府");
                mPresenter.getSpeKindId(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getAuthType());
                break;
            default:
                identityTag = true;//自媒体
                TagByType = "0";
                // Loads the category list early, so that its reply (case 6) usually builds the
                // dialog before the user taps.
                mPresenter.getPublishVideoKind(Message.obtain(this, "msg"), TagByType);
                select_kind_tv.setText("选择分类");
                break;
        }


        video_info_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Caps the description at 60 characters: pasting 65 keeps the first 60 and puts
                // the cursor at the end. The setText call runs this method again with length 60,
                // which fails the check, so it does not loop.
                if (charSequence.length() > 60) {
                    video_info_et.setText(charSequence.toString().substring(0, 60));
                    video_info_et.setSelection(60);
                    ToastUtils.showShort(getActivity(), "最多只能输入60个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @Override
    public NewReleaseDynamicPresenter obtainPresenter() {
        return new NewReleaseDynamicPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        video_info_et.setText("");
        kindId = "";
        coverPath = "";
        beanArrayList.clear();
    }

    @Override
    public void showLoading() {

        // Disables the host activity's release button, reached through its static getInstance,
        // while a request runs.
        NewPublishTrendsActivity.getInstance().getTv_release().setEnabled(false);

    }

    @Override
    public void hideLoading() {
        // Re-enables the release button and closes both loading dialogs, including the one Release
        // shows.
        NewPublishTrendsActivity.getInstance().getTv_release().setEnabled(true);
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // The media failed validation on the server, so the progress overlay, preview, video
            // path and cover path are reset and the user must pick again.
            case 501://视频认证失败
                showAddImage(false);
                iv_add.setImageResource(R.mipmap.image_add_release);
                videoPath = "";
                coverPath = "";
                ToastUtils.showLong(getAttachActivity(), "视频认证失败，请重试！");
                break;
            // Reply to the lock-state request from OnClick: "1" turns on private mode, and any
            // other status shows the server's message instead.
            case 4:
                PublishLockStateBean publishLockStateBean = (PublishLockStateBean) message.obj;
                if (TextUtils.equals(publishLockStateBean.getLockStatus(), "1")) {
                    isLockVideo = true;
                    if (lock_switch_iv != null) {
                        lock_switch_iv.setSelected(true);
                    }
                } else {
                    ToastUtils.showShort(getActivity(), publishLockStateBean.getContent());
                }
                break;
            // Video credentials have arrived. They are added to the image credentials stored in
            // case 1, a fresh PublishBean takes the description, and the upload service starts
            // with type 0 and both the cover and video paths.
            case 2:
                VideoTokenBean tokenBean = (VideoTokenBean) message.obj;
                uploadVideoImageBean.setVideoId(tokenBean.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(tokenBean.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(tokenBean.getUploadAddress());
                publishBean = new PublishBean();
                if (video_info_et != null) {
                    publishBean.setVideoInfo(video_info_et.getText().toString());
                    publishBean.setVideoSource(video_info_et.getText().toString());
                }
                publishBean.setVideoId(tokenBean.getVideoId());
                // isUpload(false) marks an upload as running on the host activity; each upload
                // subscriber later calls isUpload(true).
                NewPublishTrendsActivity.getInstance().isUpload(false);
                HelloService helloService1 = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();
                helloService1.sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);
                break;
            // Image credentials have arrived. They are always stored, because both the cover
            // upload and the later video upload send the image part.
            case 1:
                uploadVideoTokenBean = (HuaUploadBean) message.obj;
                uploadVideoImageBean.setImageId(uploadVideoTokenBean.getImageId());
                uploadVideoImageBean.setImageURL(uploadVideoTokenBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(uploadVideoTokenBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(uploadVideoTokenBean.getUploadAuth());
                // A replacement cover or a picture post uploads the image straight away with type
                // 1, passing coverPath as both paths. A new video instead requests video
                // credentials, so case 2 follows.
                if (TextUtils.equals("updata", updata_image) || !TextUtils.isEmpty(selectImage)) {//封面上传
                    NewPublishTrendsActivity.getInstance().isUpload(false);
                    HelloService helloService2 = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();
                    helloService2.sayHello(1, coverPath, coverPath, uploadVideoImageBean, publishBean);
                } else {
                    RequestUploadVideoBean requestUploadVideoBean = new RequestUploadVideoBean();
                    if (video_info_et != null) {
                        if (TextUtils.isEmpty(video_info_et.getText())) {
                            // The video title falls back to "视频" when the description is empty.
                            requestUploadVideoBean.setTitle("视频");
                        } else {
                            requestUploadVideoBean.setTitle(video_info_et.getText().toString());
                        }
                    }
                    // The file name carries the current time in milliseconds, so each request gets
                    // a distinct name.
                    requestUploadVideoBean.setFileName("shanmi_" + System.currentTimeMillis() + ".mp4");
                    requestUploadVideoBean.setVideoId("1");
                    mPresenter.getVideoToken(Message.obtain(this, "msg"), requestUploadVideoBean);
                }
                break;
            // Publishing succeeded: the loading dialog closes, an empty-string event tagged
            // "PersonalSecretActivity" is posted, and the host activity finishes.
            case 3:
                LoadingDialogUtil.cancel();
                ToastUtils.showShort(getActivity(), "发布成功");
                EventBus.getDefault().post("", "PersonalSecretActivity");
                getActivity().finish();
                break;
            // The category list has arrived; setPickerNew builds the dialog and shows it if a tap
            // was waiting.
            case 6:
                publishKindBeans = (List<PublishKindBean>) message.obj;
                setPickerNew();
                break;
            default:
                break;
        }
    }


    //添加关键词视图
    final void addKeyWordView(String keyWord) {
        int maxSize = 6;
        if (beanArrayList.size() >= maxSize) {
            ToastUtils.showShort(getActivity(), "最多可以添加" + maxSize + "个标签");
            return;
        }
        // Duplicates are checked by exact text, so "旅行" twice is refused, but keywords that differ
        // in any character are both kept.
        if (beanArrayList != null && beanArrayList.size() != 0) {
            for (int i = 0; i < beanArrayList.size(); i++) {
                if (TextUtils.equals(beanArrayList.get(i), keyWord)) {
                    ToastUtils.showShort(getActivity(), "您已添加过此标签");
                    return;
                }
            }
            beanArrayList.add(keyWord);
        } else {
            beanArrayList.add(keyWord);
        }
        rcl_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.include_publish_keyword, beanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final String bean) {
                TextView key_tv = helper.getView(R.id.keyword_tv);
                ImageView keyword_iv = helper.getView(R.id.keyword_iv);
                key_tv.setText(bean);
                keyword_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes by value; the duplicate check means the value occurs only once,
                        // so exactly that chip disappears.
                        beanArrayList.remove(bean);
                        notifyDataSetChanged();
                    }
                });
            }
        };

        rcl_view.setAdapter(mAdapter);
        mAdapter.setNewData(beanArrayList);
    }


    /**
     * Builds the category dialog from publishKindBeans. Confirming sets kindId, kindName and the
     * label, and a null choice asks the user to pick one.
     */
    private void setPickerNew() {
        trendsTypeDialog = new TrendsTypeDialog(getAttachActivity(), publishKindBeans);
        trendsTypeDialog.setOnConfirmListener(new TrendsTypeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PublishKindBean publishKindBean) {
                if (publishKindBean != null) {
                    kindId = publishKindBean.getId();
                    kindName = publishKindBean.getName();
                    select_kind_tv.setText(publishKindBean.getName());

                } else {
                    ArtUtils.snackbarText("请先选择一个标签");
                }
            }
        });
        // Showing the dialog here serves a tap made before the category list arrived.
        isInitPicker = true;
        if (isOpenNow) {
            trendsTypeDialog.show();
        }
    }

    /**
     * 选择分类
     */
    private void setPicker() {
        // Popup version of setPickerNew: it shows at the bottom of rlRootView and closes itself
        // after a valid selection.
        publishKindView = new PublishKindView(publishKindBeans, getActivity());
        publishKindView.setListener(new PublishKindView.selectListener() {
            @Override
            public void select(PublishKindBean publishKindBean) {
                if (publishKindBean != null) {
                    kindId = publishKindBean.getId();
                    kindName = publishKindBean.getName();
                    select_kind_tv.setText(publishKindBean.getName());
                    publishKindView.dismiss();
                } else {
                    ArtUtils.snackbarText("请先选择一个标签");
                }
            }
        });
        isInitPicker = true;
        if (isOpenNow) {
            publishKindView.showAtLocation(rlRootView, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AliYunUtil.IMAGE_DYNMIC && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            coverPath = selectList.get(0).getCompressPath();
            updata_image = "updata";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
            showAddImage(true);
            ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        }
    }

    //发动态
    public void Release() {
        // Checks run in a fixed order and each failure stops with a toast: upload still running,
        // empty or overlong description, missing media, then a missing category.
        if (progressbar.getVisibility() == View.VISIBLE) {
            ToastUtils.showLong(getActivity(), "视频上传中，请等待！");
            return;
        }
        if (TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
            ToastUtils.showShort(getActivity(), "请填写简介信息");
            return;
        }
        if (video_info_et.getText().toString().length() > 60) {
            ToastUtils.showShort(getActivity(), "简介不能超过60个字符");
            return;
        }
        // A picture post needs a cover path and uses the uploaded image URL as its play URL. A
        // video post needs the cover set by an upload subscriber and sends the video id from the
        // credentials.
        if (!TextUtils.isEmpty(selectImage)) {
            //图片
            if (TextUtils.isEmpty(coverPath)) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            } else {
                userVcrBean.setPlayUrl(uploadVideoImageBean.getImageURL());
            }
        } else {
            //视频
            if (userVcrBean == null || TextUtils.isEmpty(userVcrBean.getCover())) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            } else {
                userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
            }
        }
        // Drops one trailing "市" character, so "杭州市" becomes "杭州".
        if (LoginUserInfoUtil.getLonLatbean().getCity().endsWith("市")) {
            String city = LoginUserInfoUtil.getLonLatbean().getCity().substring(0, LoginUserInfoUtil.getLonLatbean().getCity().length() - 1);
            userVcrBean.setCity(city);
        } else {
            userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
        }
        // A category is required only while kind_ll is visible.
        if (kind_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(kindId)) {
            ToastUtils.showShort(getActivity(), "请选择分类");
            return;
        }
        // The private flag is sent as "1" or "0".
        if (isLockVideo) {
            userVcrBean.setLockStatus("1");
        } else {
            userVcrBean.setLockStatus("0");
        }
        userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
        userVcrBean.setCityId(LoginUserInfoUtil.getLonLatbean().getCityId());
        userVcrBean.setLat(LoginUserInfoUtil.getLonLatbean().getLatitude());
        userVcrBean.setLgt(LoginUserInfoUtil.getLonLatbean().getLongitude());
        userVcrBean.setFileId("");
        userVcrBean.setBgmId("1");
        userVcrBean.setTagId(kindId);
        userVcrBean.setTagName(kindName);
        // Keywords are sent as one comma-joined string from getKeyWordStr.
        userVcrBean.setKeywords(getKeyWordStr());
        userVcrBean.setProvince(LoginUserInfoUtil.getLonLatbean().getProvince());
        userVcrBean.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
        userVcrBean.setTitle(video_info_et.getText().toString());
        userVcrBean.setWidth(Videowidth);
        userVcrBean.setHeight(Videoheight);
        userVcrBean.setFileType(fileType);
        userVcrBean.setReleaseStatus(releaseStatus);//视频权限
        // hideLoading closes this dialog, and the presenter's case 3 reply ends the screen.
        LoadingDialogUtil.show(getActivity());
        mPresenter.addDynamic(Message.obtain(this, "msg"), userVcrBean);
    }

    /**
     * 判断页面是否更新了数据
     */
    public boolean IsUpData() {
        boolean isUpDate = false;
        //简介
        if (!TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
            isUpDate = true;
            //封面
        } else if (!TextUtils.isEmpty(selectImage)) {
            isUpDate = true;
        } else if (!TextUtils.isEmpty(coverPath)) {
            isUpDate = true;
            //分类
        } else if (!TextUtils.isEmpty(kindId)) {
            isUpDate = true;
        } else if (!TextUtils.isEmpty(getKeyWordStr())) {
            isUpDate = true;
        } else if (isLockVideo) {
            isUpDate = true;
        }
        return isUpDate;
    }

    /**
     * 拼接字符串
     */
    private String getKeyWordStr() {
        // Joins the keywords with commas and no leading separator, so ["旅行","美食"] gives "旅行,美食"
        // and an empty list gives "".
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < beanArrayList.size(); i++) {
            String mBeanArrayList = beanArrayList.get(i);
            if (TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append(mBeanArrayList);
            } else {
                stringBuffer.append("," + mBeanArrayList);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The image upload finished. The uploaded URL becomes the cover and the progress overlay is
     * hidden; cover editing is offered only for video posts, since a picture is its own cover.
     */
    @Subscriber(tag = "image_upload")
    public void image_upload(String data) {
        ToastUtils.showShort(getActivity(), "上传成功");
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());//上传后的图片路径
        showAddImage(false);
        if (!TextUtils.isEmpty(selectImage)) {
            edit_cover_tv.setVisibility(View.GONE);
        } else {
            edit_cover_tv.setVisibility(View.VISIBLE);
        }
        NewPublishTrendsActivity.getInstance().isUpload(true);
        progressbar.setProgress(0);
    }

    /**
     * The video upload finished. The cover URL comes from the image credentials stored in case 1,
     * and the edit-cover text is offered for a later cover replacement.
     */
    @Subscriber(tag = "video_upload")
    public void Video_upload(String data) {  //视频上传成功
        progressbar.setProgress(0);
        ToastUtils.showShort(getActivity(), "视频上传成功");
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());//上传后的封面路径
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        showAddImage(false);
        edit_cover_tv.setVisibility(View.VISIBLE);
        NewPublishTrendsActivity.getInstance().isUpload(true);
    }


    /**
     * The upload failed. Media paths, the preview and the payload cover are cleared, so Release
     * rejects the post until new media is picked, and the host activity is marked as not
     * uploading.
     */
    @Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String data) { //文件上传错误
        progressbar.setProgress(0);
        showAddImage(false);
        iv_add.setImageResource(R.mipmap.image_add_release);
        coverPath = "";
        videoPath = "";
        userVcrBean.setCover("");
        edit_cover_tv.setVisibility(View.GONE);
        NewPublishTrendsActivity.getInstance().isUpload(true);
    }


    /**
     * Runs on the main thread because it updates the progress bar; fractional progress is
     * truncated to int.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent event) {
        int progress = (int) event.getProgress();
        progressbar.setProgress(progress);
    }


    /**
     * Shows or hides the overlay and the progress bar together; the bar's visibility is what
     * OnClick and Release check for an upload in progress.
     */
    private void showAddImage(boolean show) {
        if (show) {
            iv_progress_bg.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            iv_progress_bg.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }

    }


    private SelectorPictureDialog selectorPictureDialog;


    /**
     * Asks for camera and storage access. Type 1 opens the camera and any other type opens a
     * single-image gallery; both compress and crop the image at the aspect ratio from width and
     * height.
     */
    private void needPermission(final int type) {
        RxPermissions mRxPermissions = new RxPermissions(getActivity());
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (type == 1) {
                                // Empty width or height falls back to 1, so a width of "9" with an
                                // empty height crops at 9:1, and both empty crop square.
                                PictureSelector.create(NewTrendsDynamicFragment.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(TextUtils.isEmpty(width) ? 1 : Integer.parseInt(width), TextUtils.isEmpty(height) ? 1 : Integer.parseInt(height))
                                        .forResult(AliYunUtil.IMAGE_DYNMIC);//结果回调onActivityResult code
                            } else {
                                PictureSelector.create(NewTrendsDynamicFragment.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(false)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(TextUtils.isEmpty(width) ? 1 : Integer.parseInt(width), TextUtils.isEmpty(height) ? 1 : Integer.parseInt(height))
                                        .circleDimmedLayer(false)
                                        .forResult(AliYunUtil.IMAGE_DYNMIC);//结果回调onActivityResult code
                            }
                        } else {
                            // If either permission is refused, only a toast is shown and no
                            // selector opens.
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });
    }


    /**
     * Filled by getCropEvent from the "cropEventInfo" event and used only as the crop aspect ratio
     * in needPermission.
     */
    private String width;
    private String height;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Subscriber(tag = "CropEvent")
    public void cropData(CropEvent data) {  //裁剪后的数据
        if (NetWorkUtils.isNetWorkAvailable(getAttachActivity())) {
            // "no_updata" lets case 1 decide by selectImage alone whether to upload a picture or
            // request video credentials.
            updata_image = "no_updata";
            selectImage = data.getSelectImage();
            videoPath = data.getVideoPath();
            coverPath = data.getCoverPath();
            Videowidth = data.getVideowidth();
            Videoheight = data.getVideoheight();
            // For a picture post the selected image replaces the crop's cover path, so the preview
            // and the upload use the picture itself.
            if (!TextUtils.isEmpty(selectImage)) {
                coverPath = selectImage;
            }
            showAddImage(true);
            ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
            // fileType records the post kind for Release; both branches then request image
            // credentials, and the path splits in case 1.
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


    @Subscriber(tag = "cropEventInfo")
    public void getCropEvent(CropEvent data) {    //接受
        // Returns early on a null event. Without network, the previous width and height stay in
        // place.
        if (data == null) return;
        if (NetWorkUtils.isNetWorkAvailable(getAttachActivity())) {
            width = data.getVideowidth();
            height = data.getVideoheight();
        } else {
            ToastUtils.showLong(getAttachActivity(), "网络连接失败，请重新选择");
        }
    }


}
