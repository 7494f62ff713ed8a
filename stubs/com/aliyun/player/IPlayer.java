// Stand-in for the Aliyun player (not served): a renderer; the player calls the app code makes.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Only a small part of the Aliyun IPlayer; its error, completion and info listeners have no
 * counterpart here.
 */
public interface IPlayer {
    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setLoop(boolean loop);

    void setAutoPlay(boolean autoPlay);

    void setScaleMode(ScaleMode scaleMode);

    void setSurface(Surface surface);

    void setDataSource(UrlSource source);

    void setOnPreparedListener(OnPreparedListener listener);

    MediaInfo getMediaInfo();

    void prepare();

    void start();

    void pause();

    void seekTo(long position);

    void stop();

    void release();

    interface OnPreparedListener {
        void onPrepared();
    }

    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }
}
