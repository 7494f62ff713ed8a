// Stand-in for the Aliyun short-video SDK (not served): the encoder of a cropped video.
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
