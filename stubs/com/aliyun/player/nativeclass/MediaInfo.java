// Stand-in for the Aliyun player (not served): the streams of a prepared media; empty, as nothing is decoded.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> mTrackInfos = new ArrayList<>();

    public List<TrackInfo> getTrackInfos() {
        return mTrackInfos;
    }
}
