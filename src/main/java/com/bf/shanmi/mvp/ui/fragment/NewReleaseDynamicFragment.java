/*
 * Collects what a post needs (description, category, keywords, visibility, lock flag and a cover
 * with a video or a picture) and drives the upload and publish calls through the presenter. A
 * media pick comes back in onActivityResult, which asks for an image token. handleMessage then
 * either sends the cover alone to the upload service, or first asks for a video token and sends
 * both. Progress arrives by broadcast and EventBus, and the completion events store the cover URL
 * and mark the upload finished on the host activity. Release checks the form, fills userVcrBean
 * from the shared upload state and location, and calls addDynamic; its reply (what 3) closes the
 * activity.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.Manifest;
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
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.NewReleaseDynamicPresenter;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.dialog.InputKeyDialog;
import com.bf.shanmi.mvp.ui.dialog.PublishBottomDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.view.widget.PublishKindView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * 视频
 */
public class NewReleaseDynamicFragment extends BaseFragment<NewReleaseDynamicPresenter> implements IView {
    //OnClick 防重复点击切面的连接点
    private static final JoinPoint.StaticPart ON_CLICK_PART;

    static {
        // Built once per class from the OnClick signature; OnClick uses it on every click to
        // create a fresh join point for SingleClickAspect.
        Factory factory = new Factory("NewReleaseDynamicFragment.java", NewReleaseDynamicFragment.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "OnClick", "com.bf.shanmi.mvp.ui.fragment.NewReleaseDynamicFragment",
                        "android.view.View", "view", "", "void"), 135);
    }

    /**
     * Starts empty rather than null so the isEmpty checks in IsUpData and Release work before any
     * pick; it holds the local image file handed to the upload service.
     */
    private String coverPath = "";//视频封面路径
    /**
     * Set only by the DYNMIC pick result; passed as the file to upload when the service is called
     * with type 0.
     */
    private String videoPath;//视频路径
    /**
     * Non-empty means the pick was a picture, not a video; this selects the image-only upload
     * path, hides the edit-cover button after upload and changes what Release checks.
     */
    private String selectImage;//图片路径
    private String Videowidth;//视频宽
    private String Videoheight;//视频高
    private PublishKindView publishKindView;//视频类型Dialog
    private OptionsPickerView pvOptions;
    private LinearLayout kind_ll;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;//关键词适配器
    private RecyclerView rcl_view;//关键词
    private InputKeyDialog inputDialog;//关键词输入Dialog
    private TextView edit_cover_tv; // 编辑封面
    /**
     * Holds the menuItems index as a string, so the order of menuItems must match these codes.
     */
    String releaseStatus = "0";//0公开,1好友可见,2自己可见
    String[] menuItems = new String[]{"全部公开", "好友可见", "自己可见"};
    private TextView select_kind_tv;//分类
    TextView auth_tv;//权限
    private ImageView iv_add;//视频封面
    private ImageView lock_switch_iv;
    /**
     * Becomes true only after the server reports lock status "1" (what 4); turning it off is
     * purely local.
     */
    private boolean isLockVideo = false;
    private EditText video_info_et;//视频简介
    /**
     * Only users whose authType is neither "mr" nor "zf" get true, and only they can open the
     * category picker.
     */
    private boolean identityTag = false;//false:名人和政府，true:普通用户
    private String kindId;//分类ID
    private String kindName;//分类名字
    private LinearLayout rlRootView;//根布局
    private String TagByType = "0";//分类类型
    private List<PublishKindBean> publishKindBeans = new ArrayList<>();
    /**
     * True only when the picker was built from a non-empty category list; while false, a category
     * click rebuilds the picker and fetches the list again.
     */
    private boolean isInitPicker = false;//是否初始化
    private String fileType;//文件类型
    /**
     * Replaced with a new instance when the video token arrives (what 2); the image-only path
     * sends whatever instance is current.
     */
    private PublishBean publishBean = new PublishBean();
    /**
     * Shared upload state: image fields come from what 1, video fields from what 2, and the
     * success events and Release read them.
     */
    UploadVideoImageBean uploadVideoImageBean = new UploadVideoImageBean();
    UserVcrBean userVcrBean = new UserVcrBean();
    private SelectorPictureDialog selectorPictureDialog;
    /**
     * Keyword tags: at most six, no exact duplicates, joined with commas by getKeyWordStr.
     */
    private ArrayList<String> beanArrayList = new ArrayList<>();//关键词列表集合
    private ProgressBar progressbar;
    private ImageView iv_progress_bg;
    /**
     * "updata" after the cover is replaced by camera or gallery, "no_updata" after a new video or
     * picture pick; what 1 reads it to decide whether only the image is uploaded.
     */
    private String updata_image = "";//是否修改封面
    private HuaUploadBean uploadVideoTokenBean;

    public static NewReleaseDynamicFragment newInstance() {
        NewReleaseDynamicFragment fragment = new NewReleaseDynamicFragment();
        return fragment;
    }


    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_release_dynamic, container, false);
        select_kind_tv = view.findViewById(R.id.select_kind_tv);
        lock_switch_iv = view.findViewById(R.id.lock_switch_iv);
        rcl_view = view.findViewById(R.id.rcl_view);
        kind_ll = view.findViewById(R.id.kind_ll);
        auth_tv = view.findViewById(R.id.auth_tv);
        video_info_et = view.findViewById(R.id.video_info_et);
        iv_add = view.findViewById(R.id.iv_add);
        rlRootView = view.findViewById(R.id.rl_root_view);
        progressbar = view.findViewById(R.id.progressbar);
        iv_progress_bg = view.findViewById(R.id.iv_progress_bg);
        edit_cover_tv = view.findViewById(R.id.edit_cover_tv);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Progress broadcasts from the upload go to broadcastReceiver; onDestroy unregisters it,
        // so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("upload.action");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        selectorPictureDialog = new SelectorPictureDialog(getActivity());
        // The first listener asks for camera capture (1), the second for the gallery (2); both go
        // through needPermission.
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
        String authType = LoginUserInfoUtil.getLoginUserInfoBean().getAuthType();
        //mr:名人
        //zf:政府
        switch (authType) {
            case "mr":
                identityTag = false;//名人
                select_kind_tv.setText("名人");
                mPresenter.getSpeKindId(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getAuthType());
                break;
            case "zf":
                identityTag = false;//政府
                select_kind_tv.setText("政府");
                mPresenter.getSpeKindId(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getAuthType());
                break;
            default:
                identityTag = true;
                TagByType = "0";
                mPresenter.getPublishVideoKind(Message.obtain(this, "msg"), TagByType);
                select_kind_tv.setText("选择分类");
                break;
        }
        //限制输入多少个字符，超出的文字不输入
        video_info_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 75 characters keeps the first 60 and puts the cursor at 60; the setText
                // call runs this method again with length 60, which passes the check, so it does
                // not loop.
                if (s.length() > 60) {//判断字符数，限制字符数量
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

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public NewReleaseDynamicPresenter obtainPresenter() {
        return new NewReleaseDynamicPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs whenever view state is restored and empties the description, category, cover path
        // and keyword list, so a restored form starts blank; the keyword adapter is not notified
        // here.
        super.onViewStateRestored(savedInstanceState);
        video_info_et.setText("");
        kindId = "";
        coverPath = "";
        beanArrayList.clear();
    }

    @Override
    public void showLoading() {
        // Depends on the host activity's static instance; the release button stays disabled until
        // hideLoading, which also closes both loading dialogs.
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(false);
    }

    @Override
    public void hideLoading() {
        NewPublishReleaseActivity.getInstance().getTv_release().setEnabled(true);
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Codes from the presenter: 1 image token, 2 video token, 3 publish done, 4 lock state, 6
        // category list; any other code is ignored.
        switch (message.what) {
            case 1:
                uploadVideoTokenBean = (HuaUploadBean) message.obj;
                uploadVideoImageBean.setImageId(uploadVideoTokenBean.getImageId());
                uploadVideoImageBean.setImageURL(uploadVideoTokenBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(uploadVideoTokenBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(uploadVideoTokenBean.getUploadAuth());
                //更换了图片,只需要上传图片（不用传视频）
                if (TextUtils.equals("updata", updata_image) || !TextUtils.isEmpty(selectImage)) {
                    // Marks an upload as running on the host; image_upload, Video_upload or
                    // Video_upload_file set it back to true.
                    NewPublishReleaseActivity.getInstance().isUpload(false);
                    ((HelloService) ARouter.getInstance()
                            .build("/service/UploadVideoService")
                            .navigation())
                            .sayHello(1, coverPath, coverPath, uploadVideoImageBean, publishBean);
                } else {
                    //图片和视频一起上传
                    RequestUploadVideoBean requestUploadVideoBean = new RequestUploadVideoBean();
                    if (video_info_et != null) {
                        // An empty description sends the title "视频"; the file name is "shanmi_"
                        // plus the current time in milliseconds plus ".mp4".
                        if (TextUtils.isEmpty(video_info_et.getText())) {
                            requestUploadVideoBean.setTitle("视频");
                        } else {
                            requestUploadVideoBean.setTitle(video_info_et.getText().toString());
                        }
                    }
                    requestUploadVideoBean.setFileName("shanmi_" + System.currentTimeMillis() + ".mp4");
                    requestUploadVideoBean.setVideoId("1");
                    mPresenter.getVideoToken(Message.obtain(this, "msg"), requestUploadVideoBean);
                }
                break;
            case 2:
                // Adds the video credentials to the shared bean and builds a new publishBean whose
                // info and source are both the description text, then starts the upload service
                // with type 0 for cover and video together.
                VideoTokenBean videoTokenBean = (VideoTokenBean) message.obj;
                uploadVideoImageBean.setVideoId(videoTokenBean.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(videoTokenBean.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(videoTokenBean.getUploadAddress());
                publishBean = new PublishBean();
                if (video_info_et != null) {
                    publishBean.setVideoInfo(video_info_et.getText().toString());
                    publishBean.setVideoSource(video_info_et.getText().toString());
                }
                publishBean.setVideoId(videoTokenBean.getVideoId());
                NewPublishReleaseActivity.getInstance().isUpload(false);
                //跳转service上传
                ((HelloService) ARouter.getInstance()
                        .build("/service/UploadVideoService")
                        .navigation()).sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);
                break;
            case 3:
                // Publish succeeded: posts an empty string tagged "PersonalSecretActivity" on
                // EventBus, then finishes the host activity.
                LoadingDialogUtil.cancel();
                ToastUtils.showShort(getActivity(), "发布成功");
                EventBus.getDefault().post("", "PersonalSecretActivity");
                getActivity().finish();
                break;
            case 4:
                PublishLockStateBean lockStateBean = (PublishLockStateBean) message.obj;
                // Locks only when the server says "1"; any other status shows the server's content
                // text and leaves the post unlocked.
                if (TextUtils.equals(lockStateBean.getLockStatus(), "1")) {
                    isLockVideo = true;
                    if (lock_switch_iv != null) {
                        lock_switch_iv.setSelected(true);
                    }
                } else {
                    ToastUtils.showShort(getActivity(), lockStateBean.getContent());
                }
                break;
            case 6:
                // Replaces the list, but the picker is rebuilt only on the next category click,
                // because isInitPicker is still false.
                publishKindBeans = (List<PublishKindBean>) message.obj;
                break;
            default:
                break;
        }
    }

    /**
     * 图片关键词，添加view层
     *
     * @param key
     */
    final void addKeyWordView(String key) {
        // A size above 5 means six tags are already present, so a seventh is refused; the
        // duplicate check compares exact text.
        if (beanArrayList.size() > 5) {
            ToastUtils.showShort(getActivity(), "最多可以添加6个标签");
            return;
        }
        if (beanArrayList != null && beanArrayList.size() != 0) {
            for (int i = 0; i < beanArrayList.size(); i++) {
                if (TextUtils.equals(beanArrayList.get(i), key)) {
                    ToastUtils.showShort(getActivity(), "您已添加过此标签");
                    return;
                }
            }
            beanArrayList.add(key);
        } else {
            beanArrayList.add(key);
        }
        // Each added tag creates a new three-column layout manager and adapter over the same list,
        // so the grid always shows the whole list.
        rcl_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.include_publish_keyword, beanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                final TextView keyword_tv = helper.getView(R.id.keyword_tv);
                final ImageView keyword_iv = helper.getView(R.id.keyword_iv);
                keyword_tv.setText(item);
                keyword_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //移除标签
                        beanArrayList.remove(item);
                        notifyDataSetChanged();

                    }
                });
            }
        };
        rcl_view.setAdapter(mAdapter);
        mAdapter.setNewData(this.beanArrayList);
    }

    /**
     * 发布视频分类选择器
     */
    private void setPicker() {
        // Built from whatever list is loaded now; if it is empty, isInitPicker stays false, so the
        // next click fetches the list again.
        publishKindView = new PublishKindView(publishKindBeans, getActivity());
        publishKindView.setListener(new PublishKindView.selectListener() {
            @Override
            public void select(PublishKindBean publishKindBean) {
                // A real selection stores its id and name for Release and closes the popup; a null
                // selection leaves the category unchanged.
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
        // Marked as initialised only once publishKindBeans has been loaded.
        isInitPicker = publishKindBeans != null && !publishKindBeans.isEmpty();
    }

    /**
     * Static and takes the fragment as a parameter because OnClickClosure calls it with the
     * fragment taken from the closure state.
     */
    static final void onClickBody(final NewReleaseDynamicFragment fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.select_kind_tv:
                // Example: a click before what 6 arrives builds an empty picker, leaves
                // isInitPicker false and asks for the list again; a click after it arrives
                // rebuilds the picker and shows it at the bottom of the root layout.
                if (fragment.identityTag) {
                    if (fragment.publishKindView == null || !fragment.isInitPicker) {
                        fragment.setPicker();
                    }
                    //选择器未初始化时重新拉取分类数据
                    if (fragment.isInitPicker && fragment.publishKindView != null) {
                        fragment.publishKindView.showAtLocation(fragment.rlRootView, Gravity.BOTTOM, 0, 0);
                    } else {
                        fragment.mPresenter.getPublishVideoKind(Message.obtain(fragment, "msg"), fragment.TagByType);
                    }
                }
                break;
            case R.id.lock_switch_iv:
                // Turning the lock off happens at once; turning it on waits for the server's
                // answer in what 4.
                if (fragment.isLockVideo) {
                    fragment.isLockVideo = false;
                    fragment.lock_switch_iv.setSelected(false);
                } else {
                    fragment.mPresenter.getPublishLockState(Message.obtain(fragment, "msg"));
                }

                break;
            case R.id.auth_ll:
                PublishBottomDialog publishBottomDialog = new PublishBottomDialog(fragment.getAttachActivity());
                publishBottomDialog.setCommonRV().setCommonTitleItems(fragment.menuItems).setCommonItemClickListener(new PublishBottomDialog.onDialogItemListener() {
                    @Override
                    public boolean onDialogItemEvent(PublishBottomDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                        // Stores the tapped row index as text, for example "1" for "好友可见", and
                        // shows that row's label.
                        fragment.releaseStatus = position + "";
                        fragment.auth_tv.setText(fragment.menuItems[position]);
                        return false;
                    }
                }).show();
                break;
            case R.id.add_keyword_tv:
                //添加关键词DialogInput
                if (fragment.beanArrayList.size() > 5) {
                    ToastUtils.showShort(fragment.getActivity(), "最多可以添加6个标签");
                    return;
                }
                if (fragment.inputDialog == null) {
                    fragment.inputDialog = new InputKeyDialog(fragment.getAttachActivity(), "请输入关键字/最多6字", 1, new InputKeyDialog.OnInputListener() {
                        @Override
                        public void onInputEvent(String value) {
                            // Blank or whitespace-only input is refused, then the length must be 2
                            // to 6 characters: "ab" is added, while "a" or seven characters are
                            // refused.
                            if (TextUtils.isEmpty(value) || RegularUtils.checkBlankSpace(value)) {
                                ToastUtils.showShort(fragment.getActivity(), "输入内容不能为空");
                            } else if (value.length() < 2 || value.length() > 6) {
                                ToastUtils.showShort(fragment.getActivity(), "关键词为2-6个字");
                            } else {
                                fragment.addKeyWordView(value);
                            }
                        }
                    });
                }
                fragment.inputDialog.show();
                break;
            case R.id.iv_add:
                //跳转封面选择
                AliYunUtil.go2CropActivity(fragment.getActivity(), 0, AliYunUtil.DYNMIC);
                break;
            case R.id.edit_cover_tv:
                //修改封面选择
                fragment.selectorPictureDialog.show();
                fragment.updata_image = "updata";
                break;
        }
    }

    @SingleClick
    @OnClick({R.id.select_kind_tv,
            R.id.lock_switch_iv, R.id.auth_ll,
            R.id.add_keyword_tv,
            R.id.iv_add,
            R.id.edit_cover_tv})
    public void OnClick(View view) {
        try {
            // A new join point is built for each click from the shared static part, with this
            // fragment as both this and target and the view as argument.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure reads this array by index as fragment, view, join point. Keep the order
            // in step with OnClickClosure.run.
            Object[] state = {this, view, joinPoint};
            // The aspect receives a closure rather than a direct call; whether onClickBody runs is
            // decided inside aroundJoinPoint.
            aspect.aroundJoinPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any throwable from the aspect up unchanged without declaring checked
            // exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera or gallery result: takes the compressed path of the first item as the cover,
        // marks the cover replaced, asks for an image token and shows the progress overlay over
        // the preview.
        if (requestCode == NewPublishReleaseActivity.IMAGE_DYNMIC && resultCode == getActivity().RESULT_OK) {
            coverPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            updata_image = "updata";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
            showAddImage(true);
            ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        }
        //选择视频或图片返回
        if (requestCode == NewPublishReleaseActivity.DYNMIC && resultCode == getActivity().RESULT_OK) {
            // Video or picture pick: a non-empty selectImage replaces the returned cover path, so
            // a picture post uses the picture itself as the cover; both branches ask for the same
            // image token and differ only in fileType.
            updata_image = "no_updata";
            selectImage = data.getStringExtra("selectImage");
            videoPath = data.getStringExtra("videoPath");
            coverPath = data.getStringExtra("coverPath");
            Videowidth = data.getStringExtra("width");
            Videoheight = data.getStringExtra("height");
            if (!TextUtils.isEmpty(selectImage)) {
                coverPath = selectImage;
            }
            showAddImage(true);
            ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
            if (!TextUtils.isEmpty(selectImage)) {
                fileType = "picture";
                //先上传封面
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
            } else {
                fileType = "video";
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
            }
        }
    }

    /**
     * 发表
     */
    public void Release() {
        // The description must hold non-whitespace text and be at most 60 characters, matching the
        // limit the text watcher enforces.
        if (TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
            ToastUtils.showShort(getActivity(), "请填写简介信息");
            return;
        }
        if (video_info_et.getText().toString().length() > 60) {
            ToastUtils.showShort(getActivity(), "简介不能超过60个字符");
            return;
        }

        // A picture post only needs a cover path and uses the image URL as its play URL; a video
        // post needs the cover URL set by an upload event, so it can only be released after an
        // upload finishes.
        if (!TextUtils.isEmpty(selectImage)) {
            if (TextUtils.isEmpty(coverPath)) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            }
            userVcrBean.setPlayUrl(uploadVideoImageBean.getImageURL());
        } else {
            if (userVcrBean == null || TextUtils.isEmpty(userVcrBean.getCover())) {
                ToastUtils.showShort(getActivity(), "请添加视频或图片");
                return;
            }
            userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
        }
        if (LoginUserInfoUtil.getLonLatbean().getCity().endsWith("市")) {
            String city = LoginUserInfoUtil.getLonLatbean().getCity().substring(0, LoginUserInfoUtil.getLonLatbean().getCity().length() - 1);
            userVcrBean.setCity(city);
        } else {
            userVcrBean.setCity(LoginUserInfoUtil.getLonLatbean().getCity());
        }
        // The category is required only while the category row is visible.
        if (kind_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(kindId)) {
            ToastUtils.showShort(getActivity(), "请选择分类");
            return;
        }
        if (isLockVideo) {
            //锁定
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
        userVcrBean.setKeywords(getKeyWordStr());
        userVcrBean.setProvince(LoginUserInfoUtil.getLonLatbean().getProvince());//所在省
        userVcrBean.setProvinceId(LoginUserInfoUtil.getLonLatbean().getProvinceId());
        userVcrBean.setTitle(video_info_et.getText().toString());
        userVcrBean.setWidth(Videowidth);
        userVcrBean.setHeight(Videoheight);
        userVcrBean.setFileType(fileType);
        userVcrBean.setReleaseStatus(releaseStatus);
        // The loading dialog stays until hideLoading or what 3 cancels it.
        LoadingDialogUtil.show(getActivity());
        mPresenter.addDynamic(Message.obtain(this, "msg"), userVcrBean);
    }

    /**
     * 记录数据更新 判断是否是数据
     *
     * @return
     */
    public boolean IsUpData() {
        // True if any field holds user input; for example, with only the lock enabled it returns
        // true.
        boolean update = false;
        if (!TextUtils.isEmpty(video_info_et.getText().toString().trim())) {
            update = true;
        }
        if (!TextUtils.isEmpty(selectImage)) {
            update = true;
        }
        if (!TextUtils.isEmpty(coverPath)) {
            update = true;
        }
        if (!TextUtils.isEmpty(kindId)) {
            update = true;
        }
        if (!TextUtils.isEmpty(getKeyWordStr())) {
            update = true;
        }
        if (isLockVideo) {
            update = true;
        }
        return update;
    }

    /**
     * 获取关键词，逗号分隔
     */
    private String getKeyWordStr() {
        // Joins tags with commas and no spaces: ["旅行", "美食"] gives "旅行,美食", and an empty list
        // gives "".
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < beanArrayList.size(); i++) {
            String keyWord = beanArrayList.get(i);
            if (TextUtils.isEmpty(str)) {
                str.append(keyWord);
            } else {
                str.append("," + keyWord);
            }
        }
        return str.toString();
    }

    /**
     * 图片进度监听
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress extra is a double truncated to int, so 42.7 shows as 42; a missing
            // extra gives 0.
            final int progress = (int) intent.getDoubleExtra("progress", 0);
            if (progressbar != null) {
                progressbar.setProgress(progress);
            }

        }
    };

    /**
     * 图片成功返回
     *
     * @param Tag
     */
    @org.simple.eventbus.Subscriber(tag = "image_upload")
    public void image_upload(String Tag) {
        // Image upload finished: stores the uploaded image URL as the cover, hides the overlay,
        // shows edit-cover only for video posts, marks the upload done and resets the bar.
        ToastUtils.showShort(getActivity(), "上传成功");
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        showAddImage(false);
        if (!TextUtils.isEmpty(selectImage)) {
            edit_cover_tv.setVisibility(View.GONE);
        } else {
            edit_cover_tv.setVisibility(View.VISIBLE);
        }
        NewPublishReleaseActivity.getInstance().isUpload(true);
        progressbar.setProgress(0);
    }

    /**
     * 视频上传成功返回
     *
     * @param Tag
     */
    @org.simple.eventbus.Subscriber(tag = "video_upload")
    public void Video_upload(String Tag) {
        // Video upload finished: like image_upload, but edit-cover is always shown.
        progressbar.setProgress(0);
        ToastUtils.showShort(getActivity(), "视频上传成功");
        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        ShanImageLoader.cornerWith(this, coverPath, iv_add, 5);
        showAddImage(false);
        edit_cover_tv.setVisibility(View.VISIBLE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    /**
     * 上传完成返回
     *
     * @param Tag
     */
    @org.simple.eventbus.Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String Tag) {
        // Ends the upload state without setting a cover URL and hides edit-cover.
        progressbar.setProgress(0);
        showAddImage(false);
        edit_cover_tv.setVisibility(View.GONE);
        NewPublishReleaseActivity.getInstance().isUpload(true);
    }

    /**
     * 上传视频进度
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent uploadVideoCommentEvent) {
        // Delivered on the main thread, so the progress bar can be set directly; fractional
        // progress is truncated.
        final int progress = (int) uploadVideoCommentEvent.getProgress();
        progressbar.setProgress(progress);
    }

    private void showAddImage(boolean IsShow) {
        // The overlay and the bar are shown or hidden together, covering the preview while an
        // upload runs.
        if (IsShow) {
            iv_progress_bg.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            iv_progress_bg.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * 申请权限
     *
     * @param integer 1 相机 2相册
     */
    private void needPermission(final int integer) {
        // Both camera and storage permission must be granted; choice 1 opens the camera and any
        // other value opens the gallery for a single image, both cropped to 1:1 and returned with
        // IMAGE_DYNMIC.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // Always true pre-M
                            if (integer == 1) { //拍摄
                                PictureSelector.create(NewReleaseDynamicFragment.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .forResult(NewPublishReleaseActivity.IMAGE_DYNMIC);
                            } else {
                                PictureSelector.create(NewReleaseDynamicFragment.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .isCamera(false)
                                        .compress(true)
                                        .enableCrop(true)
                                        .withAspectRatio(1, 1)
                                        .circleDimmedLayer(false)
                                        .forResult(NewPublishReleaseActivity.IMAGE_DYNMIC);
                            }
                        } else {
                            // A refusal of either permission opens nothing and only shows a toast.
                            ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    //不声明受检异常地重新抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class OnClickClosure extends AroundClosure {
        public OnClickClosure(Object[] state) {
            super(state);
        }

        @Override // org.aspectj.runtime.internal.AroundClosure
        public Object run(Object[] args) {
            // Ignores args and uses the array stored by OnClick, reading index 0 as the fragment,
            // 1 as the view and 2 as the join point.
            Object[] state = this.state;
            NewReleaseDynamicFragment.onClickBody((NewReleaseDynamicFragment) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
