/*
 * Shows a small co-host window while the host is pushing a stream, moving from a waiting card with
 * a countdown to either the guest's profile card or the guest's live video. loading stores the
 * guest entity, shows the avatar card and posts a message with code 1000 once a second.
 * setHandlerMessage counts that down and closes the window on expiry. start stores the pull URL,
 * picks the card or the video layout, starts a TXLivePlayer and cancels the countdown. stop is
 * reached from the close dialog, the timeout and onDestroyView, and it tears down the player, the
 * handler and the stored guest data; loading must come before start.
 */
package com.bf.shanmi.live.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.dialog.SuperLivePushLianMaiStopDialog;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.presenter.SuperLiveSmallPresenter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

/**
 * 用于推流时的连麦窗口
 */
public class SuperLivePushSmallFragment extends BaseFragment<SuperLiveSmallPresenter> implements IView {

    private RelativeLayout layoutRoot;
    private ConstraintLayout layoutVideo;
    private TXCloudVideoView videoView;
    private AVLoadingIndicatorView loadingView;
    private ImageView closeView;

    private ConstraintLayout layoutUser;
    private ImageView ivUserHead;
    private TextView tvUserName;
    private TextView tvUserState;

    private Activity oThis;
    /**
     * Posts the countdown ticks. stop sets it to null, so after a stop only loading recreates it
     * before start uses it again.
     */
    private MyHandler handler;
    private SuperLivePushLianMaiStopDialog superLivePushLianMaiStopDialog;
    private LiveInfoUserDetailEntity liveInfoUserDetailEntity;
    /**
     * "1" makes start show the guest's profile card; any other value shows the video layout.
     */
    private String lmType = "0";  //lmType  连麦方式
    private String liveSmallPullUrl = "";


    private TXLivePlayConfig mLivePlayConfig;
    private TXLivePlayer mLivePlayer;

    private OnCloseViewListener onCloseViewListener;
    private OnVideoPlayListener onVideoPlayListener;

    private boolean isVideoPlayerOK = false;

    /**
     * Seconds left before an unanswered request times out. loading resets it to 12 and each tick
     * lowers it by one.
     */
    private int leftTime = 12;

    public static SuperLivePushSmallFragment newInstance() {
        SuperLivePushSmallFragment fragment = new SuperLivePushSmallFragment();
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_push_small, container, false);
        layoutRoot = view.findViewById(R.id.layoutRoot);
        layoutVideo = view.findViewById(R.id.layoutVideo);
        videoView = view.findViewById(R.id.videoView);
        loadingView = view.findViewById(R.id.loadingView);
        closeView = view.findViewById(R.id.closeView);
        layoutUser = view.findViewById(R.id.layoutUser);
        ivUserHead = view.findViewById(R.id.ivUserHead);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvUserState = view.findViewById(R.id.tvUserState);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Later steps need oThis: the stop dialog, loading and toasts, and the player constructor.
        oThis = getAttachActivity();
        if (handler == null) {
            handler = new MyHandler(this);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused on later clicks, so its confirm callback
                // always reports close reason 0.
                if (superLivePushLianMaiStopDialog == null) {
                    superLivePushLianMaiStopDialog = new SuperLivePushLianMaiStopDialog(oThis, new SuperLivePushLianMaiStopDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (onCloseViewListener != null) {
                                // Reason 0 means the host confirmed the close by hand. The
                                // listener is told before stop clears the guest data.
                                onCloseViewListener.onClose(0);
                            }
                            stop();
                        }
                    });
                }
                superLivePushLianMaiStopDialog.show();
            }
        });
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public SuperLiveSmallPresenter obtainPresenter() {
        return new SuperLiveSmallPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(oThis);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(oThis, message);
    }

    @Override
    public void onDestroyView() {
        // Stops playback and drops pending ticks, so no countdown message reaches the fragment
        // after its views are gone.
        stop();
        super.onDestroyView();
    }

    /**
     * 连接倒计时，超时后关闭窗口
     *
     * @param msg
     */
    private void setHandlerMessage(final Message msg) {
        // Each tick lowers leftTime and then either reposts itself or closes. Starting from 12,
        // the ticks show 11s down to 1s. The twelfth tick brings leftTime to 0 and closes the
        // window, about 12 seconds after loading.
        if (msg.what == 1000) {
            leftTime--;
            if (leftTime > 0) {
                tvUserState.setText("连接中（" + leftTime + "s）");
                handler.sendEmptyMessageDelayed(1000, 1000);
            } else {
                // No tick should be left pending here. This removes any before stop drops the
                // handler.
                handler.removeMessages(1000);
                if (onCloseViewListener != null) {
                    // Reason 1 tells the listener the window closed on timeout rather than by the
                    // host.
                    onCloseViewListener.onClose(1);
                }
                stop();
            }
        }
    }

    /**
     * 加载中 等待连接
     *
     * @param infoUserDetailEntity
     */
    public void loading(LiveInfoUserDetailEntity infoUserDetailEntity) {
        // start reads this entity in its type "1" branch, so loading has to run first.
        this.liveInfoUserDetailEntity = infoUserDetailEntity;
        leftTime = 12;
        // stop nulls the handler, so a new one is created here when a second request follows a
        // closed one.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        layoutVideo.setVisibility(View.GONE);
        layoutUser.setVisibility(View.VISIBLE);
        ShanImageLoader.headWith(this, liveInfoUserDetailEntity.getAvatar(), ivUserHead);
        tvUserName.setText(liveInfoUserDetailEntity.getNickName());

        tvUserState.setText("等待接通（" + leftTime + "s）");
        tvUserState.setTextColor(Color.parseColor("#82D696"));
        Drawable drawable = getResources().getDrawable(R.drawable.live_icon_view_lianmai);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Clears the leading icon and the 2dp padding that start's type "1" branch may have set on
        // this shared TextView earlier.
        tvUserState.setCompoundDrawablesRelative(null, null, null, null);
        tvUserState.setCompoundDrawablePadding(DisplayUtils.dp2px(getAttachActivity(), 0f));
        // The first tick comes one second after the "12s" label, so the label reads 12, 11, 10 and
        // so on.
        handler.sendEmptyMessageDelayed(1000, 1000);

    }


    /**
     * 开始
     *
     * @param url
     * @param type
     */
    public void start(String url, String type) {
        // initVideoLayout plays from this field, so it must be set before either branch runs.
        this.liveSmallPullUrl = url;
        this.lmType = type;
        if (TextUtils.equals("1", type)) {
            //展示个人身份
            layoutVideo.setVisibility(View.GONE);
            layoutUser.setVisibility(View.VISIBLE);
            ShanImageLoader.headWith(this, liveInfoUserDetailEntity.getAvatar(), ivUserHead);
            tvUserName.setText(liveInfoUserDetailEntity.getNickName());
            tvUserState.setText("连麦中");
            tvUserState.setTextColor(Color.parseColor("#E0BF7C"));
            Drawable drawable = getResources().getDrawable(R.drawable.live_icon_view_lianmai);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUserState.setCompoundDrawablesRelative(drawable, null, null, null);
            tvUserState.setCompoundDrawablePadding(DisplayUtils.dp2px(getAttachActivity(), 2f));
            // The audio still comes through the player, even though the video layout stays hidden
            // on the card branch.
            initVideoLayout();
        } else {
            //展示视频画面
            layoutVideo.setVisibility(View.VISIBLE);
            layoutUser.setVisibility(View.GONE);
            initVideoLayout();
        }
        // The guest answered, so the pending countdown is cancelled and the timeout can no longer
        // close the window.
        handler.removeMessages(1000);
    }

    /**
     * 停止
     */
    public void stop() {
        if (mLivePlayer != null) {
            // The true argument asks the player to clear the last frame it drew.
            mLivePlayer.stopPlay(true);
        }
        // Runs even when no player was ever started, for example when a request timed out before
        // start.
        videoView.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        liveInfoUserDetailEntity = null;
        // Clearing the URL and entity makes the next request bring its own data through loading
        // and start.
        liveSmallPullUrl = "";
    }

    /**
     * 播放器初始化
     */
    private void initVideoLayout() {
        isVideoPlayerOK = true;
        // A new config and player are built on every start; each stop ends the previous one.
        mLivePlayConfig = new TXLivePlayConfig();
        //自动调整缓存时间
        mLivePlayConfig.setAutoAdjustCacheTime(true);
        //最小缓存时间
        mLivePlayConfig.setMinAutoAdjustCacheTime(1.0f);
        //最大缓存时间
        mLivePlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        //开启消息
        mLivePlayConfig.setEnableMessage(true);

        mLivePlayer = new TXLivePlayer(oThis);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setConfig(mLivePlayConfig);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Only the first-frame event reaches onVideoPlayListener; other events except the
                // reconnect warning are ignored.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    //视频播放开始
                    isVideoPlayerOK = true;
                    if (onVideoPlayListener != null) {
                        onVideoPlayListener.onVideoPlay();
                    }
                } else if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
                    // Warns the host that the guest's stream is reconnecting.
                    ToastUtils.showLong(oThis, "对方网络不佳");
                }

            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        mLivePlayer.startPlay(liveSmallPullUrl, 5);
    }

    public void setOnCloseViewListener(OnCloseViewListener onCloseViewListener) {
        this.onCloseViewListener = onCloseViewListener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps pending ticks from holding a closed fragment in memory; ticks
         * that arrive after it is collected are dropped.
         */
        WeakReference<Fragment> mFragment;

        MyHandler(Fragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final Fragment fragment = mFragment.get();
            if (fragment != null) {
                // Ticks go to setHandlerMessage only when the referenced fragment is this type.
                if (fragment instanceof SuperLivePushSmallFragment) {
                    ((SuperLivePushSmallFragment) fragment).setHandlerMessage(msg);
                }
            }
        }
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {

    }


    public interface OnCloseViewListener {
        /**
         * from is 0 when the host confirms the close dialog and 1 when the connection countdown
         * runs out.
         */
        void onClose(int from);
    }

    public interface OnVideoPlayListener {
        /**
         * Called each time the player reports that playback has begun.
         */
        void onVideoPlay();
    }

}
