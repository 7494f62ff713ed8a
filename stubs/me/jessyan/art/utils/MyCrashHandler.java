// Stand-in for MVPArt (not served): working replacement; appends errors to the crash log the app uploads.
package me.jessyan.art.utils;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.jessyan.art.integration.AppManager;

/**
 * Writes to {@link DeviceUtils#CRASH_LOG}/shanmi_log.txt and, on the first entry since the last upload,
 * stores the time under "log_upload" in {@link SharedPreferencesUtil}.
 */
public class MyCrashHandler {
    private static final String LOG_FILE_NAME = "shanmi_log.txt";
    private static final String LOG_UPLOAD_KEY = "log_upload";

    public static MyCrashHandler newInstance() {
        return new MyCrashHandler();
    }

    public void saveCrashInfoToFile(Throwable ex, String extra) {
        File dir = new File(DeviceUtils.CRASH_LOG);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, LOG_FILE_NAME), true))) {
            writer.println("==== " + time + " " + (extra == null ? "" : extra));
            if (ex != null) {
                ex.printStackTrace(writer);
            }
        } catch (IOException e) {
            return;
        }
        AppManager appManager = AppManager.getAppManager();
        if (appManager != null) {
            Application application = appManager.getApplication();
            Object stored = SharedPreferencesUtil.getParam(application, LOG_UPLOAD_KEY, -1L);
            if (!(stored instanceof Long) || (Long) stored < 0) {
                SharedPreferencesUtil.setParam(application, LOG_UPLOAD_KEY, System.currentTimeMillis());
            }
        }
    }
}
