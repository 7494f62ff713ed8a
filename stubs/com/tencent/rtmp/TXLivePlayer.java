// Stand-in for LiteAV's TXLivePlayer (served class needs native code): a plain live-stream player with no decoder.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Keeps the play state. startPlay posts PLAY_EVT_PLAY_BEGIN to the main looper; a stream never
 * ends by itself (PLAY_EVT_PLAY_END is not sent). Events still queued when stopPlay or a new
 * startPlay runs are dropped.
 */
public class TXLivePlayer {
    public static final String TAG = "TXLivePlayer";
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private boolean playing;
    private boolean mute;
    private int renderMode;
    private int generation;
    private String url;
    private int playType;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored; no frames are ever drawn into this view, while the library renders the stream
     * into it.
     */
    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public int startPlay(String playUrl, int type) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        generation++;
        url = playUrl;
        playType = type;
        playing = true;
        final int gen = generation;
        final Bundle param = new Bundle();
        param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener l = listener;
                if (gen == generation && l != null) {
                    l.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    /**
     * clearLastFrame is ignored; the library's stopPlay(true) clears the last frame shown in the
     * view.
     */
    public int stopPlay(boolean clearLastFrame) {
        generation++;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    /**
     * Render mode and mute are only stored; the library applies them to the video view and the
     * audio output.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
