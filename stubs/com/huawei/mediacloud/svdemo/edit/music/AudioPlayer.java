// Stand-in for the Huawei short-video demo (not served): the shared music preview player.
package com.huawei.mediacloud.svdemo.edit.music;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
    private static AudioPlayer sInstance;

    private MediaPlayer mMediaPlayer;

    private AudioPlayer(Context context) {
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioPlayer(context);
        }
        return sInstance;
    }

    /**
     * Stops and frees whatever is playing; calling it again does nothing.
     */
    public void destroyPlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
