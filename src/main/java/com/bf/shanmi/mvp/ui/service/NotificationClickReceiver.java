/*
 * Opens the package installer for the downloaded update APK when the progress notification from
 * DownloadService is tapped. It rebuilds the file name from the version saved under
 * "updata_version", the key DownloadService reads, and clears the same two stored update values
 * that installApk clears.
 */
package com.bf.shanmi.mvp.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;

import java.io.File;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String verName = SPUtils.getString("updata_version", "");
        SomeDateSPUtil.getInstance(context).putUpAppVersion("");
        SomeDateSPUtil.getInstance(context).putUpApp("");
        String dirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(dirPath, "shanmi" + verName + ".apk");
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(context, "com.bf.shanmi.updatafileprovider", file);
            // A receiver's context is not an Activity, so the installer needs a new task.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent1);
        } else {
            File file = new File(dirPath, "shanmi" + verName + ".apk");
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent1);
        }
    }
}
