// Stand-in for the Aliyun short-video SDK (not served): output quality of a cropped video.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD
}
