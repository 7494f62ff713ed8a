// Stand-in for the Aliyun short-video parser (not served): a device; reads only the duration, through the platform's retriever.
package com.duanqu.transcode;

import android.media.MediaMetadataRetriever;

public class NativeParser {
    private static final int VIDEO_DURATION = 3;

    private String mDurationUs = "0";

    /**
     * Reads the file's duration; an unreadable file leaves it at 0.
     */
    public void init(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                mDurationUs = String.valueOf(Long.parseLong(ms) * 1000L);
            }
        } catch (Exception e) {
            mDurationUs = "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Key 3 is the duration in microseconds; any other key gives "0".
     */
    public String getValue(int key) {
        return key == VIDEO_DURATION ? mDurationUs : "0";
    }
}
