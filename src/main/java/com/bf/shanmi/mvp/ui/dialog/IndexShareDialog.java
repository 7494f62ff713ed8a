/*
 * Bottom-sheet dialog that shows share and manage actions for one video and carries them out
 * through a lazily created VideoSharePresenter. setData must run before the dialog is shown: it
 * copies the bean's fields, resets per-video state, builds the two icon rows in isVISIBLE and
 * sends requests whose replies come back through handleMessage, which fills in the share link and
 * the download state. onClickType dispatches on the tapped label to social sharing, clipboard
 * copy, download, collect, pin, visibility or delete, then schedules a dismissal. Each dismiss
 * destroys the presenter, so later calls to getPresenter build a fresh one. Results go to the
 * registered listeners and out over EventBus.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.ToastUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.service.DownLoadVideoService;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.MyUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.presenter.VideoSharePresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.activity.ReportListActivity;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.mvp.ui.activity.VideoDetailActivity;
import com.bf.shanmi.mvp.ui.adapter.ShareDialogAdapter;
import com.bf.shanmi.view.CommonPopWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * Acts as its own IView, so every presenter request passes Message.obtain(this, ...) and its reply
 * returns to handleMessage. It also receives row taps through ShareDialogAdapter.ItemOnClick and
 * popup inflation through CommonPopWindow.ViewClickListener.
 */
public class IndexShareDialog extends Dialog implements Serializable, View.OnClickListener, IView, ShareDialogAdapter.ItemOnClick, CommonPopWindow.ViewClickListener {

    private RecyclerView mRecyclerView;//底部图标菜单列表

    private TextView tv_cancel;//取消

    private View back_view;

    private String mVideoName;//视频名称

    private RecyclerView recycler_view_bottom;

    private ShareDialogAdapter mShareDialogAdapter;

    private ShareDialogAdapter mShareDialogAdapterBottom;

    private String imagePath;

    /**
     * Used as the share description. When empty, shareUrl and shareUrlForNewWork fall back to a
     * fixed default phrase.
     */
    private String mTitle = "";

    private Activity mActivity;

    private String mId;

    private VideoSharePresenter mPresenter;

    /**
     * Share link. setData clears it and only reply 51 fills it, so the share and copy actions
     * treat empty as not ready and request it again.
     */
    private String mUrl;

    private String userName;

    private Handler handler;

    private String mUserId;

    /**
     * 0 means not collected. Any other value makes isVISIBLE show the collected label and makes
     * enshrine send an uncollect request. Replies 20 and 21 set it to 1 and 0.
     */
    private int mCollect;

    /**
     * Visibility popup captured in getChildView, so that reply 40 can close it.
     */
    private PopupWindow popupWindow;

    private OnShareCollectLisener onShareCollectLisener;

    /**
     * Visibility code. The popup maps "0", "1" and "2" to its open, friend and private rows. Only
     * "0" adds the external share targets and the copy-link entry.
     */
    private String releaseStatus;

    private BaseVideoBean videoBean;

    private ShareItemClick mShareItemClick;

    private HotShareItemClick mHotShareItemClick;

    /**
     * Inflated on the first setData and reused for every later video.
     */
    private View view;

    /**
     * When 1, the bottom row gains the collect and save-to-album entries, and reply 51 builds the
     * link with the fixed share page format unless isAdvertise is set.
     */
    private int type;

    /**
     * Top-row labels. Each label is also the key that onClickType compares against, so a label
     * must be changed in both places at once.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Bottom-row labels, keyed to onClickType in the same way as list.
     */
    private List<String> listBottom = new ArrayList<>();

    /**
     * Bean from reply 9. The save-to-album action hands it to the download service for videos the
     * user does not own. It stays null until that reply arrives.
     */
    private BaseVideoBean videoBean9;

    private boolean isAdvertise=false;

    /**
     * Only "1" opens the full menu in isVISIBLE. With any other value the owner gets three bottom
     * entries and everyone else gets none.
     */
    private String checkStatus="";

    /**
     * Applies ImmersionBar to this dialog with the navigation bar disabled. isAdvertise stays
     * false, so type alone decides the link format.
     */
    public IndexShareDialog(Activity activity, int type) {
        super(activity, R.style.push_animation_dialog_style);
        ImmersionBar.with(activity, this).navigationBarEnable(false).init();
        mActivity = activity;
        this.type = type;
    }

    /**
     * Same as the two-argument constructor. Setting isAdvertise to true forces the prefix-based
     * link format even when type is 1.
     */
    public IndexShareDialog(Activity activity, int type,boolean isAdvertise) {
        super(activity, R.style.push_animation_dialog_style);
        ImmersionBar.with(activity, this).navigationBarEnable(false).init();
        mActivity = activity;
        this.type = type;
        this.isAdvertise = isAdvertise;
    }

    /**
     * Must run before show, and again for each new video. Resetting mUrl, videoBean9 and
     * stateDownLoad keeps a link or download decision from the previous video from being used for
     * this one. The two presenter requests at the end then refill them through handleMessage.
     */
    public void setData(BaseVideoBean bean, OnDownLoadListener downLoadListener) {
        this.videoBean = bean;
        mTitle = bean.getTitle();
        mId = bean.getId();
        mVideoName = bean.getTitle();
        mUserId = bean.getUserId();
        userName = bean.getNickname();
        checkStatus = bean.getCheckStatus();
        mCollect = VideoUtil.StringToNum(bean.getIsCollect());
        releaseStatus = bean.getReleaseStatus();
        mUrl = null;
        videoBean9 = null;
        stateDownLoad = 0;
        // The content view is inflated only once for the dialog's lifetime. initView still runs on
        // every call, so the rows are rebuilt for the new bean.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_index_share, null);
            setContentView(view);
        }
        initView(view);
        // The link is requested up front so that mUrl is usually ready before the user taps a
        // share target.
        getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
        getPresenter().getAllowDowloadState(Message.obtain(this, "msg"), bean);
    }

    /**
     * Binds the cancel text and the background view to onClick, where both only dismiss, then
     * rebuilds the rows.
     */
    private void initView(View view) {
        tv_cancel = view.findViewById(R.id.tv_cancel);
        back_view = view.findViewById(R.id.back_view);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        recycler_view_bottom = view.findViewById(R.id.recycler_view_bottom);
        tv_cancel.setOnClickListener(this);
        back_view.setOnClickListener(this);
        isVISIBLE();
    }

    /**
     * Rebuilds both rows from scratch out of checkStatus, releaseStatus, ownership, type and
     * mCollect. Example: checkStatus "1", releaseStatus "0", viewer is the owner, lockStatus "0",
     * packageCheckStatus "1" with totalSun equal to receiveNum, isTop "0", type 1 and mCollect 0.
     * The top row then holds the private-letter entry and four external targets. The bottom row
     * holds 红包热门, 置顶, 权限设置, 删除, 复制链接, 收藏 and 保存相册.
     */
    private void isVISIBLE() {
        list.clear();
        listBottom.clear();
        if ("1".equals(checkStatus)) {
            if (releaseStatus != null) {
                // Only a public video gets the private-letter entry and the four external share
                // entries in the top row. With releaseStatus "1", the owner gets just a
                // private-letter entry in the bottom row.
                if (releaseStatus.equals("0")) {
                    list.add("私信好友");
                    list.add("微信");
                    list.add("朋友圈");
                    list.add("QQ");
                    list.add("QQ空间");
                } else if (releaseStatus.equals("1") && TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), mUserId)) {
                    listBottom.add("私信好友");
                }
                // Owners get a promotion entry, a pin toggle labelled by isTop, visibility
                // settings and delete. Everyone else gets a report entry instead.
                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), mUserId)) {//本人
                    if (null != videoBean) {
                        if (releaseStatus.equals("0") && videoBean.getLockStatus().equals("0")) {
                            // packageCheckStatus "0" shows 热推中. "1" shows 红包热门 only when
                            // getTotalSun equals getReceiveNum, and 热推中 otherwise. Any other
                            // value, including null, shows 红包热门.
                            if ("0".equals(videoBean.getPackageCheckStatus())) {
                                listBottom.add("热推中");
                            } else if ("1".equals(videoBean.getPackageCheckStatus())) {
                                if (videoBean.getTotalSun().equals(videoBean.getReceiveNum())) {
                                    listBottom.add("红包热门");
                                } else {
                                    listBottom.add("热推中");
                                }
                            } else {
                                listBottom.add("红包热门");
                            }
                        }
                    }
                    if (videoBean.getIsTop().equals("0")) {
                        listBottom.add("置顶");
                    } else {
                        listBottom.add("取消置顶");
                    }
                    listBottom.add("权限设置");
                    listBottom.add("删除");
                } else {
                    listBottom.add("举报");
                }
                // Copy link needs a public video, just like the top-row share targets.
                if (releaseStatus.equals("0")) {
                    listBottom.add("复制链接");
                }
                if (type == 1) {
                    if (mCollect == 0) {
                        listBottom.add("收藏");

                    } else {
                        listBottom.add("已收藏");

                    }
                    listBottom.add("保存相册");
                }
            }
        } else {
            // Without checkStatus "1", only the owner sees entries, and the top row stays empty.
            if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), mUserId)) {
                listBottom.add("权限设置");
                listBottom.add("保存相册");
                listBottom.add("删除");
            }
        }
        // Fresh adapters are built on every call. MyUtils.getDialogIcon receives the same label
        // list, and both adapters report taps to onClickType.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mShareDialogAdapter = new ShareDialogAdapter(mActivity, list, MyUtils.getDialogIcon(list));
        mShareDialogAdapter.setItemOnClick(this);
        mRecyclerView.setAdapter(mShareDialogAdapter);

        recycler_view_bottom.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mShareDialogAdapterBottom = new ShareDialogAdapter(mActivity, listBottom, MyUtils.getDialogIcon(listBottom));
        mShareDialogAdapterBottom.setItemOnClick(this);
        recycler_view_bottom.setAdapter(mShareDialogAdapterBottom);

    }

    /**
     * Lazily creates the presenter from the app component. dismiss destroys it and sets it to
     * null, so the next call after a dismissal builds a new one.
     */
    private VideoSharePresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new VideoSharePresenter(ArtUtils.obtainAppComponentFromContext(mActivity));
        }
        return mPresenter;
    }

    //底部图标点击事件
    @Override
    public void onClickType(String type) {
        // A tap for which CheckUtils.isFastClick returns false is dropped before any other check.
        if (!CheckUtils.isFastClick()) {
            return;
        }

        if (null == type) {
            return;
        }
        // Offline taps end here with a toast. The dialog stays open because the delayed dismiss at
        // the end is never reached.
        if (!NetWorkUtils.isNetWorkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络跑丢了", Toast.LENGTH_SHORT).show();
            return;
        }

        // Opens the private-letter screen with the bean. The share is reported through
        // setCollectNum right away, since no share SDK callback fires on this path.
        if (type.equals("私信好友")) {
            Intent intent = new Intent(mActivity, PersonalLetterActivity.class);
            if (videoBean != null) {
                intent.putExtra("videoBean", videoBean);
            }
            mActivity.startActivity(intent);
            setCollectNum();
        }  else if (type.equals("微信")) {
            // Each external target first checks that its client app is installed, then needs mUrl.
            // If the link is still missing, it requests it again and reports failure, so a second
            // tap after reply 51 succeeds.
            if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                return;
            }
            if (TextUtils.isEmpty(mUrl)) {
                getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
                ToastUtil.showToast(mActivity, "分享失败，请稍后重试");
                return;
            }
            shareUrl(SHARE_MEDIA.WEIXIN);
        } else if (type.equals("朋友圈")) {
            if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                return;
            }
            if (TextUtils.isEmpty(mUrl)) {
                getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
                ToastUtil.showToast(mActivity, "分享失败，请稍后重试");
                return;
            }
            shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (type.equals("QQ")) {
            if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                return;
            }
            if (TextUtils.isEmpty(mUrl)) {
                getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
                ToastUtil.showToast(mActivity, "分享失败，请稍后重试");
                return;
            }
            shareUrl(SHARE_MEDIA.QQ);
        } else if (type.equals("QQ空间")) {
            if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                return;
            }
            if (TextUtils.isEmpty(mUrl)) {
                getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
                ToastUtil.showToast(mActivity, "分享失败，请稍后重试");
                return;
            }
            shareUrl(SHARE_MEDIA.QZONE);
        } else if (type.equals("举报")) {
            // Reports a share first, then refuses self-reports. Otherwise it opens the report list
            // for mId.
            setCollectNum();
            if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), mUserId)) {
                ToastUtils.showShort(getContext(), "不能举报自己！");
                IndexShareDialog.this.dismiss();
                return;
            }
            Intent intent = new Intent(mActivity, ReportListActivity.class);
            intent.putExtra("videoId", mId);
            mActivity.startActivity(intent);
        } else if (type.equals("复制链接")) {
            // Copy needs mUrl just like the share targets. The clipboard text wraps mVideoName and
            // mUrl in fixed promotional text.
            if (TextUtils.isEmpty(mUrl)) {
                getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
                ToastUtil.showToast(mActivity, "复制失败，请稍后重试");
                return;
            }
            setCollectNum();
            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(" #闪米与您分享，不再孤芳自赏，#" + mVideoName + " " + mUrl + " 复制此链接，打开【闪米APP】，直接观看！");
            ToastUtils.showShort(getContext(), "复制成功");
        } else if (type.equals("保存相册")) {
            // Owners download their own bean directly, and a lockStatus of "1" blocks everyone
            // else. Otherwise the download uses videoBean9 from reply 9, and it is refused when
            // reply 10 has set stateDownLoad.
            setCollectNum();
            if (TextUtils.equals(videoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                needPermission(videoBean);
            } else if (TextUtils.equals(videoBean.getLockStatus(), "1")) {
                ToastUtils.showShort(getContext(), "作者未开放下载权限");
            } else {

                // stateDownLoad becomes 1 only on reply 10 and is reset by setData.
                if (stateDownLoad == 1) {
                    ToastUtils.showShort(getContext(), "该用户视频不允许下载");
                } else {
                    if (videoBean9 != null) {
                        // Posts a progress event of (0, 1) before asking for storage permission.
                        // Reply 10 posts (0, 0) instead.
                        EventBus.getDefault().post(new DownLoadProgressEvent(0,1));
                        needPermission(videoBean9);
                    } else {
                        ToastUtils.showShort(getContext(), "网络不佳，请稍后重试");
                    }
                }

                // For non-owners the dialog closes at once, without waiting for the delayed
                // dismissal below.
                IndexShareDialog.this.dismiss();
            }
        } else if (type.equals("收藏")) {
            // Both collect labels go through enshrine, which picks collect or uncollect from
            // mCollect rather than from the label.
            setCollectNum();
            enshrine();
        } else if (type.equals("已收藏")) {
            setCollectNum();
            enshrine();
        } else if (type.equals("不感兴趣")) {
            ToastUtil.showToast(mActivity, "操作成功，我们将减少此类内容推荐");
        } else if (type.equals("红包热门")) {
            if (mHotShareItemClick != null) {
                mHotShareItemClick.setHot();
            }
        } else if (type.equals("置顶")) {
            // Pin and unpin send the same request. Reply 30 then flips isTop locally to match.
            if (mShareItemClick != null) {
                mShareItemClick.setShareNum();
            }
            updateVideoTop();
        } else if (type.equals("取消置顶")) {
            if (mShareItemClick != null) {
                mShareItemClick.setShareNum();
            }
            updateVideoTop();
        } else if (type.equals("权限设置")) {
            // The dialog is dismissed before the popup opens, so the popup's requests use a newly
            // created presenter.
            if (mShareItemClick != null) {
                mShareItemClick.setShareNum();
            }
            dismiss();
            if (null != videoBean) {
                showJurisdictionPopWindow();
            }
        } else if (type.equals("删除")) {
            // Deletion goes through a confirmation dialog, and the request is sent only on
            // confirm.
            showClearMessagePopWindow();
        }

        // Every tap that got past the early returns closes the dialog 500 ms later, which also
        // destroys the presenter. The Handler is created once and reused.
        if (handler == null) {
            handler = new Handler();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();

            }
        }, 500);

    }

    /**
     * The request carries only the video id. Reply 30 then toggles the local isTop.
     */
    private void updateVideoTop() {
        if (null != videoBean) {
            getPresenter().updateVideoTop(Message.obtain(this, "msg"), videoBean.getId());
        }
    }

    /**
     * Reports a share of this video through the presenter's shareVideo request. It reads videoBean
     * directly, so setData must have run first.
     */
    private void setCollectNum() {
        getPresenter().shareVideo(Message.obtain(this, "msg"), videoBean.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }

    }

    /**
     * Destroys the presenter on every dismissal, including the delayed one scheduled by
     * onClickType. Later requests get a fresh presenter through getPresenter.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }


    /**
     * Builds a web card from mUrl and shares it to the given platform. The title is the nickname,
     * the thumbnail is imagePath or the bundled icon, and the description is mTitle or a default
     * phrase. The caller must make sure mUrl is set, as onClickType does.
     */
    public void shareUrl(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(mUrl);
        if (TextUtils.isEmpty(userName)) {
            web.setTitle("");//标题
        } else {
            web.setTitle(userName);//标题
        }
        if (TextUtils.isEmpty(imagePath)) {
            web.setThumb(new UMImage(mActivity, R.mipmap.icon_fenxiang));  //缩略图
        } else {
            web.setThumb(new UMImage(mActivity, imagePath));  //缩略图
        }
        if (TextUtils.isEmpty(mTitle)) {
            web.setDescription("一种开始 一种继续");//描述
        } else {
            web.setDescription(mTitle);//描述
        }
        // shareListener reports the share when it starts and shows a toast with the outcome.
        new ShareAction(mActivity)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(shareListener).share();
    }

    /**
     * The platform last passed to shareUrls. It is cleared once used.
     */
    private SHARE_MEDIA share_media;

    /**
     * If the link is not ready, only the platform is stored and the link is requested;
     * handleMessage shares once reply 51 arrives. Otherwise it shares at once.
     */
    public void shareUrls(SHARE_MEDIA share_media){
        this.share_media = share_media;
        if (TextUtils.isEmpty(mUrl)) {
            getPresenter().getSeckretUrl(Message.obtain(this, "msg"), mId, mUserId);
        } else {
            shareUrlForNewWork();
        }
    }


    /**
     * Builds the same card as shareUrl, but takes the platform from share_media.
     */
    public void shareUrlForNewWork() {
        UMWeb web = new UMWeb(mUrl);
        if (TextUtils.isEmpty(userName)) {
            web.setTitle("");//标题
        } else {
            web.setTitle(userName);//标题
        }
        if (TextUtils.isEmpty(imagePath)) {
            web.setThumb(new UMImage(mActivity, R.mipmap.icon_fenxiang));  //缩略图
        } else {
            web.setThumb(new UMImage(mActivity, imagePath));  //缩略图
        }
        if (TextUtils.isEmpty(mTitle)) {
            web.setDescription("一种开始 一种继续");//描述
        } else {
            web.setDescription(mTitle);//描述
        }
        new ShareAction(mActivity)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
        share_media = null;
    }

    /**
     * Used by both share methods. The share count is reported in onStart, before the platform
     * reports success, error or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            setCollectNum();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.showShort(mActivity, "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(mActivity, "分享出错");
            Log.e("分享", String.valueOf(t.getMessage()));

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(mActivity, "分享取消");

        }
    };

    /**
     * Path or address passed to UMImage for the thumbnail. If it is empty or never set, the
     * bundled icon is used.
     */
    public void setShareImage(String url) {
        imagePath = url;
    }

    /**
     * 检查读写权限
     */
    private void needPermission(BaseVideoBean videoBean) {
        // The parameter shadows the videoBean field, so the bean passed in (the owner's own or
        // videoBean9) is the one sent to DownLoadVideoService under the "bean" extra.
        // RxPermissions emits one Boolean that is true only when both storage permissions are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(mActivity, DownLoadVideoService.class);
                            intent.putExtra("bean",videoBean);
                            mActivity.startService(intent);
                        } else {
                            ToastUtils.showShort(mActivity, "请到权限设置中心打开读取文件权限");
                        }
                    }
                });
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mActivity);
    }

    @Override
    public void hideLoading() {
        // Cancels both loading dialog helpers, whichever one a request showed.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(mActivity, message);
    }

    private int stateDownLoad;

    /**
     * Runs for every presenter reply and closes the loading dialog first, whatever the code. Codes
     * not listed here do nothing else.
     */
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        LoadingDialogUtil.cancel();
        switch (message.what) {
            case 51:
                SeckretBean secretbean = (SeckretBean) message.obj;
                // A type-1 dialog that is not an advertisement uses a fixed share page address.
                // Every other case builds the link from Api.getShareUrlPre(). Both append the user
                // id and video id carried by the reply.
                if (type==1&&!isAdvertise) {
                    mUrl= "http://share.example/#/shareVideo?uid=" + secretbean.getUserId() + "&vid=" + secretbean.getVideoId();
                }else{
                    mUrl=Api.getShareUrlPre()+"/shanmishare/?uid=" + secretbean.getUserId() + "&vid=" + secretbean.getVideoId();
                }

                ShanLogUtil.e("URL==" + mUrl);
                // share_media is cleared after each share, so only a reply requested by shareUrls
                // starts a share on that platform.
                if (share_media != null) {
                    shareUrlForNewWork();
                }
                break;
            case 10:
                // Remembered so that the save action shows a refusal instead of downloading.
                stateDownLoad = 1;
                EventBus.getDefault().post(new DownLoadProgressEvent(0,0));
                break;
            case 9:
                // Holds the downloadable bean for the save action. If this reply never comes, it
                // stays null and the save action asks the user to retry.
                videoBean9 = (BaseVideoBean) message.obj;
                break;
            case 20:
                // Collect and uncollect replies update mCollect and the bean, then post the bean
                // in a VideoEvent with index -1 so subscribers receive the changed state.
                ToastUtils.showLong(mActivity, "收藏成功");
                mCollect = 1;
                videoBean.setIsCollect("" + mCollect);
                EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                break;
            case 21:
                ToastUtils.showLong(mActivity, "取消收藏");
                mCollect = 0;
                videoBean.setIsCollect("" + mCollect);
                EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                break;
            case 30:
                // Toggles isTop locally, then posts the "toRefresh" tagged event and the updated
                // bean.
                if (null != videoBean) {
                    if (videoBean.getIsTop().equals("0")) {
                        videoBean.setIsTop("1");
                        ToastUtils.showLong(mActivity, "置顶成功");

                    } else {
                        videoBean.setIsTop("0");
                        ToastUtils.showLong(mActivity, "取消置顶成功");

                    }
                }
                EventBus.getDefault().post("", "toRefresh");
                EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                break;
            // After a deletion, a VideoDetailActivity or SuperVideoActivity host is finished. Any
            // other host only gets the refresh event.
            case 3000:
                ToastUtils.showLong(mActivity, "删除成功");
                EventBus.getDefault().post("", "toRefresh");
                if (mActivity instanceof VideoDetailActivity || mActivity instanceof SuperVideoActivity) {
                    mActivity.finish();
                }
                break;
            case 40:
                // Visibility change confirmed: closes the popup captured in getChildView before
                // the refresh event.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                ToastUtils.showLong(mActivity, "权限设置成功");
                EventBus.getDefault().post("", "toRefresh");
                break;
        }
    }


    /**
     * 收藏
     */
    private void enshrine() {
        // Chooses by mCollect: 0 sends collect and anything else sends uncollect. The listener is
        // told the intended state immediately, before the reply arrives.
        if (mCollect == 0) {//未收藏
            getPresenter().collect(Message.obtain(this, "msg"), mId);
            if (onShareCollectLisener != null) {
                onShareCollectLisener.shareCollect(true);
            }
        } else {
            getPresenter().unCollect(Message.obtain(this, "msg"), mId);
            if (onShareCollectLisener != null) {
                onShareCollectLisener.shareCollect(false);
            }
        }
    }


    /**
     * Shows the visibility popup at the bottom of the activity window with a dimmed background.
     * CommonPopWindow then calls getChildView with this layout to wire up its rows.
     */
    private void showJurisdictionPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_jurisdiction)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Holds the last confirmation dialog built by showClearMessagePopWindow.
     */
    private Dialog dialog;

    private void showClearMessagePopWindow() {
        if (videoBean == null) {
            ToastUtil.showToast(mActivity, "删除视频失败，请稍后重试");
            return;
        }
        // A non-empty getRemainSun that parses above zero, such as "12.5", adds a note that the
        // remaining balance is not refunded. "0" or an empty value gives the short message. The
        // confirm button behaves the same in both branches.
        if (!TextUtils.isEmpty(videoBean.getRemainSun()) && Double.valueOf(videoBean.getRemainSun()) > 0) {
            dialog = EasyCommonDialog.getInstance(mActivity)
                    .title("是否删除此视频？")
                    .setMessage("删除后不可恢复，剩余阳光值不退回", Color.parseColor("#A3A3A3"))
                    .positiveTextColor(Color.parseColor("#FF9F00"))
                    .touchCancel(false)
                    .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View editText) {
                            if (mShareItemClick != null) {
                                mShareItemClick.setShareNum();

                            }
                            getPresenter().deleteVideo(Message.obtain(IndexShareDialog.this, "msg"), videoBean.getId());
                            return false;
                        }
                    })
                    .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                        @Override
                        public boolean onNegativeEvent(Dialog dialog, View editText) {
                            //什么都不做
                            return false;
                        }
                    })
                    .create();
            dialog.show();
        } else {
            dialog = EasyCommonDialog.getInstance(mActivity)
                    .title("是否删除此视频？")
                    .setMessage("删除后不可恢复", Color.parseColor("#A3A3A3"))
                    .positiveTextColor(Color.parseColor("#FF9F00"))
                    .touchCancel(false)
                    .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View editText) {
                            if (mShareItemClick != null) {
                                mShareItemClick.setShareNum();

                            }
                            getPresenter().deleteVideo(Message.obtain(IndexShareDialog.this, "msg"), videoBean.getId());
                            return false;
                        }
                    })
                    .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                        @Override
                        public boolean onNegativeEvent(Dialog dialog, View editText) {
                            //什么都不做
                            return false;
                        }
                    })
                    .create();
            dialog.show();
        }


    }

    /**
     * Only the visibility layout is handled. The first checkmark follows the bean's releaseStatus;
     * a null status leaves the layout's default visibility unchanged.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.dialog_jurisdiction:
                popupWindow = mPopupWindow;
                View lt_open = view.findViewById(R.id.lt_open);
                View lt_friend = view.findViewById(R.id.lt_friend);
                View lt_private = view.findViewById(R.id.lt_private);
                ImageView iv_open = view.findViewById(R.id.iv_open);
                ImageView iv_friend = view.findViewById(R.id.iv_friend);
                ImageView iv_private = view.findViewById(R.id.iv_private);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                if (videoBean.getReleaseStatus() != null) {
                    if (videoBean.getReleaseStatus().equals("0")) {
                        iv_open.setVisibility(View.VISIBLE);
                        iv_friend.setVisibility(View.GONE);
                        iv_private.setVisibility(View.GONE);
                    } else if (videoBean.getReleaseStatus().equals("1")) {
                        iv_friend.setVisibility(View.VISIBLE);
                        iv_open.setVisibility(View.GONE);
                        iv_private.setVisibility(View.GONE);
                    } else {
                        iv_private.setVisibility(View.VISIBLE);
                        iv_friend.setVisibility(View.GONE);
                        iv_open.setVisibility(View.GONE);
                    }
                }
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mPopupWindow) {
                            mPopupWindow.dismiss();
                        }
                    }
                });

                // Each row moves the checkmark and sends the update immediately, with no separate
                // confirm step. The popup stays open until reply 40 or cancel.
                lt_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_open.setVisibility(View.VISIBLE);
                        iv_friend.setVisibility(View.GONE);
                        iv_private.setVisibility(View.GONE);
                        releaseStatus = "0";
                        setUpdateReleaseStatus(releaseStatus);

                    }
                });
                lt_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_friend.setVisibility(View.VISIBLE);
                        iv_open.setVisibility(View.GONE);
                        iv_private.setVisibility(View.GONE);
                        releaseStatus = "1";
                        setUpdateReleaseStatus(releaseStatus);
                    }
                });
                lt_private.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_private.setVisibility(View.VISIBLE);
                        iv_friend.setVisibility(View.GONE);
                        iv_open.setVisibility(View.GONE);
                        releaseStatus = "2";
                        setUpdateReleaseStatus(releaseStatus);

                    }
                });
                break;
        }
    }

    /**
     * 修改视频属性
     */
    private void setUpdateReleaseStatus(String releaseStatus) {
        // The bean is changed before the request is sent, so it shows the new status before reply
        // 40 confirms it.
        if (videoBean != null) {
            videoBean.setReleaseStatus(releaseStatus);
            getPresenter().updateReleaseStatus(Message.obtain(this, "msg"), videoBean.getId(), releaseStatus);
        }
    }

    /*下载视频监听事件*/
    public interface OnDownLoadListener {

        //下载视频
        void onDownLoadEvent(BaseVideoBean bean);
    }

    /**
     * setShareNum is called before pin, unpin, visibility settings and a confirmed delete.
     */
    public void setShareItemClick(ShareItemClick shareItemClick) {
        mShareItemClick = shareItemClick;
    }

    public interface ShareItemClick {

        void setShareNum();
    }

    public void isGoneCollect_ll() {
    }

    public void isSaveAlbum_ll() {
    }

    /**
     * Receives true when a collect request is sent and false when an uncollect request is sent.
     */
    public void setOnShareCollectLisener(OnShareCollectLisener onShareCollectLisener) {
        this.onShareCollectLisener = onShareCollectLisener;
    }

    public interface OnShareCollectLisener {
        void shareCollect(boolean isAdd);
    }

    /**
     * setHot runs when the 红包热门 entry is tapped. Apart from the delayed dismissal, the dialog does
     * nothing else for that entry.
     */
    public void setHotShareItemClick(HotShareItemClick hotShareItemClick) {
        mHotShareItemClick = hotShareItemClick;
    }

    public interface HotShareItemClick {

        void setHot();
    }

}
