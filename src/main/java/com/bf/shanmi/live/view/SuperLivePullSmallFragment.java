/*
 * Shows the secondary co-streaming window of a live room and pushes the local camera and/or
 * microphone to a stream URL through the Tencent TXLivePusher. The caller first passes the avatar
 * and nickname to loading(), then calls start(url, lmType). With an empty URL, start only shows a
 * user card. With "1" it shows the card and pushes audio only, and with any other value it shows
 * the video surface and pushes camera video; both push paths wait for a camera and audio
 * permission grant. While the fragment is paused with a URL set, a Handler counts down about two
 * minutes and then reports a close and calls stop(); resuming cancels the countdown. stop()
 * releases the pusher, the video view and the handler, and clears the stored strings.
 */
package com.bf.shanmi.live.view;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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
import com.bf.shanmi.live.presenter.SuperLiveSmallPresenter;
import com.blankj.utilcode.util.ConvertUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SuperLivePullSmallFragment extends BaseFragment<SuperLiveSmallPresenter> implements IView {

    private RelativeLayout layoutRoot;
    private ConstraintLayout layoutVideo;
    private TXCloudVideoView videoView;
    private AVLoadingIndicatorView loadingView;
    private ImageView closeView;
    private OnCloseViewListener onCloseViewListener;
    private OnVideoPlayListener onVideoPlayListener;
    /**
     * Null after stop(). initData and loading() recreate it, and the pause countdown posts through
     * it.
     */
    private MyHandler handler;
    /**
     * Ticks left before the paused push is shut down. onPause resets it to 120, and each
     * HEARTBEAT_TASK, which fires every 1000 ms, subtracts one.
     */
    private int stopCountdown = 120;
    private Activity oThis;
    private SuperLivePushLianMaiStopDialog superLivePushLianMaiStopDialog;
    private TXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;
    /**
     * Message codes for MyHandler. HEARTBEAT_TASK re-posts itself every second while the countdown
     * runs, and STOP_TASK is posted once when the countdown hits zero.
     */
    private static final int HEARTBEAT_TASK = 40001;
    private static final int STOP_TASK = 40002;
    private ConstraintLayout layoutUser;
    private ImageView ivUserHead;
    private TextView tvUserName;
    private TextView tvUserState;
    /**
     * "1" selects audio-only co-streaming; the default "0" and any other value take the video
     * path.
     */
    private String lmType = "0";
    private String avatar = "";
    private String nickName = "";
    /**
     * Empty means nothing is being pushed. onPause and onResume manage the countdown only when
     * this is non-empty.
     */
    private String liveSmallPushUrl = "";

    public static SuperLivePullSmallFragment newInstance() {
        SuperLivePullSmallFragment fragment = new SuperLivePullSmallFragment();
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity is cached so that dialogs, toasts, the loading dialog and the pusher can
        // use it as their context.
        oThis = this.getAttachActivity();
        if (handler == null) {
            handler = new MyHandler(this);
        }
        // The stop dialog is built on the first click and reused afterwards. On confirm, the
        // listener gets onClose(0) before stop() tears the pusher down.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (superLivePushLianMaiStopDialog == null) {
                    superLivePushLianMaiStopDialog = new SuperLivePushLianMaiStopDialog(oThis, new SuperLivePushLianMaiStopDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (onCloseViewListener != null) {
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
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_pull_small, container, false);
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
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public SuperLiveSmallPresenter obtainPresenter() {
        return new SuperLiveSmallPresenter(ArtUtils.obtainAppComponentFromContext(this.getAttachActivity()));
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
    public void handleMessage(Message message) {
        int msg = message.what;
        switch (msg) {
        }
    }

    /**
     * Pauses the pusher instead of stopping it, so the pause image set in initVideoLayout can be
     * sent while the app is in the background. Trace of the countdown: heartbeats at 1 s through
     * 120 s bring it from 120 to 0. The heartbeat at 121 s sees 0 and posts STOP_TASK, so the push
     * is closed about 122 s after pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLivePusher != null) {
            mLivePusher.pausePusher();
            if (!TextUtils.isEmpty(liveSmallPushUrl)) {
                stopCountdown = 120;
                handler.sendEmptyMessageDelayed(HEARTBEAT_TASK, 1000);
            }
        }
    }

    /**
     * Only removes pending heartbeats. The countdown value is left as is, because the next onPause
     * resets it to 120 anyway.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLivePusher != null) {
            mLivePusher.resumePusher();
            if (!TextUtils.isEmpty(liveSmallPushUrl)) {
                handler.removeMessages(HEARTBEAT_TASK);
            }
        }
    }

    /**
     * stop() runs before super.onDestroyView so the pusher and video view are released while the
     * view fields still point at them.
     */
    @Override
    public void onDestroyView() {
        stop();
        super.onDestroyView();
    }

    /**
     * Holds the fragment weakly, so delayed heartbeat messages cannot keep a destroyed fragment
     * alive. A message that arrives after the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Fragment> mFragment;

        MyHandler(Fragment activity) {
            mFragment = new WeakReference<Fragment>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Fragment fragment = mFragment.get();
            if (fragment != null) {
                if (fragment instanceof SuperLivePullSmallFragment) {
                    ((SuperLivePullSmallFragment) fragment).setHandlerMessage(msg);
                }
            }
        }
    }

    /**
     * MyHandler is created without a Looper argument, so it runs these messages on the thread that
     * built it. In initData and loading() that is the fragment's UI thread.
     */
    private void setHandlerMessage(android.os.Message msg) {
        switch (msg.what) {
            case HEARTBEAT_TASK:
                // At zero the heartbeat chain ends: STOP_TASK is scheduled one second later in
                // place of another heartbeat.
                if (stopCountdown <= 0) {
                    handler.sendEmptyMessageDelayed(STOP_TASK, 1000);
                } else {
                    stopCountdown -= 1;
                    handler.sendEmptyMessageDelayed(HEARTBEAT_TASK, 1000);
                    Log.e("SuperLivePushActivity2", stopCountdown + "");
                }
                break;
            case STOP_TASK:
                // Clears any heartbeat still queued, reports onClose(0) as the dialog path does,
                // then calls stop(), which also empties the queue and nulls the handler.
                handler.removeMessages(HEARTBEAT_TASK);
                if (onCloseViewListener != null) {
                    onCloseViewListener.onClose(0);
                }
                stop();
                break;
        }
    }

    /**
     * 连麦中
     */
    private boolean isLainMaiing = false;

    /**
     * Set by start(): true when a push URL was given, false when it was empty.
     */
    public boolean isLainMaiing() {
        return this.isLainMaiing;
    }

    /**
     * 加载中
     */
    public void loading(String avatar, String nickName) {
        // Stored for start() to show on the user card; stop() clears them again. The handler is
        // recreated here because stop() nulls it, so calling loading() before each start()
        // restores the pause countdown.
        this.avatar = avatar;
        this.nickName = nickName;
        if (handler == null) {
            handler = new MyHandler(this);
        }
    }

    /**
     * lmType 0 视频 1 音频
     */
    public void start(String tXRTMPURL1, String lmType) {
        // The URL and mode are stored before branching, because initVideoLayout reads both later,
        // after the asynchronous permission result.
        liveSmallPushUrl = tXRTMPURL1;
        this.lmType = lmType;
        // Empty URL: the card is shown with the close button hidden, and no pusher is created.
        if (TextUtils.isEmpty(tXRTMPURL1)) {
            isLainMaiing = false;
            closeView.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
            layoutUser.setVisibility(View.VISIBLE);
            ShanImageLoader.headWith(this, avatar, ivUserHead);
            tvUserName.setText(nickName);
            tvUserState.setText("连麦中");
            tvUserState.setTextColor(Color.parseColor("#E0BF7C"));
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set to
            // its minimum size first; without this the icon would draw with zero size.
            Drawable drawable = getResources().getDrawable(R.drawable.live_icon_view_lianmai);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvUserState.setCompoundDrawablesRelative(drawable, null, null, null);
            // The 2 dp gap between the icon and the text is converted to pixels for this screen.
            tvUserState.setCompoundDrawablePadding(DisplayUtils.dp2px(getAttachActivity(), 2f));
        } else {
            closeView.setVisibility(View.VISIBLE);
            // Audio mode keeps the video surface hidden and shows the card. It still requests
            // CAMERA along with RECORD_AUDIO before pushing.
            if (TextUtils.equals("1", lmType)) {
                isLainMaiing = true;
                layoutVideo.setVisibility(View.GONE);
                layoutUser.setVisibility(View.VISIBLE);
                ShanImageLoader.headWith(this, avatar, ivUserHead);
                tvUserName.setText(nickName);
                tvUserState.setText("连麦中");
                tvUserState.setTextColor(Color.parseColor("#E0BF7C"));
                Drawable drawable = getResources().getDrawable(R.drawable.live_icon_view_lianmai);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvUserState.setCompoundDrawablesRelative(drawable, null, null, null);
                tvUserState.setCompoundDrawablePadding(DisplayUtils.dp2px(getAttachActivity(), 2f));
                RxPermissions rxPermissions = new RxPermissions(getAttachActivity());
                // RxPermissions emits true only if both permissions are granted. Only then is the
                // pusher built; on denial only a toast is shown, and isLainMaiing stays true.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            initVideoLayout();
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "读取权限或录像权限被拒绝");

                        }
                    }
                });
            } else {
                // Video mode shows the camera surface instead of the card, then requests the same
                // permissions before the pusher is built.
                isLainMaiing = true;
                layoutVideo.setVisibility(View.VISIBLE);
                layoutUser.setVisibility(View.GONE);
                RxPermissions rxPermissions = new RxPermissions(getAttachActivity());
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            initVideoLayout();
                        } else {
                            ToastUtils.showLong(getAttachActivity(), "读取权限或录像权限被拒绝");

                        }
                    }
                });
            }

        }
    }

    /**
     * Works whether or not a pusher was ever created, thanks to the null check.
     * stopCameraPreview(true) also clears the last frame from the view.
     */
    public void stop() {
        if (mLivePusher != null) {
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
        }
        videoView.onDestroy();
        if (handler != null) {
            // Removes every pending heartbeat and stop message, then drops the handler, so no
            // countdown can fire after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clearing the URL makes onPause and onResume skip the countdown until start() sets a new
        // one.
        avatar = "";
        nickName = "";
        liveSmallPushUrl = "";
    }

    /**
     * Steps run in this order: build the config, create the pusher, start the camera preview
     * (video mode only), apply the config and quality, set the beauty filter, attach the listener,
     * and finally push to the stored URL.
     */
    private void initVideoLayout() {
        mLivePushConfig = new TXLivePushConfig();
        // Keyframe interval of 1 second.
        mLivePushConfig.setVideoEncodeGop(1);
        {
            Drawable mDrawable = getResources().getDrawable(R.drawable.img_bg_live_push_goaway);
            Bitmap mBitmap = ConvertUtils.drawable2Bitmap(mDrawable);
            mLivePushConfig.setPauseImg(mBitmap);
        }
        // Sets how long and at what frame rate the pause image is pushed: 300 seconds at 5 fps.
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(3);
        // Audio mode enables a pure audio push and skips startCameraPreview below, so nothing is
        // drawn into videoView.
        if (TextUtils.equals("1", lmType)) {
            mLivePushConfig.enablePureAudioPush(true);
        }
        mLivePusher = new TXLivePusher(oThis);
        if (!TextUtils.equals("1", lmType)) {
            mLivePusher.startCameraPreview(videoView);
        }
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.setVideoQuality(5, false, false);
        mLivePusher.setBeautyFilter(2, 9, 9, 9);

        // Four error codes share one toast and the network-busy warning has another; every other
        // event is ignored. These handlers only show a toast and leave the pusher running.
        mLivePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int i, Bundle bundle) {
                switch (i) {
                    case TXLiveConstants.PUSH_ERR_NET_DISCONNECT:
                    case TXLiveConstants.PUSH_ERR_INVALID_ADDRESS:
                    case TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL:
                    case TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL:
                        ToastUtils.showLong(oThis, "连麦出现异常，请尝试重新开启连麦或联系管理员");
                        break;
                    case TXLiveConstants.PUSH_WARNING_NET_BUSY:
                        ToastUtils.showLong(oThis, "您当前的网络环境不佳，请尽快更换网络保证正常直播");
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        mLivePusher.startPusher(liveSmallPushUrl);
    }

    /**
     * Reads the resource's own density into a TypedValue, then decodes with inTargetDensity set to
     * that density. With source and target densities equal, BitmapFactory returns the bitmap at
     * its stored pixel size instead of scaling it to the screen density.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, opts);

        return bitmap;
    }

    public void setOnCloseViewListener(OnCloseViewListener onCloseViewListener) {
        this.onCloseViewListener = onCloseViewListener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * In the shown code lmNum is always 0, both from the dialog confirm and from the pause
     * timeout.
     */
    public interface OnCloseViewListener {
        void onClose(int lmNum);
    }

    public interface OnVideoPlayListener {
        void onVideoPlay();
    }
}
