// Stand-in for LiteAV's TXLivePushConfig (the served class fails bytecode verification under the test runtime): the pusher's settings, kept as given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public int videoEncodeGop = 3;
    public Bitmap pauseImg;
    public int pauseTime = 300;
    public int pauseFps = 5;
    public int pauseFlag;
    public boolean pureAudio;

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        pauseTime = time;
        pauseFps = fps;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }
}
