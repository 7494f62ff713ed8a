/*
 * Shows a video through a Tencent VOD player, with a cover image and a play icon laid over the
 * render view. createPlayer must run first: it loads the cover, builds the player, starts the URL
 * and attaches a listener. The listener hides the cover once playback begins, restarts the video
 * from zero when it ends, replays the URL after a network disconnect, and passes progress to an
 * optional listener. Every other player method checks for a null player, so it does nothing before
 * createPlayer. A pause made by a user tap is recorded, so visibility-driven resumes don't restart
 * a video the user stopped.
 */
package com.bf.shanmi.view.widget_new;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class NewEasyVideoView extends FrameLayout {

    /**
     * Null until createPlayer runs; createPlayer replaces it with a new player each time it is
     * called.
     */
    private TXVodPlayer mVodPlayer;

    private ImageView mCoverIv;
    private ImageView mPlayIcon;
    private TXCloudVideoView txCloudVideoView;
    /**
     * Set to true by the listener when the prepared event arrives; read through isVideoPrepared().
     */
    private boolean isVideoPrepared;
    private boolean isOnPause = false;

    private OnPlayProgressListener onPlayProgressListener;
    private Context mContext;
    /**
     * Becomes true on the play-begin event and false on play end or a network disconnect;
     * onChangePlayStatus also flips it.
     */
    private boolean playStatus = false;
    private View view;
    /**
     * Index handed in by createPlayer and returned by getPosition; it stays -1 until createPlayer
     * runs.
     */
    private int mPosition = -1;

    public NewEasyVideoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public NewEasyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        view = View.inflate(getContext(), R.layout.new_easy_player_video_view, this);
        txCloudVideoView = view.findViewById(R.id.txCloudVideoView);
        mCoverIv = view.findViewById(R.id.easy_video_cover_iv);
        mPlayIcon = view.findViewById(R.id.easy_video_play_iv);
    }

    public void createPlayer(Activity activity, final String playUrl, String imagePath, boolean isAutoPlay, int renderMode, int position) {
        mPosition = position;

        if (TextUtils.isEmpty(playUrl)) {
            isNotVideo = true;
        }

        // 快速创建封面
        if (renderMode == 1) {
            // Cover scaling follows the render mode that is also passed to setRenderMode below: 1
            // fits the whole image, 0 crops it to fill the view, and any other value loads no
            // cover.
            RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
            Glide.with(mContext).load(imagePath).apply(options).into(mCoverIv);
        } else if (renderMode == 0) {
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
            Glide.with(mContext).load(imagePath).apply(options).into(mCoverIv);
        }

        //创建player对象
        mVodPlayer = new TXVodPlayer(activity);
        mVodPlayer.setPlayerView(txCloudVideoView);
        //设置是否自动播放
        mVodPlayer.setAutoPlay(isAutoPlay);

        // The disk cache is set up only when both storage permissions are granted, and then keeps
        // up to 5 items in the app's external cache folder; otherwise the player keeps its default
        // config.
        if (!lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && !lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            TXVodPlayConfig config = new TXVodPlayConfig();

            String sdcardPath = activity.getExternalCacheDir().getAbsolutePath();
            //设置缓存文件夹
            config.setCacheFolderPath(sdcardPath);
            //设置最大缓存文件个数
            config.setMaxCacheItems(5);
            //应用缓存配置
            mVodPlayer.setConfig(config);
        }

        //播放地址
        mVodPlayer.startPlay(playUrl);

        mVodPlayer.setRenderMode(renderMode);

        // The checks are separate ifs rather than else-ifs, so each event is tested against every
        // case.
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    isVideoPrepared = true;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    playStatus = true;
                    hideCover();
                    hidePlayIcon();
                }
                // Looping is done by seeking to 0 and resuming on the same player, with no new
                // startPlay call.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) { //视频播放结束，自动循环播放
                    playStatus = false;
                    mVodPlayer.seek(0);
                    mVodPlayer.resume();
                }
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    hideCover();
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // Only the current position reaches the listener; the playable and total
                    // durations are just logged.
                    int playableDuration = bundle.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS); // 可播放时长
                    int current = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS); // 当前时间
                    int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS); // 总时间
                    Log.i("NewEasyVideoView", "加载：" + playableDuration + "当前：" + current + "总共：" + duration);
                    if (onPlayProgressListener != null) {
                        onPlayProgressListener.OnPlayProgressEvent(current);
                    }
                }
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) { //播放失败，重新播放
                    playStatus = false;
                    // The retry reuses the URL that was passed to createPlayer, captured as a
                    // final parameter.
                    mVodPlayer.startPlay(playUrl);
                    hideCover();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }


    /**
     * 判断是否缺少权限
     * permission 权限名
     * return true-表示没有该权限  false-表示权限已开启
     */
    private boolean lacksPermission(String permission) {
        // Returns true only when the check reports PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean isVideoPrepared() {
        return isVideoPrepared;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    /**
     * Switches the existing player to a new URL and forces autoplay; before createPlayer this does
     * nothing.
     */
    public void setDataSource(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            isNotVideo = true;
        }
        if (mVodPlayer != null) {
            mVodPlayer.startPlay(playUrl);
            mVodPlayer.setAutoPlay(true);
            mVodPlayer.resume();
        }
    }

    public void hideCover() {
        mCoverIv.setVisibility(View.GONE);
    }

    public void showCover() {
        mCoverIv.setVisibility(View.VISIBLE);
    }

    public void hidePlayIcon() {
        mPlayIcon.setVisibility(View.GONE);
    }

    public void showPlayIcon() {
        mPlayIcon.setVisibility(View.VISIBLE);
    }

    public ImageView getVideoCover() {
        return mCoverIv;
    }

    public void startPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.setAutoPlay(true);
            mVodPlayer.resume();
        }
    }

    /**
     * isOnClick decides whether the play icon changes: it is shown or hidden only for user taps,
     * not for visibility changes.
     */
    public void setPlay(boolean isPlay, boolean isOnClick) {
        if (mVodPlayer != null) {
            if (isPlay) {
                onResume();
                if (isOnClick) {
                    hidePlayIcon();
                }
            } else {
                onPause();
                if (isOnClick) {
                    showPlayIcon();
                }
            }
        }
    }

    private boolean isVisibleToUser = true;

    private boolean isNotVideo = false;

    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            setPlay(true, false);
        } else {
            setPlay(false, false);
        }
    }

    /**
     * Set together by onChangePlayStatus: the first flag means the user has tapped at least once,
     * and the second holds the direction of the last tap, so onResume can tell a user pause apart.
     */
    private boolean isPlayerStates_user_first = false;

    private boolean isPlayerStates_user = false;

    /**
     * Example: while playing, a tap turns playStatus false, sets the flags to (true, false),
     * pauses and shows the icon; a later setUserVisibleHint(true) reaches onResume, which returns
     * early, so the video stays paused until the next tap.
     */
    public void onChangePlayStatus() {
        playStatus = !playStatus;
        if (!playStatus) {
            isPlayerStates_user_first = true;
            isPlayerStates_user = false;
        } else {
            isPlayerStates_user_first = true;
            isPlayerStates_user = true;
        }
        setPlay(playStatus, true);
    }

    public void onPause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    public void onResume() {
        // Skips resuming while the user's last tap was a pause, whoever calls onResume.
        if (isPlayerStates_user_first && !isPlayerStates_user) {
            return;
        }
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    /**
     * Pauses before seeking, so the player waits at the new position until something resumes it.
     */
    public void reset(long position) {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
            mVodPlayer.seek(position);
        }
    }

    public void stop() {
        if (mVodPlayer != null) {
            // Releases the render view after stopping; the player field still holds the stopped
            // player.
            mVodPlayer.stopPlay(false); // true 代表清除最后一帧画面
            txCloudVideoView.onDestroy();
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public void setOnPlayProgressListener(OnPlayProgressListener onPlayProgressListener) {
        this.onPlayProgressListener = onPlayProgressListener;
    }

    public interface OnPlayProgressListener {
        /**
         * Receives the current position in milliseconds from progress events, despite the
         * parameter name.
         */
        void OnPlayProgressEvent(long duration);
    }
}
