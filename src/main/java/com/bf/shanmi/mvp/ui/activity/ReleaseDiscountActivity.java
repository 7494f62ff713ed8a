/*
 * Runs the screen for publishing a discount post: the user picks a video or picture through a crop
 * screen, can swap in a square cover image, writes a title of up to 30 characters and a
 * description of up to 100, chooses a category on a tag-selector screen and adds up to six
 * keywords. Choosing media makes the presenter fetch upload credentials, which come back through
 * handleMessage and are handed with paths and beans to an upload service resolved by router path.
 * Progress arrives by broadcast and by event, and tagged EventBus events report the result and
 * fill in userVcrBean's cover. The isupload flag blocks leaving or publishing while an upload
 * runs, and releaseDiscount checks the form before sending userVcrBean to the presenter, whose
 * message 3 closes the screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.AliYunUtil;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.UploadVideoCommentEvent;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;
import com.bf.shanmi.mvp.presenter.ReleaseDiscountPresenter;
import com.bf.shanmi.mvp.ui.dialog.CouponPackageDialog;
import com.bf.shanmi.mvp.ui.dialog.InputKeyDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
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
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @explain 发布折扣
 */
public class ReleaseDiscountActivity extends BaseActivity<ReleaseDiscountPresenter> implements IView {

    ImageView ivBack;
    TextView tvButton;
    ImageView ivAdd;
    TextView tvEditCover;
    EditText etTitle;
    TextView tvTitleNum;
    EditText etContent;
    TextView tvContentNum;
    TextView tvType;
    RecyclerView rvKeyword;
    ImageView ivKeywordAdd;
    ImageView ivAddBg;
    ProgressBar progressbar;
    /**
     * Keywords shown as chips; the add dialog keeps them unique, 2 to 6 characters each and at
     * most six entries, and the adapter holds this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> keywordList = new ArrayList<>();
    private BaseRecyclerAdapter<String> keywordRecyclerAdapter;
    private SelectorPictureDialog selectorPictureDialog;//封面选择的dialog
    /**
     * Non-empty when the crop screen returned a picture instead of a video; it selects the picture
     * branch in publishing, in credential handling and in cover-button visibility.
     */
    private String selectImage;
    /**
     * Collects credentials from both token messages, image fields from message 1 and video fields
     * from message 2, and is passed whole to the upload service.
     */
    private UploadVideoImageBean uploadVideoImageBean = new UploadVideoImageBean();
    /**
     * Replaced on every video-token message, so it only carries the description and video id of
     * the latest video upload.
     */
    private PublishBean publishBean = new PublishBean();
    /**
     * Publish payload; its cover is filled only by the upload-complete events and cleared when new
     * media is picked or an upload fails, and releaseDiscount relies on that to know a video
     * upload finished.
     */
    private UserVcrBean userVcrBean = new UserVcrBean();
    /**
     * Copied from the crop event and sent unchanged as width and height.
     */
    private String Videowidth;
    private String Videoheight;
    /**
     * True while no upload is running; set false just before the upload service is called and true
     * again by any of the three upload-result events, and the back arrow, the back key and the
     * publish button refuse to act while it is false.
     */
    private boolean isupload = true;
    private InputKeyDialog inputDialog;

    /**
     * Handles "upload.action" broadcasts; the double progress extra is truncated, so 42.9 shows as
     * 42, and a missing extra gives 0.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = (int) intent.getDoubleExtra("progress", 0);
            if (progressbar != null) {
                progressbar.setProgress(progress);
            }
        }
    };

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_release_discount;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so progress updates are received for the
        // whole life of the activity.
        IntentFilter intentFilter = new IntentFilter("upload.action");
        registerReceiver(broadcastReceiver, intentFilter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isupload) {
                    ToastUtils.showShort(ReleaseDiscountActivity.this, "视频上传中不可做此操作");
                } else {
                    // A confirmation is shown only when some input exists; with an empty form the
                    // screen closes at once, the same rule onBackPressed keeps.
                    if (IsUpData()) {
                        SpannableString msp = new SpannableString("是否离开当前页面，放弃此次编辑？");
                        new CouponPackageDialog(ReleaseDiscountActivity.this, msp, "确定", 1, new CouponPackageDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                    } else {
                        finish();
                    }
                }
            }
        });


        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isupload) {
                    ToastUtils.showShort(ReleaseDiscountActivity.this, "视频上传中不可做此操作");
                } else {
                    // Throttles publishing to one accepted tap per 3000 ms; lastTime is static, so
                    // the window spans instances of this activity. For example, taps at t and
                    // t+2000 run once, and a tap at t+3001 runs again.
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastTime) > 3 * 1000) {
                        lastTime = currentTime;
                        releaseDiscount();
                    }
                }
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses progress-bar visibility as the busy signal, which is visible from the
                // moment media or a cover is chosen until an upload event hides it.
                if (progressbar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(ReleaseDiscountActivity.this, "视频上传中不可做此操作");
                } else {
                    // The crop screen's result does not come through onActivityResult but through
                    // the CropEvent subscriber cropData.
                    AliYunUtil.go2CropActivity(ReleaseDiscountActivity.this, 0, AliYunUtil.DISCOUNT_REWARD);
                }
            }
        });
        tvEditCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; its first button opens the camera (choice 1)
                // and its second the gallery (choice 2).
                selectorPictureDialog = new SelectorPictureDialog(ReleaseDiscountActivity.this);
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
                selectorPictureDialog.show();
                // Puts the flow in cover-only mode so the next image-credential message starts an
                // image upload instead of asking for a video token.
                updata_image = "updata";
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trims pasted or typed overflow back to 30 characters and moves the caret to the
                // end; the setText call re-enters this watcher with length 30, so it does not
                // loop. Pasting 35 characters keeps the first 30.
                if (charSequence.length() > 30) {
                    etTitle.setText(charSequence.toString().substring(0, 30));
                    etTitle.setSelection(30);
                    ToastUtils.showShort(ReleaseDiscountActivity.this, "最多只能输入30个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the counter in step, for example "12/30", and caps its display at 30.
                if (editable.toString().length() > 30) {
                    tvTitleNum.setText("30/30");
                } else {
                    tvTitleNum.setText(editable.toString().length() + "/30");
                }
            }
        });
        // Lets the title wrap onto several lines instead of scrolling sideways.
        etTitle.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etTitle.setSingleLine(false);
        etTitle.setHorizontallyScrolling(false);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same trimming as the title, with a limit of 100 characters.
                if (charSequence.length() > 100) {
                    etContent.setText(charSequence.toString().substring(0, 100));
                    etContent.setSelection(100);
                    ToastUtils.showShort(ReleaseDiscountActivity.this, "最多只能输入100个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 100) {
                    tvContentNum.setText("100/100");
                } else {
                    tvContentNum.setText(editable.toString().length() + "/100");
                }
            }
        });
        etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        etContent.setHorizontallyScrolling(false);

        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current tags so the selector can show them; the chosen tags come back
                // under request code 5001.
                Intent intent = new Intent(ReleaseDiscountActivity.this, ReleaseDiscountSelectorTagActivity.class);
                intent.putExtra("tagId1", tagId1);
                intent.putExtra("tagName1", tagName1);
                intent.putExtra("tagId2", tagId2);
                intent.putExtra("tagName2", tagName2);
                startActivityForResult(intent, 5001);
            }
        });

        ivKeywordAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With six keywords already present the dialog is not opened, which caps the list
                // at six.
                if (keywordList.size() > 5) {
                    ToastUtils.showShort(ReleaseDiscountActivity.this, "最多可以添加6个标签");
                    return;
                }
                // Created once and reused; its callback reads keywordList at submit time, so it
                // always sees the current entries.
                if (inputDialog == null) {
                    inputDialog = new InputKeyDialog(ReleaseDiscountActivity.this, "请输入关键字最多6字", 1, 1, 6,
                            new InputKeyDialog.OnInputListener() {
                                @Override
                                public void onInputEvent(String val) {
                                    // Checks run in order: empty or blank, then length 2 to 6,
                                    // then exact duplicate; for example "a" fails the length check
                                    // and a repeat of an existing keyword fails the duplicate
                                    // check.
                                    if (TextUtils.isEmpty(val) || RegularUtils.checkBlankSpace(val)) {
                                        ToastUtils.showShort(ReleaseDiscountActivity.this, "输入内容不能为空");
                                        return;
                                    }
                                    if (val.length() < 2 || val.length() > 6) {
                                        ToastUtils.showShort(ReleaseDiscountActivity.this, "关键词为2-6个字");
                                        return;
                                    }
                                    // The duplicate loop runs only on a non-empty list, and both
                                    // branches append the accepted keyword.
                                    if (keywordList.size() > 0) {
                                        for (String keyword : keywordList) {
                                            if (TextUtils.equals(keyword, val)) {
                                                ToastUtils.showShort(ReleaseDiscountActivity.this, "您已添加过此标签");
                                                return;
                                            }
                                        }
                                        keywordList.add(val);
                                    } else {
                                        keywordList.add(val);
                                    }
                                    keywordRecyclerAdapter.notifyDataSetChanged();
                                }
                            });
                }
                inputDialog.show();
            }
        });
        // Binds chips to keywordList; the delete icon removes by value, which is exact because
        // entries are unique.
        keywordRecyclerAdapter = new BaseRecyclerAdapter<String>(this, rvKeyword, R.layout.new_item_release_discount_keyword, keywordList) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {

                TextView textView = holder.getView(R.id.textView);
                ImageView imageView = holder.getView(R.id.imageView);

                textView.setText(item);
                textView.setBackground(FilletUtils.display(ReleaseDiscountActivity.this, Color.parseColor("#F4F4F4"), 2));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keywordList.remove(item);
                        keywordRecyclerAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Lays keywords out three per row.
        rvKeyword.setLayoutManager(new GridLayoutManager(this, 3));
        rvKeyword.setAdapter(keywordRecyclerAdapter);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Cancels both kinds of loading dialog; showLoading itself shows nothing.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public ReleaseDiscountPresenter obtainPresenter() {
        return new ReleaseDiscountPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Message codes: 1 carries image-upload credentials, 2 video-upload credentials, 3 reports
        // a finished publish, and 501 resets the chosen media.
        switch (message.what) {
            case 1:
                HuaUploadBean huaUploadBean = (HuaUploadBean) message.obj;
                uploadVideoImageBean.setImageId(huaUploadBean.getImageId());
                uploadVideoImageBean.setImageURL(huaUploadBean.getImageURL());
                uploadVideoImageBean.setUploadImageAddress(huaUploadBean.getUploadAddress());
                uploadVideoImageBean.setUploadImageAuth(huaUploadBean.getUploadAuth());
                // In the video flow (not cover-only and no picture) the image credentials are kept
                // and a video token is requested next; otherwise the upload starts now with the
                // cover path as both file paths.
                if (!TextUtils.equals("updata", updata_image) && TextUtils.isEmpty(selectImage)) {
                    RequestUploadVideoBean requestUploadVideoBean = new RequestUploadVideoBean();
                    if (etTitle != null) {
                        // An empty title is replaced by a fixed default title for the token
                        // request.
                        if (TextUtils.isEmpty(etTitle.getText().toString())) {
                            requestUploadVideoBean.setTitle("视频");
                        } else {
                            requestUploadVideoBean.setTitle(etTitle.getText().toString());
                        }
                    }
                    // A timestamped file name keeps each request's name distinct.
                    requestUploadVideoBean.setFileName("shanmi_" + System.currentTimeMillis() + ".mp4");
                    requestUploadVideoBean.setVideoId("1");
                    mPresenter.getVideoToken(Message.obtain(this, "msg"), requestUploadVideoBean);
                } else {
                    isupload = false;
                    HelloService helloService = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();
                    // Mode 1 is used for image-only uploads, mode 0 for a video with its cover.
                    helloService.sayHello(1, coverPath, coverPath, uploadVideoImageBean, publishBean);

                }

                break;
            case 2:
                VideoTokenBean videoTokenBean = (VideoTokenBean) message.obj;
                uploadVideoImageBean.setVideoId(videoTokenBean.getVideoId());
                uploadVideoImageBean.setUploadVideoAuth(videoTokenBean.getUploadAuth());
                uploadVideoImageBean.setUploadVideoAddress(videoTokenBean.getUploadAddress());
                // Built fresh from the description, which is copied into both the info and the
                // source fields, plus the new video id.
                publishBean = new PublishBean();

                if (etContent != null) {
                    publishBean.setVideoInfo(etContent.getText().toString());
                    publishBean.setVideoSource(etContent.getText().toString());
                }
                publishBean.setVideoId(videoTokenBean.getVideoId());

                // Set before calling the service so the back and publish actions are blocked until
                // an upload event arrives.
                isupload = false;
                HelloService helloService = (HelloService) ARouter.getInstance().build("/service/UploadVideoService").navigation();
                helloService.sayHello(0, coverPath, videoPath, uploadVideoImageBean, publishBean);
                break;
            case 3:
                ToastUtils.showShort(this, "发布成功");
                // Posts an empty string under the "addSend" tag for other subscribers before
                // closing.
                EventBus.getDefault().post("", "addSend");
                finish();
                break;
            case 501:
                // Clears the preview and both paths so the user must pick media again.
                showAddImage(false);
                ivAdd.setImageResource(R.mipmap.image_add_release);
                videoPath = "";
                coverPath = "";
                ToastUtils.showLong(this, "视频认证失败，请重试！");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        // Matches the registration in initData.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void needPermission(int choice) {
        RxPermissions rxPermissions = new RxPermissions(ReleaseDiscountActivity.this);
        // Both camera and storage permissions are requested, and the Boolean is true only when all
        // are granted; both picker modes crop to a square, compress, and return under
        // IMAGE_DISCOUNT_REWARD to onActivityResult.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (choice == 1) {
                        PictureSelector.create(ReleaseDiscountActivity.this).openCamera(PictureMimeType.ofImage()).compress(true).enableCrop(true).withAspectRatio(1, 1)
                                .forResult(AliYunUtil.IMAGE_DISCOUNT_REWARD);
                    } else {
                        PictureSelector.create(ReleaseDiscountActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).isCamera(true).compress(true).enableCrop(true).withAspectRatio(1, 1).circleDimmedLayer(false)
                                .forResult(AliYunUtil.IMAGE_DISCOUNT_REWARD);
                    }
                } else {
                    // On refusal only a toast is shown and no picker opens.
                    ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                }
            }
        });
    }


    /**
     * Shows or hides the overlay and the progress bar together; the bar's visibility is what ivAdd
     * and releaseDiscount treat as busy.
     */
    private void showAddImage(boolean isShow) {
        if (isShow) {
            ivAddBg.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
        } else {
            ivAddBg.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Empty video and cover paths mean no media is chosen; coverPath is also checked by the
     * picture-publish branch and by the unsaved-input test.
     */
    private String videoPath = "";
    private String coverPath = "";
    /**
     * Only compared with "updata", which marks cover-only mode; cropData sets another value to
     * leave that mode.
     */
    private String updata_image = "";
    /**
     * Either "picture" or "video", set by cropData and sent with the post.
     */
    private String fileType;
    /**
     * Category tags from the selector; the second is optional and, when present, takes over the
     * posted tag id.
     */
    private String tagId1 = "";
    private String tagName1 = "";
    private String tagId2 = "";
    private String tagName2 = "";

    /**
     * Joins keywords with commas, so ["ab", "cde"] gives "ab,cde" and an empty list gives an empty
     * string.
     */
    private String getKeyWordStr() {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < keywordList.size(); i++) {
            String string = keywordList.get(i);
            if (TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(string);
            } else {
                stringBuilder.append("," + string);
            }
        }
        return stringBuilder.toString();
    }

    private boolean IsUpData() {

        // True when any trimmed text, chosen media, cover, first tag or keyword exists; it decides
        // whether leaving needs confirmation.
        return !TextUtils.isEmpty(etTitle.getText().toString().trim()) || !TextUtils.isEmpty(etContent.getText().toString().trim())//标题视频描述
                || !TextUtils.isEmpty(selectImage) || !TextUtils.isEmpty(coverPath) || !TextUtils.isEmpty(tagId1) || !TextUtils.isEmpty(getKeyWordStr());
    }

    private void releaseDiscount() {
        // Checks run in order and the first failure shows its toast and stops.
        if (progressbar.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort(this, "视频上传中，请等待！");
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            ToastUtils.showShort(this, "请填写折扣标题");
            return;
        }
        if (etTitle.getText().toString().length() > 30) {
            ToastUtils.showShort(this, "折扣标题不能超过30个字符");
            return;
        }
        if (etContent.getText().toString().length() > 100) {
            ToastUtils.showShort(this, "折扣描述不能超过100个字符");
            return;
        }

        if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
            ToastUtils.showShort(this, "请选择分类");
            return;
        }

        // A picture post needs a cover path and uses the uploaded image URL as its play URL; a
        // video post needs the cover set by the upload-complete event and uses the uploaded video
        // id.
        if (!TextUtils.isEmpty(selectImage)) {
            if (TextUtils.isEmpty(coverPath)) {
                ToastUtils.showShort(this, "请添加视频");
                return;
            }
            userVcrBean.setPlayUrl(uploadVideoImageBean.getImageURL());
        } else {
            if (userVcrBean == null || TextUtils.isEmpty(userVcrBean.getCover())) {
                ToastUtils.showShort(this, "请添加视频");
                return;
            }
            userVcrBean.setAliVideoId(uploadVideoImageBean.getVideoId());
        }

        // With two tags the second id is sent and the names are joined, so "Food" and "Snacks"
        // give "Food Snacks"; otherwise the first tag is used alone.
        if (!TextUtils.isEmpty(tagId2)) {
            userVcrBean.setTagId(tagId2);
            userVcrBean.setTagName(tagName1 + " " + tagName2);
        } else {
            userVcrBean.setTagId(tagId1);
            userVcrBean.setTagName(tagName1);
        }

        userVcrBean.setTitle(etTitle.getText().toString().trim());
        userVcrBean.setVideoDesc(etContent.getText().toString().trim());
        userVcrBean.setKeywords(getKeyWordStr());
        userVcrBean.setReleaseStatus("0");
        userVcrBean.setWidth(Videowidth);
        userVcrBean.setHeight(Videoheight);
        userVcrBean.setFileType(fileType);

        mPresenter.addVideoInfo(Message.obtain(this, "msg"), userVcrBean);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen cover uses the first result's compressed path, switches to cover-only mode,
        // requests an image token and shows progress with a preview.
        if (requestCode == AliYunUtil.IMAGE_DISCOUNT_REWARD && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            coverPath = selectList.get(0).getCompressPath();
            updata_image = "updata";
            mPresenter.videoGetToken(Message.obtain(this, "msg"));
            showAddImage(true);

            ShanImageLoader.cornerWith(this, coverPath, ivAdd, 5);
        }
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {

            // Only extras that are present overwrite the stored tags, so a missing key keeps its
            // earlier value.
            if (data.hasExtra("tagId1")) {
                tagId1 = data.getStringExtra("tagId1");
            }
            if (data.hasExtra("tagName1")) {
                tagName1 = data.getStringExtra("tagName1");
            }
            if (data.hasExtra("tagId2")) {
                tagId2 = data.getStringExtra("tagId2");
            }
            if (data.hasExtra("tagName2")) {
                tagName2 = data.getStringExtra("tagName2");
            }

            String tagName = tagName1 + " " + tagName2;
            // The label changes only when some name is non-blank; two empty names give " ", which
            // trims to empty and leaves the old text.
            if (!TextUtils.isEmpty(tagName.trim())) {
                tvType.setText(tagName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same leave rules as the back arrow in initData.
        if (!isupload) {
            ToastUtils.showShort(this, "视频上传中不可做此操作");
        } else {
            if (IsUpData()) {
                SpannableString msp = new SpannableString("是否离开当前页面，放弃此次编辑？");
                new CouponPackageDialog(ReleaseDiscountActivity.this, msp, "确定", 1, new CouponPackageDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();
            } else {
                finish();
            }
        }
    }

    @Subscriber(tag = "image_upload")
    public void image_upload(String data) {

        // Ends an image upload: the cover becomes the uploaded image URL and the lock is released;
        // for a picture post the edit-cover button stays hidden because the picture is its own
        // cover.
        ToastUtils.showShort(ReleaseDiscountActivity.this, "上传成功");

        ShanImageLoader.cornerWith(ReleaseDiscountActivity.this, coverPath, ivAdd, 5);

        userVcrBean.setCover(uploadVideoImageBean.getImageURL());

        showAddImage(false);

        if (!TextUtils.isEmpty(selectImage)) {
            tvEditCover.setVisibility(View.GONE);
        } else {
            tvEditCover.setVisibility(View.VISIBLE);
        }
        progressbar.setProgress(0);
        isupload = true;

    }

    @Subscriber(tag = "video_upload")
    public void Video_upload(String data) {
        // Ends a video upload with the same cover and lock handling, and offers the edit-cover
        // button.
        progressbar.setProgress(0);
        ToastUtils.showShort(ReleaseDiscountActivity.this, "视频上传成功");

        userVcrBean.setCover(uploadVideoImageBean.getImageURL());
        ShanImageLoader.cornerWith(ReleaseDiscountActivity.this, coverPath, ivAdd, 5);
        showAddImage(false);

        tvEditCover.setVisibility(View.VISIBLE);
        isupload = true;

    }

    @Subscriber(tag = "video_upload_file")
    public void Video_upload_file(String data) {
        // Handles a failed upload by clearing media and the cover, so publish validation fails
        // until new media is chosen.
        progressbar.setProgress(0);
        showAddImage(false);
        ivAdd.setImageResource(R.mipmap.image_add_release);
        coverPath = "";
        videoPath = "";
        userVcrBean.setCover("");
        tvEditCover.setVisibility(View.GONE);
        isupload = true;
    }


    /**
     * Static, so the three-second publish throttle is shared across instances.
     */
    private static long lastTime;

    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadCommentVideo(UploadVideoCommentEvent event) {
        // Truncates the event's progress to an int for the bar.
        int progress = (int) event.getProgress();
        progressbar.setProgress(progress);
    }


    //视频裁剪
    @Subscriber(tag = "CropEvent")
    public void cropData(CropEvent data) {
        // Only acts with a network connection; otherwise a toast asks the user to choose again and
        // no state changes.
        if (NetWorkUtils.isNetWorkAvailable(ReleaseDiscountActivity.this)) {
            // Leaves cover-only mode and clears the old cover, so publishing waits for this
            // media's upload event.
            updata_image = "no_updata";
            userVcrBean.setCover("");
            selectImage = data.getSelectImage();
            videoPath = data.getVideoPath();
            coverPath = data.getCoverPath();
            Videowidth = data.getVideowidth();
            Videoheight = data.getVideoheight();

            // For a picture the picture itself becomes the cover path.
            if (!TextUtils.isEmpty(selectImage)) {
                coverPath = selectImage;
            }

            showAddImage(true);

            ShanImageLoader.cornerWith(ReleaseDiscountActivity.this, coverPath, ivAdd, 5);

            // Both branches request an image token first; only fileType differs, and the
            // image-credential handler then decides whether a video token follows.
            if (!TextUtils.isEmpty(selectImage)) {
                fileType = "picture";
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
            } else {
                fileType = "video";
                mPresenter.videoGetToken(Message.obtain(this, "msg"));
            }

        } else {
            ToastUtils.showShort(ReleaseDiscountActivity.this, "网络连接失败，请重新选择");
        }
    }

}
