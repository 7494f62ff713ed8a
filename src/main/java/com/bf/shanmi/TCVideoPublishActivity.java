/*
 * Screen for publishing a freshly recorded video or a saved draft: the user enters a description,
 * picks a category, toggles comments and the lock, and chooses visibility. Publishing a new video
 * or saving a draft first asks the presenter for an upload token. When handleMessage receives it
 * (what 0), a background thread PUTs the cover to the token's URL, multipart-uploads the video
 * through VodClient, and finally asks the presenter to save or publish, depending on the draft
 * flag. Publishing from a draft skips the upload and sends the stored URLs and file id straight to
 * manuscriptPublish. Presenter results return through handleMessage, which finishes the screen
 * after a successful publish or save.
 */
package com.bf.shanmi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.HuaUploadBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.presenter.UploadServicePresenter;
import com.bf.shanmi.mvp.ui.activity.VisibleJurisdictionActivity;
import com.bf.shanmi.mvp.ui.adapter.StringTagAdapter;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bumptech.glide.Glide;
import com.huawei.upload.common.obs.model.FileMeta;
import com.huawei.upload.common.util.RetrofitUtil;
import com.huawei.upload.vod.client.ObsConfig;
import com.huawei.upload.vod.client.VodClient;
import com.huawei.upload.vod.client.VodConfig;
import com.huawei.upload.vod.service.ObsService;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nahan.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.nahan.flexbox.widget.TagFlowLayout;
import com.obs.services.model.PartEtag;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/video/activity/TCVideoPublishActivity")
public class TCVideoPublishActivity extends BaseActivity<UploadServicePresenter> implements IView, EasyPermissions.PermissionCallbacks {


    /**
     * The generated injector fills these public fields from intent extras during initData(Bundle),
     * before anything reads them. They must stay public, because the injector assigns them
     * directly.
     */
    @Autowired(name = "coverPath")
    public String coverPath;
    @Autowired(name = "videoPath")
    public String mVideoPath;
    @Autowired(name = "cover")   //草稿箱封面
    public String localCoverUrl;
    @Autowired(name = "localVideoUrl")  //草稿箱视屏url
    public String localVideoUrl;
    @Autowired(name = "localFileId") //草稿箱视屏id
    public String localFileId;
    /**
     * A value of 1 means the screen was opened from the draft box; any other value, including 0
     * when the extra is missing, is treated as a fresh recording.
     */
    @Autowired(name = "intentType")  //发布草稿  或发布视屏 1是草稿箱
    public int intentType;
    private final String TAG = TCVideoPublishActivity.class.getSimpleName();

    /**
     * Set only by handleMessage case 0. The upload runnable reads project id, endpoints, keys,
     * token, bucket, object key, cover URL and asset id from it, so the runnable may start only
     * after this is assigned.
     */
    private HuaUploadBean uploadVideoTokenBean;

    //AK/SK认证，ACCESS_KEY和SECRET_KEY
    private String SK = "YOUR_SECRET_KEY";
    private String AK = "YOUR_ACCESS_KEY";
    private String endPoint = "https://vod.cn-north-1.myhuaweicloud.com";

    private String bucketName = "vod-bucket-5";

    private String objectKey = "YOUR_OBJECT_KEY";

    private String projectId = "YOUR_PROJECT_ID";

    private String token = "YOUR_SECURITY_TOKEN";
    private String obsEndPoint = "obs.cn-north-1.myhwclouds.com";
    /**
     * Comma-joined category ids, built by the ok_ll click or set from message 5. Publishing
     * refuses to continue while this is empty.
     */
    private String Ids;
    private String fileId;
    private String mTitleStr;
    private String tagName;
    private StringTagAdapter adapter;
    private  boolean isCancelPublish;
//======================== huawei vod  上传视频====================================================

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //上传封面
            try {
                // The cover goes up first. Any exception, such as a null or unreadable coverPath,
                // is caught and ignored so the video upload below still runs. The returned
                // response is not examined.
                uploadFileToObs(uploadVideoTokenBean.getCoverUrl(), new File(coverPath), new UploadFileRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long progress, long contentLength, boolean downLoadOrUpload) {
                    }
                });
            } catch (Exception e) {
            }
            // All credentials and endpoints here come from the token bean delivered by the
            // presenter, not from the string fields declared on the activity.
            VodConfig config = new VodConfig();
            config.setProjectId(uploadVideoTokenBean.getProjectId());
            config.setEndPoint(uploadVideoTokenBean.getVodendpoint());
            config.setAk(uploadVideoTokenBean.getAk());
            config.setSk(uploadVideoTokenBean.getSk());
            config.setSecuritytoken(uploadVideoTokenBean.getToken());
            ObsConfig OBSServerConfig = new ObsConfig();
            OBSServerConfig.setEndPoint(uploadVideoTokenBean.getEndpoint());
            OBSServerConfig.setPartSize(5);
            OBSServerConfig.setConcurrencyLevel(0);
            final VodClient client = new VodClient(config, OBSServerConfig);

            // Synchronized so that part tags added from upload callbacks do not race with each
            // other.
            final List<PartEtag> partEtags = Collections.synchronizedList(new ArrayList<PartEtag>());
            // Pairs the local video path with the bucket and object key issued in the token bean.
            FileMeta fileMeta = new FileMeta(mVideoPath, uploadVideoTokenBean.getBucket(), uploadVideoTokenBean.getObjectkey());
            client.multipartUploadFile(fileMeta, new ObsService.OnPartEtagUploadedListener() {
                @Override
                public void onInitMultiUploadPart(String uploadId) {
                    Log.e("HUA==Init end: ", uploadId + "");
                }

                @Override
                public void onUploadEachPart(PartEtag partEtag, String uploadId, int progress) {
                    partEtags.add(partEtag);
                    Log.e(partEtag.toString() + "HUA==endProgress: ", progress + "");
                }

                @Override
                public void onCompleteMultiUpload(String assetId) {
                    Log.e("HUA==Complete end: ", assetId + "");
                    if (TextUtils.equals(draft, "1")) {       //保存草稿
                         mPresenter.saveLocalVideo(Message.obtain(TCVideoPublishActivity.this, "msg"), uploadVideoTokenBean.getAssetid());
                    } else {       // 发布视屏
                        // Called immediately before the location bean is read for city, province
                        // ids and coordinates.
                        KasumiUtils.setLocation();
                        // The token's asset id fills two argument positions. comment, vLock,
                        // releaseStatus, Ids and tagName are read as they stand when the upload
                        // completes, and the title is taken from the EditText at that same moment.
                        mPresenter.publishShanpai(Message.obtain(TCVideoPublishActivity.this, "msg"), "-1", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getCityId(), comment, uploadVideoTokenBean.getAssetid(),
                                uploadVideoTokenBean.getAssetid(), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "",
                                 vLock + "", LoginUserInfoUtil.getLonLatbean().getProvince(), LoginUserInfoUtil.getLonLatbean().getProvinceId(), releaseStatus, Ids, tagName, mEtVideoTitle.getText().toString());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    LoadingDialogUtil.cancel();
                    Log.e("HUA==onError", throwable.getMessage() + "");
                    throwable.printStackTrace();
                }
            });
        }
    };
//======================== huawei vod  上传视频====================================================

    public static Response uploadFileToObs(String url, File file, UploadFileRequestBody.ProgressListener listener) throws IOException {
        OkHttpClient joggleClient = RetrofitUtil.getHttpsOkHttpClient(null);
        UploadFileRequestBody multipartBody = new UploadFileRequestBody(file, listener);
        Request request = new Request.Builder()
                .url(url)
                .put(multipartBody)
                .addHeader("Content-type", "image/jpeg")
                .build();
        Response response = joggleClient.newCall(request).execute();
        return response;
    }

    private EditText mEtVideoTitle;
    private ImageView mIvCover;

    /**
     * Called after initContent and before the no-argument initData, which loads the cover into
     * mIvCover.
     */
    private void initView() {
        mEtVideoTitle = findViewById(R.id.et_video_title);
        mIvCover = findViewById(R.id.iv_video_cover);
    }

    /**
     * Draft mode (intentType 1) hides the save button, shows the stored cover URL, and reads
     * fileId straight from the "fileId" extra. Any other mode shows the locally captured coverPath
     * and keeps the save button visible.
     */
    private void initData() {
        ShanLogUtil.e("localVideoUrl==" + localCoverUrl + "\n" + "localVideoUrl==" + localVideoUrl + "\n" + "intentType==" + intentType);
        if (intentType == 1) {      //草稿箱 跳转
            save_tv.setVisibility(View.GONE);
            Glide.with(this).load(localCoverUrl).into(mIvCover);
            fileId = getIntent().getStringExtra("fileId");
        } else {
            ShanLogUtil.e("mVideoPath==" + mVideoPath);
            ShanLogUtil.e("coverPath==" + coverPath);
            save_tv.setVisibility(View.VISIBLE);
            Glide.with(this).load(coverPath).into(mIvCover);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before teardown, in case an upload is still in progress when
        // the screen closes.
        LoadingDialogUtil.cancel();
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_video_publish;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        initContent();
        initView();
        initData();
        initMyListener();
        // For "mr" and "zf" accounts, the label is fixed and the presenter is asked for the
        // category of that auth type. Their identityTag of true stops the xuanze click from
        // opening the drawer. All other users fetch the selectable categories (message 6). Their
        // drawer is locked closed, so it cannot be swiped open and opens only through the xuanze
        // click.
        switch (LoginUserInfoUtil.getLoginUserInfoBean().getAuthType()) {
            // 个人认证
            case "mr":
                identityTag = true;
                select_tv.setText("名人");
                mPresenter.getSpeKindId(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getAuthType());
                break;
            case "zf":  //政府认证
                identityTag = true;
                select_tv.setText("政府");
                mPresenter.getSpeKindId(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getAuthType());
                break;
            default:  //普通用户
                identityTag = false;
                mPresenter.getPublishVideoKind(Message.obtain(this, "msg"));
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                select_tv.setText("选择分类");
                break;
        }
    }


    @Nullable
    @Override
    public UploadServicePresenter obtainPresenter() {
        return new UploadServicePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(this, message);
    }

    /**
     * Filled from the visibility screen's result: "0" public, "1" friends only, "2" private, as
     * the labels in onActivityResult show.
     */
    private String releaseStatus = "0";
    private String friendsArr = "0";    //权限设置好友

    /**
     * comment and vLock are "0"/"1" toggles sent with the publish call. draft is "1" when the
     * current upload should end in saveLocalVideo instead of publishing.
     */
    private String comment = "0";   //评论操作
    private String vLock = "0";
    private String draft = "0";  //草稿箱标识

    private List<String> selectItems = new ArrayList<>();
    private List<PublishKindBean> selectItemsSource = new ArrayList<>();
    private List<String> sourceData = new ArrayList<>();
    /**
     * True for verified accounts, whose category is fixed; it keeps the category drawer from
     * opening.
     */
    private Boolean identityTag = false;

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        // Codes delivered by the presenter: 0 means the token is ready and starts the upload; 2
        // and 3 mean publish or save succeeded and close the screen; 4 is the lock permission
        // answer; 5 is a fixed category; 6 is the category list.
        switch (msg.what) {
            case 0:
                uploadVideoTokenBean = (HuaUploadBean) msg.obj;
                Log.e("coverPath", coverPath);
                // A new thread is started on each token message, because the upload blocks on
                // network I/O.
                new Thread(runnable).start();
                break;
            case 2:
                Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                // Posts an empty string under the "video_publish_finish" tag so that subscribers
                // to that tag can react before this screen finishes.
                EventBus.getDefault().post("","video_publish_finish");
                finish();
                break;
            case 3:
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post("","video_publish_finish");
                finish();
                break;
            case 4:    //是否允许添加锁
                // A str of "1" allows locking, and getSucces then flips vLock; for example, "0"
                // becomes "1". Any other answer forces the lock off.
                if (msg.str.equals("1"))    //锁允许添加
                {
                    getSucces();
                } else {
                    vLock = "0";
                    video_lock_img.setImageResource((R.mipmap.btn_off));
                }
                break;
            case 5:   //选择类型
                PublishKindBean kind = (PublishKindBean) msg.obj;
                Ids = kind.getId();
                tagName = kind.getName();
                break;
            case 6:   // 请求类型返回
                // Refills three related lists in place. selectItemsSource keeps the beans,
                // sourceData keeps their names in the same order, and selectItems is cleared so no
                // stale choice survives. The adapter was built over sourceData and selectItems, so
                // notifying it refreshes the tags.
                List<PublishKindBean> list = (List) msg.obj;
                selectItemsSource.clear();
                selectItems.clear();
                sourceData.clear();
                selectItemsSource.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    sourceData.add(list.get(i).getName());
                }
                selectItemsSource.size();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    //=======================================================
    DrawerLayout drawer_layout;
    LinearLayout ll;
    LinearLayout xuanze;
    LinearLayout ok_ll;
    ImageView open_comment_img;
    TextView ok_btn;
    TextView select_tv;
    ImageView back_img;
    TextView title_tv;
    TextView jurisdiction_tv;
    ImageView video_lock_img;
    TextView issue_tv;
    TextView save_tv;
    TextView select_thum_img;
    private TagFlowLayout tag_flow_layout;
    /**
     * Holds the last image picked for the cover. It is passed back to the picker as the
     * preselection.
     */
    private ArrayList<LocalMedia> selectList;

    /**
     * Binds the views, unlocks the drawer (initData locks it again for ordinary users), and builds
     * a single-select tag layout over sourceData and selectItems.
     */
    private void initContent() {
        drawer_layout = findViewById(R.id.drawer_layout);
        xuanze = findViewById(R.id.xuanze);
        ll = findViewById(R.id.ll);
        ok_btn = findViewById(R.id.ok_btn);
        ok_ll = findViewById(R.id.ok_ll);
        select_tv = findViewById(R.id.select_tv);
        jurisdiction_tv = findViewById(R.id.jurisdiction_tv);
        video_lock_img = findViewById(R.id.video_lock_img);
        open_comment_img = findViewById(R.id.open_comment_img);
        back_img = findViewById(R.id.back_img);
        title_tv = findViewById(R.id.title_tv);
        select_thum_img = findViewById(R.id.select_thum_img);
        issue_tv = findViewById(R.id.issue_tv);
        save_tv = findViewById(R.id.save_tv);

        title_tv.setText("发布视频");
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        tag_flow_layout = findViewById(R.id.tag_flow_layout);

        // 单选模式
        tag_flow_layout.setMode(1);
        tag_flow_layout.setMaxSelection(1);
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        // Replaces selectItems with the currently chosen tag names. These names are turned into
        // ids only when ok_ll is clicked.
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {

            @Override
            public void onSubscribe(List<String> list) {
                for (int i = 0; i < list.size(); i++) {
                }
                selectItems.clear();
                selectItems.addAll(list);
                for (int i = 0; i < selectItems.size(); i++) {

                }
            }
        });
        tag_flow_layout.setAdapter(adapter);

    }

    private void initMyListener() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ok_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches each selected name to a bean and appends "id,". Because of the break,
                // the first bean with that name wins. For example, a selection of ["Food"] with
                // bean id "7" builds "7,", which is trimmed below to "7". tagName and the label
                // keep the last matched name.
                StringBuffer ids = new StringBuffer();
                Ids = "";
                for (int i = 0; i < selectItems.size(); i++) {
                    for (int k = 0; k < selectItemsSource.size(); k++) {
                        if (selectItems.get(i).equals(selectItemsSource.get(k).getName())) {
                            ids.append(selectItemsSource.get(k).getId() + ",");
                            tagName = selectItemsSource.get(k).getName();
                            select_tv.setText(tagName);
                            break;
                        }
                    }
                }
                // Drops the trailing comma. When nothing matched, Ids stays "", so the publish
                // click asks for a category.
                if (!TextUtils.isEmpty(ids.toString())) {
                    Ids = ids.toString().substring(0, ids.toString().length() - 1);
                } else {
                    Ids = "";
                }
                if (drawer_layout.isDrawerOpen(ll)) {
                    drawer_layout.closeDrawer(ll);
                }
            }
        });
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // Verified accounts have a fixed category, so the click does nothing for them.
                if (!identityTag) {      //权限状态
                    if (drawer_layout.isDrawerOpen(ll)) {
                        drawer_layout.closeDrawer(ll);
                    } else {
                        drawer_layout.openDrawer(ll);
                    }
                }
            }
        });

        jurisdiction_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // Uses request code 0. The visibility screen answers with result code 1 and the
                // extras "type" and "fendIds", which onActivityResult handles.
                Intent intent = new Intent(TCVideoPublishActivity.this, VisibleJurisdictionActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        //视频加锁
        video_lock_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle is decided by the server: the presenter asks whether locking is
                // allowed, and the answer comes back as message 4.
                mPresenter.getPublishLockState(Message.obtain(TCVideoPublishActivity.this, "msg"));
            }
        });
        //开启关闭  是否允许被评论
        open_comment_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips comment between "0" and "1" and swaps the icon to match.
                if (TextUtils.equals("0", comment)) {     // 开启
                    comment = "1";
                    open_comment_img.setImageResource((R.mipmap.btn_on));
                } else {
                    comment = "0";
                    open_comment_img.setImageResource((R.mipmap.btn_off));
                }
            }
        });

        issue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the description first, then the category. An early return leaves the
                // loading dialog unshown.
                if (TextUtils.isEmpty(mEtVideoTitle.getText().toString())) {
                    ShanToastUtil.TextToast(getApplicationContext(), "视频简介不能为空");
                    return;
                }
                if (TextUtils.isEmpty(Ids)) {
                    ShanToastUtil.TextToast(TCVideoPublishActivity.this, "请选择分类");
                    return;
                }
                // Reset because an earlier save attempt may have left "1", which would make the
                // upload's completion save a draft instead of publishing.
                draft = "0";
                LoadingDialogUtil.show(TCVideoPublishActivity.this);
                // The draft's video is already uploaded, so its stored cover URL, video URL and
                // file id are sent directly, along with the current time in milliseconds as a
                // string. The location is set first, just as in the upload path.
                if (intentType == 1) {    //草稿箱发布视屏
                    KasumiUtils.setLocation();
                    mPresenter.manuscriptPublish(Message.obtain(TCVideoPublishActivity.this, "msg"), "-1", LoginUserInfoUtil.getLonLatbean().getCity(), LoginUserInfoUtil.getLonLatbean().getCityId(),
                            comment, localCoverUrl, System.currentTimeMillis() + "", localFileId, LoginUserInfoUtil.getLonLatbean().getLatitude() + "",
                            LoginUserInfoUtil.getLonLatbean().getLongitude() + "",
                            vLock + "", localVideoUrl, LoginUserInfoUtil.getLonLatbean().getProvince(), LoginUserInfoUtil.getLonLatbean().getProvinceId(), releaseStatus, Ids, tagName, mEtVideoTitle.getText().toString());
                } else {
                    // A fresh video asks for an upload token. The reply (message 0) starts the
                    // upload runnable.
                    mPresenter.videoGetToken(Message.obtain(TCVideoPublishActivity.this, "msg"));
                }
            }
        });

        //保存草稿
        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving a draft skips the title and category checks. It takes the same token and
                // upload path, which ends in saveLocalVideo because draft is "1".
                draft = "1";
                LoadingDialogUtil.show(TCVideoPublishActivity.this);
                mPresenter.videoGetToken(Message.obtain(TCVideoPublishActivity.this, "msg"));
            }
        });
        select_thum_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a cover needs storage and camera permissions first.
                requestPermissionsLocation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch, on resultCode, handles the image picker (request 2): the first picked
        // path becomes the preview and coverPath, which the next upload sends as the cover. The
        // second switch, on requestCode, handles the visibility screen.
        switch (resultCode) {
            // 图片、视频、音频选择结果回调
            case RESULT_OK:
                if (requestCode == 2) {
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    Glide.with(this).load(selectList.get(0).getPath()).into(mIvCover);
                    coverPath = selectList.get(0).getPath();
                }
                break;
        }
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    releaseStatus = data.getStringExtra("type");
                    friendsArr = data.getStringExtra("fendIds");
                    // A type other than "0", "1" or "2" leaves the label unchanged, but the value
                    // is still stored in releaseStatus.
                    switch (releaseStatus) {
                        case "0":   //公开
                            jurisdiction_tv.setText("公开");
                            break;
                        case "1":    //好友可见
                            jurisdiction_tv.setText("好友可见");
                            break;
                        case "2":    //私密
                            jurisdiction_tv.setText("私密");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * If all three permissions are held, the single-image picker opens with request code 2.
     * Otherwise they are requested with code 1, and onPermissionsGranted opens the same picker.
     */
    private void requestPermissionsLocation() {
        if (EasyPermissions.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE") &&
                EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {

            PictureSelector.create(TCVideoPublishActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .selectionMedia(selectList)
                    .isCamera(true)
                    .circleDimmedLayer(true)
                    .forResult(2);


        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请开启权限", 1,
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        PictureSelector.create(TCVideoPublishActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMedia(selectList)
                .isCamera(true)
                .circleDimmedLayer(true)
                .forResult(2);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ShanToastUtil.TextToast(TCVideoPublishActivity.this, "权限被拒绝!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    //权限设置是否开启
    private void getSucces() {
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (TextUtils.equals("0", vLock)) {
            vLock = "1";
            video_lock_img.setImageResource((R.mipmap.btn_on));
        } else {
            vLock = "0";
            video_lock_img.setImageResource((R.mipmap.btn_off));
        }
    }

}
