// Stand-in for the Huawei short-video demo (not served): asks the media scanner to index a new file.
package com.huawei.mediacloud.svdemo.utils;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScannerUtil {
    /**
     * The caller gives no context, so the running application is used; without one nothing is
     * scanned.
     */
    public static void scanFile(String filePath, String mimeType) {
        Context context = currentApplication();
        if (context == null || filePath == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType}, null);
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
