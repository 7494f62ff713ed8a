// Stand-in for LiteAV's TXVodPlayer (served class needs native code): a plain video-on-demand player with no decoder.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Keeps the play state and posts to the main looper the events a real player reports:
 * startPlay posts PLAY_EVT_VOD_PLAY_PREPARED and, with auto-play on (the default), then
 * PLAY_EVT_PLAY_BEGIN and a PLAY_EVT_PLAY_PROGRESS at the position. resume() of a paused player
 * posts PLAY_EVT_PLAY_BEGIN and a progress event. While it plays, it reports progress every
 * PROGRESS_INTERVAL_MS of the looper clock, the position moved on by the time elapsed; pause and
 * stopPlay stop the reports. At STUB_DURATION_MS it reports PLAY_EVT_PLAY_END and stops, or with
 * loop on plays on from 0. A test may still send an event with {@link #onNotifyEvent}. Events
 * still queued when stopPlay or a new startPlay runs are dropped. The listener is read when an
 * event is delivered, so one set right after startPlay still hears it.
 */
public class TXVodPlayer {
    public static final String TAG = "TXVodPlayer";
    public static final int PLAYER_TYPE_FFPLAY = 0;
    public static final int PLAYER_TYPE_EXO = 1;
    public static final int INDEX_AUTO = -1;

    /** Nominal media length reported by the stand-in, since it has no media to measure. */
    public static final int STUB_DURATION_MS = 10000;
    /** How often a playing player reports its progress. */
    public static final int PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private ITXVodPlayListener vodListener;
    private ITXLivePlayListener playListener;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private int renderMode;
    private boolean started;
    private boolean playing;
    private int positionMs;
    private long tickAt;
    private int generation;
    private String url;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        begin(playUrl);
        return 0;
    }

    public int startPlay(TXPlayerAuthBuilder builder) {
        if (builder == null) {
            return -1;
        }
        begin("fileId:" + builder.getFileId());
        return 0;
    }

    private void begin(String source) {
        generation++;
        url = source;
        started = true;
        positionMs = 0;
        playing = autoPlay;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        mainHandler.removeCallbacks(tick);
        if (autoPlay) {
            play();
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        generation++;
        started = false;
        playing = false;
        positionMs = 0;
        mainHandler.removeCallbacks(tick);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (playing) {
            advance();
        }
        playing = false;
        mainHandler.removeCallbacks(tick);
    }

    public void resume() {
        if (!started || playing) {
            return;
        }
        playing = true;
        play();
    }

    private void play() {
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        postProgress();
        tickAt = SystemClock.uptimeMillis();
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    /** Moves the position on by the time played since the last report, up to the end. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        positionMs = (int) Math.min(STUB_DURATION_MS, positionMs + now - tickAt);
        tickAt = now;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            advance();
            if (positionMs < STUB_DURATION_MS) {
                postProgress();
            } else {
                post(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                if (!loop) {
                    return;
                }
                positionMs = 0;
            }
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public void seek(int seconds) {
        seekMs(seconds * 1000);
    }

    public void seek(float seconds) {
        seekMs((int) (seconds * 1000));
    }

    private void seekMs(int ms) {
        positionMs = Math.max(0, Math.min(ms, STUB_DURATION_MS));
        tickAt = SystemClock.uptimeMillis();
    }

    public float getCurrentPlaybackTime() {
        return positionMs / 1000f;
    }

    public float getDuration() {
        return started ? STUB_DURATION_MS / 1000f : 0f;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.vodListener = listener;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    /** Delivers an event to the listeners now, as the engine does (e.g. PLAY_EVT_PLAY_END). */
    public void onNotifyEvent(int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END && !loop) {
            playing = false;
        }
        ITXVodPlayListener l = vodListener;
        if (l != null) {
            l.onPlayEvent(this, event, param);
        }
        ITXLivePlayListener pl = playListener;
        if (pl != null) {
            pl.onPlayEvent(event, param);
        }
    }

    private void postProgress() {
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, positionMs);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, STUB_DURATION_MS);
        b.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, STUB_DURATION_MS);
        b.putFloat(TXLiveConstants.EVT_PLAY_PROGRESS, positionMs / 1000f);
        b.putFloat(TXLiveConstants.EVT_PLAY_DURATION, STUB_DURATION_MS / 1000f);
        post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
    }

    private void post(final int event, final Bundle param) {
        final int gen = generation;
        param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) {
                    onNotifyEvent(event, param);
                }
            }
        });
    }
}
