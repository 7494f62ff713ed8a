/*
 * Wraps a Tencent VOD player, a cover image, a play icon and a loading spinner in one view, and
 * mirrors player events into a few boolean flags. Callers build it with createPlayer, which loads
 * the cover through Glide, starts the stream and registers one listener that updates the flags and
 * the overlays and forwards events to optional callbacks. The flags decide what toChangePlayState
 * does on a tap, and whether resume is allowed after the user has paused. seek, pause, resume and
 * stop only act once createPlayer has made the player.
 */
package com.bf.shanmi.view.widget_new;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

public class TXPlayerVideoView extends FrameLayout {
    private String TAG = "TXPlayerVideoView";
    private boolean LOG = false;
    /**
     * Kept for Glide loads, permission checks and dp conversion in setPlayIcon.
     */
    private Context mContext;
    private View view;
    private TXCloudVideoView txCloudVideoView;
    private ImageView imageViewCover;
    private ImageView imageViewPlay;
    /**
     * Null until createPlayer runs, so seek, pause, resume and stop do nothing before that.
     */
    private TXVodPlayer mVodPlayer;
    // 播放地址为空，无法播放
    private boolean isFailureStates = false;
    // 准备播放
    private boolean isVideoPrepared = false;
    // 是否正在播放
    private boolean isPlayerStates = false;
    // 是否播放结束
    private boolean isVideoEnd = false;
    // 是否正在缓冲
    private boolean isLoading = false;
    // 第一次用户造作
    private boolean isPlayerStates_user_first = false;
    // 用户操作结果
    // true 播放      false 不播放
    private boolean isPlayerStates_user = false;
    // 记录当前缓存时长
    private long cacheTime = 0;
    // 正在加载
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * All callbacks are optional; each use checks for null, and setting one replaces the previous
     * one.
     */
    private OnPlayPreparedListener onPlayPreparedListener;
    private OnPlayStartListener onPlayStartListener;
    private OnPlayEndListener onPlayEndListener;
    private OnPlayIconClickListener onPlayIconClickListener;
    private OnPlayFirstFrameListener onPlayFirstFrameListener;
    private OnPlayProgressListener onPlayProgressListener;

    // 事件监听
    public interface OnPlayPreparedListener {
        void prepared();
    }

    public interface OnPlayStartListener {
        void start();
    }

    public interface OnPlayEndListener {
        void end();
    }

    /**
     * When set, show and hide get the play icon instead of having its visibility toggled, so the
     * caller fully controls how it appears.
     */
    public interface OnPlayIconClickListener {
        void show(ImageView imageViewPlay);

        void hide(ImageView imageViewPlay);
    }

    public interface OnPlayFirstFrameListener {
        void event();
    }

    public interface OnPlayProgressListener {
        /**
         * Values come from the progress event bundle, all in milliseconds.
         */
        void event(int playableDurationMs, int progressMs, int durationMs);
    }


    public TXPlayerVideoView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TXPlayerVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout directly to this FrameLayout, so the
        // child lookups below search that layout.
        view = View.inflate(getContext(), R.layout.new_tx_player_video_view, this);
        txCloudVideoView = view.findViewById(R.id.txCloudVideoView);
        imageViewCover = view.findViewById(R.id.imageViewCover);
        imageViewPlay = view.findViewById(R.id.imageViewPlay);
        avLoadingIndicatorView = view.findViewById(R.id.avLoadingIndicatorView);
    }

    /**
     * Same as the four-argument form with autoPlay set to true.
     */
    public void createPlayer(Activity _this, String playURL, String coverURL) {
        createPlayer(_this, playURL, coverURL, true);
    }

    // autoPlay
    public void createPlayer(Activity _this, String playURL, String coverURL, boolean autoPlay) {
        // Defaults to the adjust-resolution render mode, which also makes the cover fitCenter.
        createPlayer(_this, playURL, coverURL, autoPlay, TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    }

    public void createPlayer(Activity _this, String playURL, String coverURL, boolean autoPlay, int renderMode) {
        // An empty URL only marks the view as failed, which makes toChangePlayState ignore taps;
        // startPlay below is still called with it.
        if (TextUtils.isEmpty(playURL)) {
            isFailureStates = true;
        }
        if (TextUtils.isEmpty(coverURL)) {
            hideCover();
        } else {
            // 封面的缩放方式跟随渲染模式
            if (renderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION) {
                RequestOptions options = new RequestOptions().fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate();
                Glide.with(mContext).load(coverURL).apply(options).into(imageViewCover);
            } else if (renderMode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate();
                Glide.with(mContext).load(coverURL).apply(options).into(imageViewCover);
            }
        }

        // creator
        mVodPlayer = new TXVodPlayer(_this);
        mVodPlayer.setPlayerView(txCloudVideoView);
        mVodPlayer.setAutoPlay(autoPlay);

        // The disk cache, at most 5 items in the external cache folder, is set only when both
        // storage permissions are granted; otherwise the player keeps its default config.
        if (!lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && !lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            TXVodPlayConfig mTXPlayConfig = new TXVodPlayConfig();
            mTXPlayConfig.setCacheFolderPath(_this.getExternalCacheDir().getAbsolutePath());
            mTXPlayConfig.setMaxCacheItems(5);
            mVodPlayer.setConfig(mTXPlayConfig);
        }

        // Playback starts before the render mode and the event listener are set.
        mVodPlayer.startPlay(playURL);
        mVodPlayer.setRenderMode(renderMode);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(final TXVodPlayer player, int event, Bundle param) {
                // isVideoPrepared is never reset, so once prepared the loading branches stop
                // bringing the cover back.
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    isVideoPrepared = true;
                    if (onPlayPreparedListener != null) {
                        onPlayPreparedListener.prepared();
                    }
                }
                // A start event clears the end and loading states and hides the overlays, whether
                // playback began by itself or from a user tap.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    isPlayerStates = true;
                    isVideoEnd = false;
                    isLoading = false;
                    avLoadingIndicatorView.hide();
                    hidePlayIcon();
                    if (onPlayStartListener != null) {
                        onPlayStartListener.start();
                    }
                }
                // isVideoEnd set here makes the next toggle seek to 0 before resuming.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    isPlayerStates = false;
                    isVideoEnd = true;
                    isLoading = false;
                    avLoadingIndicatorView.hide();
                    showPlayIcon();
                    if (onPlayEndListener != null) {
                        onPlayEndListener.end();
                    }
                }
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    if (onPlayFirstFrameListener != null) {
                        onPlayFirstFrameListener.event();
                    }
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // Missing keys read as 0 from the Bundle.
                    int playableDurationMs = param.getInt("EVT_PLAYABLE_DURATION_MS"); // 缓冲时间
                    int progressMs = param.getInt("EVT_PLAY_PROGRESS_MS");             // 播放时间
                    int durationMs = param.getInt("EVT_PLAY_DURATION_MS");             // 总时间
                    // Stalls count only while playing: if progress equals the buffered length
                    // stored by the previous event, playback is treated as waiting for data. For
                    // example, a previous event with playable 5000 and this one with progress 5000
                    // shows the spinner; progress 5200 hides it and the cover.
                    if (isPlayerStates) {
                        if (cacheTime == progressMs) {
                            isLoading = true;
                            avLoadingIndicatorView.show();
                            if (!isVideoPrepared) showCover();
                        } else {
                            isLoading = false;
                            avLoadingIndicatorView.hide();
                            hideCover();
                        }
                    }
                    // Stored after the comparison, so each event is checked against the buffered
                    // length of the one before it.
                    cacheTime = playableDurationMs;
                    if (onPlayProgressListener != null) {
                        onPlayProgressListener.event(playableDurationMs, progressMs, durationMs);
                    }
                }
                // Buffering shows the spinner, and shows the cover only while the video has not
                // been prepared yet.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {   //loading ...
                    isLoading = true;
                    avLoadingIndicatorView.show();
                    if (!isVideoPrepared) showCover();
                }
                if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                    isLoading = false;
                    avLoadingIndicatorView.hide();
                }
                // A reconnect warning is handled like loading: spinner on, cover only before
                // prepare.
                if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {  // loading ...
                    isLoading = true;
                    avLoadingIndicatorView.show();
                    if (!isVideoPrepared) showCover();
                }
                // 网络断开后重新播放
                if (event == -2301) {
                    mVodPlayer.startPlay(playURL);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }

    // 判断权限 true为没有
    private boolean lacksPermission(String permission) {
        // Returns true only for PERMISSION_DENIED, so callers negate it to test for a granted
        // permission.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    // 快进  seek
    public void seek(long progress) {
        if (mVodPlayer != null) {
            mVodPlayer.seek(progress);
        }
    }

    // 暂停
    public void pause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    // 恢复
    public void resume() {
        // 用户在第一次干涉
        if (isPlayerStates_user_first && !isPlayerStates_user) return;
        // This point is reached only if the user has never toggled, or last chose to play. After a
        // user pause through toChangePlayState, outside calls such as lifecycle hooks return early
        // above.
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    // 销毁
    public void stop() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(false); // true 是清除最后一帧画面
            // The player field is not cleared here, so later seek, pause or resume calls still
            // reach the stopped player.
            txCloudVideoView.onDestroy();
        }
    }

    // state
    public void toChangePlayState() {
        // Taps are ignored while the URL is empty or the video is buffering.
        if (isFailureStates || isLoading) return;
        // Pausing records an explicit user choice, which keeps later resume calls blocked until
        // the user taps play again.
        if (isPlayerStates) {
            isPlayerStates = false;
            isPlayerStates_user_first = true;
            isPlayerStates_user = false;
            showPlayIcon();
            pause();
        } else {
            // A finished video is rewound to 0 before resuming. Flags are set first, so resume
            // sees isPlayerStates_user true and passes its gate.
            if (isVideoEnd) {
                seek(0);
            }
            isPlayerStates = true;
            isPlayerStates_user_first = true;
            isPlayerStates_user = true;
            hidePlayIcon();
            resume();
        }
    }

    public boolean isPlayerStates() {
        return isPlayerStates;
    }

    public boolean isVideoPrepared() {
        return isVideoPrepared;
    }

    // ui
    // 隐藏封面
    public void hideCover() {
        imageViewCover.setVisibility(GONE);
    }

    // 显示封面
    public void showCover() {
        imageViewCover.setVisibility(VISIBLE);
    }

    // 隐藏PlayImg
    public void hidePlayIcon() {
        if (onPlayIconClickListener != null) {
            onPlayIconClickListener.hide(imageViewPlay);
        } else {
            imageViewPlay.setVisibility(GONE);
        }
    }

    // 显示PlayImg
    public void showPlayIcon() {
        if (onPlayIconClickListener != null) {
            onPlayIconClickListener.show(imageViewPlay);
        } else {
            imageViewPlay.setVisibility(VISIBLE);
        }
    }

    // 重新设置播放图标
    public void setPlayIcon(int id, int w, int h) {
        // w and h are in dp and are converted to pixels on the existing layout params of the icon.
        imageViewPlay.setImageResource(id);
        imageViewPlay.getLayoutParams().width = DisplayUtils.dp2px(mContext, w);
        imageViewPlay.getLayoutParams().height = DisplayUtils.dp2px(mContext, h);
    }

    public void setImageViewPlay(int resId) {
        imageViewPlay.setImageResource(resId);
    }

    // 设置事件
    public void setOnPlayPreparedListener(OnPlayPreparedListener onPlayPreparedListener) {
        this.onPlayPreparedListener = onPlayPreparedListener;
    }

    public void setOnPlayStartListener(OnPlayStartListener onPlayStartListener) {
        this.onPlayStartListener = onPlayStartListener;
    }

    public void setOnPlayEndListener(OnPlayEndListener onPlayEndListener) {
        this.onPlayEndListener = onPlayEndListener;
    }

    public void setOnPlayIconClickListener(OnPlayIconClickListener onPlayIconClickListener) {
        this.onPlayIconClickListener = onPlayIconClickListener;
    }

    public void setOnPlayFirstFrameListener(OnPlayFirstFrameListener onPlayFirstFrameListener) {
        this.onPlayFirstFrameListener = onPlayFirstFrameListener;
    }

    public void setOnPlayProgressListener(OnPlayProgressListener onPlayProgressListener) {
        this.onPlayProgressListener = onPlayProgressListener;
    }
}
