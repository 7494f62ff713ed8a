/*
 * Downloads an update APK in a started service and hands it to the system installer. onCreate
 * loads the URL, version and update type saved in SPUtils. A background thread then compares the
 * reported size with free external storage before OkHttpUtils streams the file into the app's
 * external Downloads folder. Each new whole percent goes out as an EventBus ProgressUpdataEvent
 * and, through the handler, to an ongoing notification with id 1. At 100 the installer is
 * launched, UpdataEvent is posted, that notification is cancelled and the service stops; a failed
 * download posts the same event and stops too.
 */
package com.bf.shanmi.mvp.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.event.ProgressUpdataEvent;
import com.bf.shanmi.event.UpdataEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.utils.LogUtils;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService"; // 输出log时的标识
    //服务开始默认不自动安装
    private boolean autoDownLoad = false;
    /**
     * 当前下载的进度
     */
    private int currentProgress = 0;
    /**
     * okHttpDownLoadApk builds its request from this field, while the URL passed to
     * prepareDownLoad is used only for the size probe.
     */
    private String url = ""; // 文件的网络地址
    /**
     * Forms the APK file name: "2.1.0" gives shanmi2.1.0.apk. installApk and
     * NotificationClickReceiver rebuild the same name to find the file.
     */
    private String verName = "";
    /**
     * Every UpdataEvent parses this with Integer.valueOf, so it must hold an integer string;
     * onCreate defaults it to "-1".
     */
    private String updataType = "";
    /**
     * Used only to cancel notification 1 once progress reaches 100.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    /**
     * Posts notification 1 on every update; it is the same system service as manager, so the
     * cancel through manager removes what this posted.
     */
    private NotificationManager notificationManager;
    /*通知ID 标识*/
    private String id = "com.bf.shanmi1";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only meant to be started; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Replaces the saved values with intent extras when they are present. onCreate has already
     * started the download thread, so a value set here reaches it only if written before that
     * thread reads the field.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("downLoadUrl")) { //默认没有地址，地址必须要有
                url = intent.getStringExtra("downLoadUrl");
            }
            if (intent.hasExtra("updata_version")) {
                verName = intent.getStringExtra("updata_version");
            }
            if (intent.hasExtra("updataType")) {
                updataType = intent.getStringExtra("updataType");
            }
        }
        // After the process is killed, the system may recreate the service with a null intent,
        // which the null check handles; onCreate then reloads the saved values.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Seeding from SharedPreferences gives a restarted service a URL and version even without
        // extras.
        url = SPUtils.getString("downLoadUrl", "");
        verName = SPUtils.getString("updata_version", "");
        updataType = SPUtils.getString("updataType", "-1");
        // Network work cannot run on the main thread; prepareDownLoad starts a second thread of
        // its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepareDownLoad(url);
            }
        }).start();
    }

    /**
     * 在下载之前做一下内容大小的判断
     */
    private void prepareDownLoad(final String urlPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.
                            openConnection();
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setConnectTimeout(10000);
                    // Requesting an uncompressed body makes Content-Length match the bytes written
                    // to disk rather than a gzip size.
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    // Returns -1 when the server sends no length; the free-space check then always
                    // passes and the download goes ahead.
                    int length = httpURLConnection.getContentLength();
                    httpURLConnection.disconnect();
                    LogUtils.debugInfo("++++++++++++++++++内容大小=" + length);
                    LogUtils.debugInfo("++++++++++++++++++内存大小=" + APPInfoUtil.getAvailableExternalMemorySize());
                    // Example: 80 MB free and a 60 MB body starts the download; with 50 MB free
                    // only the toast is shown, and the service keeps running without downloading.
                    if (APPInfoUtil.getAvailableExternalMemorySize() > length) {
                        okHttpDownLoadApk(urlPath);
                    } else {
                        ShanToastUtil.TextToast("手机内存空间不足，无法下载");
                    }

                } catch (Exception e) {
                    // Any failure of the size probe, such as a bad URL or a timeout, still falls
                    // through to the download.
                    okHttpDownLoadApk(urlPath);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 使用okhttp下载apk
     */
    private void okHttpDownLoadApk(String urlPath) {
        // This is the same directory that installApk and NotificationClickReceiver read the APK
        // from.
        String dirPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(dirPath, "shanmi" + verName + ".apk")//
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //下载失败时提示，弹窗回到更新按钮，停止服务以便用户重新点击更新
                        Log.e(TAG, "onError :" + e.getMessage());
                        ShanToastUtil.TextToast("下载失败，请重试");
                        // If updataType is not numeric, Integer.valueOf throws here and stopSelf
                        // below is never reached.
                        EventBus.getDefault().post(new UpdataEvent(Integer.valueOf(updataType)));
                        stopSelf();
                    }

                    // Completion is not handled here; installing starts from the progress path
                    // once it reports 100.
                    @Override
                    public void onResponse(File response, int id) {
                        Log.e(TAG, "onResponse() 当前线程 == " + Thread
                                .currentThread().getName());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // While autoDownLoad is false, the else branch runs. The true branch skips
                        // all notifications and installs as soon as progress hits 1.0.
                        if (autoDownLoad) {
                            if (progress * 100 == 100) {
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            // progress runs from 0 to 1, and the cast truncates: 0.347 gives 34.
                            int pro = (int) (progress * 100);
                            // Only a strictly larger percent passes, so listeners see each percent
                            // at most once and in rising order: 0.347 and then 0.349 both give 34,
                            // and the second is dropped.
                            if (currentProgress < pro && pro <= 100) {
                                Log.e(TAG, "进入" + currentProgress);
                                currentProgress = pro;
                                EventBus.getDefault().post(new ProgressUpdataEvent(currentProgress));
                                Message message = new Message();
                                // The handler maps what 1, with the percent in arg1, to
                                // showNotificationProgress.
                                message.what = 1;
                                message.arg1 = currentProgress;
                                handler.sendMessage(message);
                            }
                        }
                    }

                });
    }

    private void showNotificationProgress(int progress) {
        String contentTitel = "当前下载进度: " + progress + "%";

        // The final update at 100 shows no notification; it installs, notifies listeners and
        // removes the ongoing notification instead.
        if(progress == 100){
            installApk();
            EventBus.getDefault().post(new UpdataEvent(Integer.valueOf(updataType)));
            if(manager != null)
                manager.cancel(1);
            return;
        }
        //当点击消息时就触发了这个Intent
        Intent clickIntent = new Intent(this,NotificationClickReceiver.class);
        PendingIntent pIntent=PendingIntent.getBroadcast(this, 0, clickIntent, 0);
        notificationManager = (NotificationManager)MyApplication.getInstance()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists only updates its name, so calling this on
        // every percent still leaves one channel.
        if ( Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){//Android 8.x以上才区分中低重要度
            NotificationChannel channel = new NotificationChannel(id, verName,NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notification =
                    new Notification.Builder(this)
                            .setChannelId(id)   //对应创建渠道的id
                            .setContentTitle("版本更新") //标题
                            .setSmallIcon(R.mipmap.ic_launcher) //小图标
                            .setOngoing(true) // 设置为ture,表示它为一个正在进行的通知.他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                            .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),R.mipmap.ic_launcher))
                            .setAutoCancel(false).setOnlyAlertOnce(true)
                            //当更新notification的信息时,不想让它发出声音,震动或者LED闪光等操作时,这时候就需要用到  setOnlyAlertOnce()
                            .setContentText("下载进度:" + progress + "%")
                            .setContentIntent(pIntent)
                            .setProgress(100, progress, false) //第三个参数为true，则通知操作异步进度
                            .build();
        }else {
            // Before O there are no channels, so low priority takes the place of low importance.
            notification = new NotificationCompat.Builder(this)
                    .setChannelId(id)   //对应创建渠道的id
                    .setContentTitle("版本更新") //标题
                    .setSmallIcon(R.mipmap.ic_launcher) //小图标
                    .setOngoing(true) // 设置为ture,表示它为一个正在进行的通知.他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                    .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.ic_launcher))
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setAutoCancel(false).setOnlyAlertOnce(true)//当更新notification的信息时,不想让它发出声音,震动或者LED闪光等操作时,这时候就需要用到  setOnlyAlertOnce()
                    .setContentText("下载进度:" + progress + "%")
                    .setContentIntent(pIntent)
                    .setProgress(100, progress, false) //第三个参数为true，则通知操作异步进度
                    .build();
        }
        // Reusing id 1 makes each percent replace the previous notification instead of adding a
        // new one.
        notificationManager.notify(1,notification);
    }
    /**
     * Clears the two stored update values in SomeDateSPUtil, opens the saved APK with the package
     * installer, then stops the service.
     */
    private void installApk() {

        ShanLogUtil.e("DownloadService","installApk运行了");
        SomeDateSPUtil.getInstance(this).putUpAppVersion("");
        SomeDateSPUtil.getInstance(this).putUpApp("");
        String dirPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(dirPath, "shanmi" + verName + ".apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.bf.shanmi.updatafileprovider", file);
            // A Service is not an Activity, so starting an activity from it needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            File file = new File(dirPath, "shanmi" + verName + ".apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
        stopSelf();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The field is created while the system constructs the service on the main thread, so this
     * Handler is bound to the main Looper and handles its messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showNotificationProgress(msg.arg1);
                    break;
                // Only sent while autoDownLoad is true.
                case 2:
                    installApk();
                    break;
            }

        }
    };
}
