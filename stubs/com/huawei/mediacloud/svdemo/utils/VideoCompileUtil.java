// Stand-in for the Huawei short-video demo (not served): where compiled videos go, and starting a compile.
package com.huawei.mediacloud.svdemo.utils;

import android.os.Environment;
import android.util.Log;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.io.File;

public class VideoCompileUtil {
    private static final String TAG = "VideoCompileUtil";
    private static final String COMPILE_DIRECTORY = "NvStreamingSdk" + File.separator + "Compile";

    /**
     * A new "<external storage>/NvStreamingSdk/Compile/<millis>.mp4" path, or null when the folder
     * cannot be made.
     */
    public static String getCompileVideoPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), COMPILE_DIRECTORY);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Failed to make compile directory");
            return null;
        }
        return dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Compiles the timeline between the two times (in microseconds) into the file at path.
     */
    public static void compileVideo(NvsStreamingContext context, NvsTimeline timeline, String path,
                                    long startTime, long endTime) {
        if (context == null || timeline == null || path == null) {
            return;
        }
        context.compileTimeline(timeline, startTime, endTime, path,
                NvsStreamingContext.COMPILE_VIDEO_RESOLUTION_GRADE_720,
                NvsStreamingContext.COMPILE_BITRATE_GRADE_HIGH, 0);
    }
}
