// Stand-in for the Aliyun player (not served): a renderer that decodes nothing; prepare/start/pause/seek/stop only change its state.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * prepare() needs a data source; the prepared listener then hears onPrepared on the main thread,
 * and with auto-play on the player starts by itself. The media info has no tracks, as nothing is
 * decoded.
 */
public class AliListPlayer implements IPlayer {
    static final int IDLE = 0;
    static final int PREPARING = 1;
    static final int PREPARED = 2;
    static final int STARTED = 3;
    static final int PAUSED = 4;
    static final int STOPPED = 5;
    static final int RELEASED = 6;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PlayerConfig mConfig = new PlayerConfig();
    private final MediaInfo mMediaInfo = new MediaInfo();
    private OnPreparedListener mOnPreparedListener;
    private UrlSource mSource;
    private ScaleMode mScaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private Surface mSurface;
    private boolean mLoop;
    private boolean mAutoPlay;
    private String mDefinition;
    private long mPosition;
    private int mState = IDLE;

    AliListPlayer(Context context) {
    }

    @Override
    public PlayerConfig getConfig() {
        return mConfig;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        if (config != null) {
            this.mConfig = config;
        }
    }

    @Override
    public void setLoop(boolean loop) {
        this.mLoop = loop;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
    }

    public void setDefinition(String definition) {
        this.mDefinition = definition;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        this.mScaleMode = scaleMode;
    }

    /**
     * Only kept: nothing is ever drawn on this surface, whereas the Aliyun player renders decoded
     * video frames onto it.
     */
    @Override
    public void setSurface(Surface surface) {
        this.mSurface = surface;
    }

    @Override
    public void setDataSource(UrlSource source) {
        if (mState == RELEASED) {
            return;
        }
        this.mSource = source;
        mState = IDLE;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    @Override
    public void prepare() {
        if (mSource == null || (mState != IDLE && mState != STOPPED)) {
            return;
        }
        mState = PREPARING;
        mPosition = 0;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != PREPARING) {
                    return;
                }
                mState = PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
                if (mAutoPlay && mState == PREPARED) {
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        if (mState == PREPARED || mState == PAUSED || mState == STARTED) {
            mState = STARTED;
        }
    }

    @Override
    public void pause() {
        if (mState == STARTED) {
            mState = PAUSED;
        }
    }

    /**
     * Only records the position, clamped at zero; the Aliyun player moves playback to it.
     */
    @Override
    public void seekTo(long position) {
        if (mState == PREPARED || mState == STARTED || mState == PAUSED) {
            mPosition = Math.max(0, position);
        }
    }

    @Override
    public void stop() {
        if (mState != RELEASED) {
            mState = STOPPED;
            mPosition = 0;
        }
    }

    @Override
    public void release() {
        mState = RELEASED;
        mOnPreparedListener = null;
        mSurface = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
