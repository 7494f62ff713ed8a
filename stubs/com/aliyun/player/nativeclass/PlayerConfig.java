// Stand-in for the Aliyun player (not served): player options, only kept.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop = false;
}
