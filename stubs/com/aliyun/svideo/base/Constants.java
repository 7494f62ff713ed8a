// Stand-in for the Aliyun short-video demo module (not served): the folders the app uses.
package com.aliyun.svideo.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Constants {
    public static class SDCardConstants {
        /**
         * Folder for crash logs, ending with a separator.
         */
        public static final String CRASH_LOG = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "shanmi" + File.separator + "crash" + File.separator;

        /**
         * Folder for cropped videos in the app's external files (internal files when there is no
         * external storage), ending with a separator. It is not created here.
         */
        public static String getCropCacheDir(Context context) {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            return base.getAbsolutePath() + File.separator + "crop" + File.separator;
        }
    }
}
