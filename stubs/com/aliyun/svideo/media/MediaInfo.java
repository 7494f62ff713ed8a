// Stand-in for the Aliyun short-video demo module (not served): a picked or saved media file.
package com.aliyun.svideo.media;

public class MediaInfo {
    public String filePath;
    public String mimeType;
    public long startTime;
    public int duration;
    public int type;
}
