/*
 * Shows a bottom share sheet for one video. setData copies the video's fields, inflates and wires
 * the layout, shows a loading indicator and asks the presenter for the share-link data. Replies
 * from the presenter come back to handleMessage as numeric codes: 51 builds mUrl, 20 and 21 flip
 * the collect state and post a VideoEvent, and 9 starts the permission-gated download. onClick
 * routes each tap to sharing through ShareAction, copying to the clipboard, collecting, reporting,
 * downloading or opening another screen. Sharing and copying need mUrl, so they fail with a toast
 * until the 51 reply has arrived.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.service.DownLoadVideoService;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.presenter.VideoSharePresenter;
import com.bf.shanmi.mvp.ui.activity.FlowActivity;
import com.bf.shanmi.mvp.ui.activity.ReportListActivity;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * Acts as its own IView so presenter replies reach handleMessage, and as the single click listener
 * for every item wired in initListener.
 */
public class ShareIndexDialog extends Dialog implements Serializable, View.OnClickListener, IView {

    private Activity mActivity;

    private LinearLayout wechat_ll;
    private LinearLayout circle_friends_ll;
    private LinearLayout qq_ll;
    private LinearLayout interspace_ll;
    private LinearLayout cancel_ll;
    private View back_view;
    private LinearLayout collect_ll;
    private LinearLayout inform_ll;
    private LinearLayout copy_ll;
    private LinearLayout qr_code_ll;
    private LinearLayout tui_ll;
    private String mTitle = "";
    private String mId;
    private LinearLayout View4, View3, View2, View1, Share;
    private TextView collect_tv;
    private ImageView img_collect;

    private String addressUrl;
    private String mHead;
    private String mUserName;
    private String mVideoName;
    private String mUserId;

    private VideoSharePresenter mPresenter;

    /**
     * The ImmersionBar setup is bound to this dialog and leaves the navigation bar alone.
     * mActivity is later used for inflation, toasts, starting screens and building the presenter.
     */
    public ShareIndexDialog(@NonNull Activity context) {
        super(context, R.style.push_animation_dialog_style);
        //沉浸式状态栏
        ImmersionBar.with(context, this)
                .navigationBarEnable(false)
                .init();
        mActivity = context;

    }


    /**
     * Taken from the bean in setData, then updated when a collect reply (20 or 21) arrives in
     * handleMessage.
     */
    private int mCollect;//0取消收藏，1收藏
    private BaseVideoBean videoBean;
    private IndexShareDialog.OnDownLoadListener onDownLoadListener;

    /**
     * This is the only place the layout is inflated and the view fields are found, so onClick and
     * handleMessage depend on it having run first. Each call builds a fresh view and requests the
     * link data again. An isCollect value of "1" maps to 1, and any other value, including null,
     * maps to 0.
     */
    public void setData(BaseVideoBean itemBean, IndexShareDialog.OnDownLoadListener onDownLoadListener) {
        this.videoBean = itemBean;
        this.onDownLoadListener = onDownLoadListener;
        mTitle = itemBean.getTitle();
        mId = itemBean.getId();
        addressUrl = itemBean.getPlayUrl();
        mHead = itemBean.getAvatar();
        mUserName = itemBean.getNickname();
        mVideoName = itemBean.getTitle();
        mUserId = itemBean.getUserId();
        mCollect = TextUtils.equals(itemBean.getIsCollect(), "1") ? 1 : 0;

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_index, null);
        initView(view);
        initListener();
        if (mCollect == 0) {
            collect_tv.setText("收藏");
            img_collect.setImageResource(R.drawable.ico_collect);
        } else {
            collect_tv.setText("已收藏");
            img_collect.setImageResource(R.drawable.ico_collecting);
        }
        // The loading dialog shown here is cancelled in handleMessage or showMessage once the
        // presenter answers.
        LoadingDialogUtil.show(mActivity);
        getPresenter().getSeckretUrl(Message.obtain(this,"msg"), mId, mUserId);
        setContentView(view);
    }

    /**
     * Every lookup must happen before isVISIBLE runs, because that method touches Share and View1
     * to View4.
     */
    private void initView(View view) {
        wechat_ll = view.findViewById(R.id.wechat_ll);
        circle_friends_ll = view.findViewById(R.id.circle_friends_ll);
        qq_ll = view.findViewById(R.id.qq_ll);
        interspace_ll = view.findViewById(R.id.interspace_ll);
        cancel_ll = view.findViewById(R.id.cancel_ll);
        back_view = view.findViewById(R.id.back_view);
        collect_ll = view.findViewById(R.id.collect_ll);
        collect_tv = view.findViewById(R.id.collect_tv);
        inform_ll = view.findViewById(R.id.inform_ll);
        back_view = view.findViewById(R.id.back_view);
        img_collect = view.findViewById(R.id.img_collect);
        copy_ll = view.findViewById(R.id.copy_ll);
        qr_code_ll = view.findViewById(R.id.qr_code_ll);
        tui_ll = view.findViewById(R.id.tui_ll);

        Share = view.findViewById(R.id.ll_share);
        View1 = view.findViewById(R.id.view1);
        View2 = view.findViewById(R.id.view2);
        View3 = view.findViewById(R.id.view3);
        View4 = view.findViewById(R.id.view4);

        // Registers a close callback on ReportListActivity, so closing the report screen also
        // dismisses this dialog.
        ReportListActivity.setOnCloseListener(new ReportListActivity.onCloseListeners() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        isVISIBLE();
        setEveryItemHeight();
    }

    /**
     * Despite the method name, this sets the width of each of the nine items to a quarter of the
     * screen width. For example, a 1080 px screen gives 270 px, and integer division drops any
     * remainder, so 1081 px also gives 270.
     */
    private void setEveryItemHeight() {
        LinearLayout.LayoutParams wechat_llParams = (LinearLayout.LayoutParams) wechat_ll.getLayoutParams();
        wechat_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        wechat_ll.setLayoutParams(wechat_llParams);

        LinearLayout.LayoutParams circle_friends_llParams = (LinearLayout.LayoutParams) circle_friends_ll.getLayoutParams();
        circle_friends_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        circle_friends_ll.setLayoutParams(circle_friends_llParams);

        LinearLayout.LayoutParams qq_llParams = (LinearLayout.LayoutParams) qq_ll.getLayoutParams();
        qq_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        qq_ll.setLayoutParams(qq_llParams);

        LinearLayout.LayoutParams interspace_llParams = (LinearLayout.LayoutParams) interspace_ll.getLayoutParams();
        interspace_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        interspace_ll.setLayoutParams(interspace_llParams);

        LinearLayout.LayoutParams inform_llParams = (LinearLayout.LayoutParams) inform_ll.getLayoutParams();
        inform_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        inform_ll.setLayoutParams(inform_llParams);

        LinearLayout.LayoutParams copy_llParams = (LinearLayout.LayoutParams) copy_ll.getLayoutParams();
        copy_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        copy_ll.setLayoutParams(copy_llParams);

        LinearLayout.LayoutParams qr_code_llParams = (LinearLayout.LayoutParams) qr_code_ll.getLayoutParams();
        qr_code_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        qr_code_ll.setLayoutParams(qr_code_llParams);

        LinearLayout.LayoutParams collect_llParams = (LinearLayout.LayoutParams) collect_ll.getLayoutParams();
        collect_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        collect_ll.setLayoutParams(collect_llParams);

        LinearLayout.LayoutParams tui_llParams = (LinearLayout.LayoutParams) tui_ll.getLayoutParams();
        tui_llParams.width = ShanCommonUtil.getScreenWidth() / 4;
        tui_ll.setLayoutParams(tui_llParams);
    }

    /**
     * Chooses which share targets appear, based on the installed clients. If neither WeChat nor
     * QQ is installed, the whole ll_share row is hidden. View1 to View4 are shown in the place
     * of hidden targets.
     */
    private void isVISIBLE() {
        // The QQ and QQ-zone items are toggled as one pair, and the WeChat and Moments items as
        // another, so a client's two targets are never split.
        if (KasumiUtils.isWeixinAvilible(mActivity) || KasumiUtils.isQQClientAvailable(mActivity)) {
            if (KasumiUtils.isQQClientAvailable(mActivity)) {
                qq_ll.setVisibility(View.VISIBLE);
                interspace_ll.setVisibility(View.VISIBLE);
                View3.setVisibility(View.GONE);
                View4.setVisibility(View.GONE);
            } else {
                qq_ll.setVisibility(View.GONE);
                interspace_ll.setVisibility(View.GONE);
                View3.setVisibility(View.VISIBLE);
                View4.setVisibility(View.VISIBLE);
            }
            if (KasumiUtils.isWeixinAvilible(mActivity)) {
                wechat_ll.setVisibility(View.VISIBLE);
                circle_friends_ll.setVisibility(View.VISIBLE);
                View1.setVisibility(View.GONE);
                View2.setVisibility(View.GONE);

            } else {
                wechat_ll.setVisibility(View.GONE);
                circle_friends_ll.setVisibility(View.GONE);
                View1.setVisibility(View.VISIBLE);
                View2.setVisibility(View.VISIBLE);

            }
        } else {
            // When neither client is present, the whole row goes and the placeholder views are
            // left as the layout set them.
            Share.setVisibility(View.GONE);

        }
    }

    private void initListener() {
        wechat_ll.setOnClickListener(this);
        circle_friends_ll.setOnClickListener(this);
        qq_ll.setOnClickListener(this);
        interspace_ll.setOnClickListener(this);
        cancel_ll.setOnClickListener(this);
        back_view.setOnClickListener(this);
        collect_ll.setOnClickListener(this);
        inform_ll.setOnClickListener(this);
        copy_ll.setOnClickListener(this);
        qr_code_ll.setOnClickListener(this);
        tui_ll.setOnClickListener(this);
    }

    /**
     * The presenter is created on first use from the app component reached through the activity,
     * then reused for every later request.
     */
    private VideoSharePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VideoSharePresenter(ArtUtils.obtainAppComponentFromContext(mActivity));
        }
        return mPresenter;
    }

    /**
     * Every branch except tui_ll dismisses the dialog. The report branch dismisses only when it
     * actually opens the report screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_ll://微信好友
                shareUrl(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.circle_friends_ll://微信朋友圈
                shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.qq_ll://QQ
                shareUrl(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.interspace_ll://QQ空间
                shareUrl(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            case R.id.cancel_ll:
                dismiss();
                break;
            case R.id.collect_ll:
                // enshrine only sends the request. The result arrives in handleMessage after the
                // dismiss, where the label and icon are still updated on the hidden view.
                enshrine();
                dismiss();
                break;
            case R.id.back_view:
                dismiss();
                break;
            case R.id.copy_ll: {//复制链接
                // mUrl stays null until the presenter's 51 reply, so tapping copy before then
                // shows a failure toast instead.
                if (TextUtils.isEmpty(mUrl)) {
                    ShanToastUtil.TextToast(getContext(), "复制失败");
                    dismiss();
                    break;
                }
                ClipboardManager mClipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                mClipboard.setText(" #闪米与您分享，不再孤芳自赏，#" + mVideoName + " " + mUrl + " 复制此链接，打开【闪米APP】，直接观看！");
                ShanToastUtil.TextToast(getContext(), "复制成功");
                dismiss();
            }
            break;
            case R.id.inform_ll: {//举报
                // Reporting your own video is refused with a toast, and the dialog stays open.
                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), mUserId)) {
                    ShanToastUtil.TextToast(mActivity, "不能举报自己！");
                } else {
                    Intent intent = new Intent(mActivity, ReportListActivity.class);
                    intent.putExtra("videoId", mId);
                    mActivity.startActivity(intent);
                    dismiss();
                }
            }
            break;
            case R.id.qr_code_ll: {//下载视频
                // The video's owner downloads straight away. For anyone else, a lockStatus of "1"
                // blocks the download. Otherwise the presenter checks permission, and a 9 reply in
                // handleMessage starts the download.
                if (TextUtils.equals(videoBean.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    needPermission(videoBean);
                } else {
                    if (TextUtils.equals(videoBean.getLockStatus(), "1")) {
                        ShanToastUtil.TextToast(mActivity, "作者未开放下载权限");
                    } else {
                        getPresenter().getAllowDowloadState(Message.obtain(this, "msg"), videoBean);
                    }
                }
                dismiss();
            }
            break;
            // Opens FlowActivity and leaves the dialog showing.
            case R.id.tui_ll: {
                mActivity.startActivity(new Intent(mActivity, FlowActivity.class));
            }
            break;
        }
    }


    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // After a successful share, the dialog tells the presenter, parses the bean's
            // getCollectNum string, adds one, and stores it back. For example, "12" becomes "13".
            // A non-numeric or null value makes Integer.valueOf throw. It then posts a VideoEvent
            // with code -1 carrying the updated bean.
            getPresenter().shareVideo(Message.obtain(ShareIndexDialog.this, "msg"), videoBean.getId());
            int shareNum = Integer.valueOf(videoBean.getCollectNum()) + 1;
            videoBean.setCollectNum(shareNum + "");
            EventBus.getDefault().post(new VideoEvent(-1, videoBean));
            ShanToastUtil.TextToast(mActivity, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ShanToastUtil.TextToast(mActivity, "分享出错");
            // String.valueOf turns a null message into the text "null", so Log.e always receives a
            // string.
            Log.e("分享", String.valueOf(throwable.getMessage()));
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ShanToastUtil.TextToast(mActivity, "分享取消");
        }
    };

    /**
     * 分享链接
     */
    public void shareUrl(SHARE_MEDIA share_media) {
        // An empty or null title becomes a single space before it reaches UMWeb. Without mUrl the
        // share is abandoned with an error toast. Otherwise the outcome is reported through
        // shareListener.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = " ";
        }
        if (TextUtils.isEmpty(mUrl)) {
            ShanToastUtil.TextToast(mActivity, "分享出错");
            return;
        }
        // The shared card uses mUrl as its link, together with a bundled thumbnail and a fixed
        // description.
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(mTitle);//标题
        web.setThumb(new UMImage(mActivity, R.mipmap.icon_fenxiang));  //缩略图
        web.setDescription("一种开始 一种继续");//描述
        new ShareAction(mActivity)
                .withMedia(web)
                .setPlatform(share_media)//传入平台
                .setCallback(shareListener)//设置监听
                .share();
    }

    /**
     * 下载
     *
     * @param videoBean
     */
    private void needPermission(BaseVideoBean videoBean) {
        // Asks for both storage permissions at once. The Consumer gets true only when both are
        // granted, and only then is DownLoadVideoService started with the bean as the "bean"
        // extra. A refusal does nothing.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean o) throws Exception {
                        if (o) {
                            Intent intent = new Intent(mActivity, DownLoadVideoService.class);
                            intent.putExtra("bean", videoBean);
                            mActivity.startService(intent);
                        }
                    }
                });
    }


    /**
     * The link used by sharing and copying. It is null until handleMessage receives code 51, and
     * is replaced by each later 51 reply.
     */
    private String mUrl;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String s) {
        // Only cancels the loading dialog; the text passed in is never displayed.
        Preconditions.checkNotNull(s);
        LoadingDialogUtil.cancel();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Cancelled before the switch so any reply code, including ones not listed, ends the
        // loading indicator.
        LoadingDialogUtil.cancel();
        switch (message.what) {
            case 51://加密链接
                SeckretBean seckretBean = (SeckretBean) message.obj;
                // The link is built from the returned bean's user and video ids, passed as the uid
                // and vid query parameters.
                mUrl = "https://www.share-host.example/share/?uid="+ seckretBean.getUserId()+"&vid="+seckretBean.getVideoId();
                break;
            case 20://收藏成功
                collect_tv.setText("已收藏");
                img_collect.setImageResource(R.drawable.ico_collecting);
                ShanToastUtil.TextToast(mActivity, "收藏成功");
                mCollect = 1;
                // Writing "1" or "0" back into the bean and posting it keeps other holders of the
                // bean in step. mCollect also decides whether the next enshrine call collects or
                // uncollects.
                videoBean.setIsCollect(mCollect + "");
                EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                break;
            case 21://取消收藏成功
                collect_tv.setText("收藏");
                img_collect.setImageResource(R.drawable.ico_collect);
                ShanToastUtil.TextToast(mActivity, "取消收藏");
                mCollect = 0;
                videoBean.setIsCollect(mCollect + "");
                EventBus.getDefault().post(new VideoEvent(-1, videoBean));
                break;
            case 9://允许下载
                // Uses the bean carried in the message, which is the one passed to
                // getAllowDowloadState, rather than the videoBean field.
                needPermission((BaseVideoBean) message.obj);
                break;
            default:
                break;
        }
    }

    public interface OnDownLoadListener {
        void onDownLoadEvent(BaseVideoBean videoBean);
    }

    /**
     * A value of 0 sends collect and 1 sends uncollect. mCollect itself changes only when the 20
     * or 21 reply arrives.
     */
    private void enshrine() {
        if (mCollect == 0) {
            getPresenter().collect(Message.obtain(this, "msg"), mId);
        } else {
            getPresenter().unCollect(Message.obtain(this, "msg"), mId);
        }
    }
}
