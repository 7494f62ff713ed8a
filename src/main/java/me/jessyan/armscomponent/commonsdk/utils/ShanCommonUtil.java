/*
 * Collects stateless static helpers used across the app. They cover dp and sp conversion, screen
 * and status bar sizes, status bar styling through ImmersionBar, network checks, the soft
 * keyboard, bitmap downscaling, Base64 plus GZIP decoding and version strings. Helpers that take
 * no Context use the application instance, so they follow app-wide resources rather than any
 * activity. setListData ties a BaseQuickAdapter, a SmartRefreshLayout and an OnNextPageListener
 * together for paged lists, calling them in a fixed order.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import me.jessyan.armscomponent.commonsdk.core.BaseApplication;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 类名:ShanCommonUtil
 * 功能描述:通用工具类(尺寸、状态栏、网络、软键盘、列表分页、登录用户判断等)
 */
public class ShanCommonUtil {

    /**
     * Shared context for every helper here that takes no Context parameter.
     */
    private static Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * dp 转 px,按应用的屏幕密度换算并四舍五入
     */
    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up for positive values: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5 px. Negative values truncate toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting; 14sp at scaledDensity 3.0 gives
        // 42.5, truncated to 42 px.
        return (int) (spValue * fontScale + 0.5f);
    }

    //屏幕宽度(px)
    public static int getScreenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //屏幕高度(px)
    public static int getScreenHeith() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    //状态栏高度(px)
    public static int getStateBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; when it isn't found the id is 0 and the method
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置状态栏模式
     *
     * @param mode 1:白底深色字体   2:透明状态栏,内容延伸到状态栏下
     */
    public static void setStatusBarMode(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        // Any mode other than 2 takes the white style, so mode 1 and unknown values behave the
        // same.
        if (mode == 2) {
            ImmersionBar.with(activity)
                    .transparentStatusBar()//透明状态栏
                    .keyboardEnable(false)
                    .init();
        } else {
            // fitsSystemWindows keeps content below the white bar, and the dark font keeps its
            // icons and text readable on white.
            ImmersionBar.with(activity)
                    .statusBarColor(android.R.color.white)//状态栏颜色
                    .statusBarDarkFont(true)//状态栏字体是深色
                    .fitsSystemWindows(true)
                    .keyboardEnable(false)
                    .init();
        }
    }

    public static void toast(String msg) {
        // Uses the application context, so no activity is needed. Unlike ShanToastUtil, earlier
        // toasts are not cancelled.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断传入的用户id是否是当前登录用户自己
     */
    public static boolean checkSelf(String userId) {
        // The empty checks matter because TextUtils.equals would treat two empty ids as a match;
        // with either side empty the answer is false.
        String selfId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(selfId)) {
            return false;
        }
        return TextUtils.equals(userId, selfId);
    }

    /**
     * null 转为空字符串
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 上传文件的请求体
     */
    public static RequestBody getHttpBody(File file) {
        // The whole file becomes the body, tagged multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * 当前是否有可用网络(已连接)
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the active network is checked; a network that exists but isn't connected yields
        // false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 任一网络(wifi、移动数据等)可用即返回true
     */
    public static boolean isNetworkAvailableAll(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Checks every network, not only the active one, and returns true at the first CONNECTED
        // entry. A null array or no connected entry gives false.
        NetworkInfo[] infos = manager.getAllNetworkInfo();
        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides unconditionally. The token comes from the view, so the view must be
            // attached to a window for this to act.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view is made focusable and focused first, so the show request below targets the view
        // that holds focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 处理图片:宽度超过屏幕宽度时按比例缩小
     */
    public static Bitmap HandleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int screenWidth = getScreenWidth();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The width == 0 check keeps the division below from dividing by zero. When no scaling is
        // needed the same instance comes back, not a copy.
        if (width <= screenWidth || width == 0) {
            return bitmap;
        }
        float scale = (float) screenWidth / width;
        // Height keeps the aspect ratio: 1440x960 on a 1080 px screen gives scale 0.75 and a
        // 1080x720 bitmap.
        return Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (height * scale), true);
    }

    /**
     * 解压服务端返回的数据:Base64 解码后 GZIP 解压
     */
    public static String unCompress(String str) throws IOException {
        // Null or empty input is returned unchanged; anything else must be Base64 of GZIP data, or
        // the stream constructor throws IOException.
        if (str == null || str.length() == 0) {
            return str;
        }
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
        try {
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the data, which ends the loop.
            while ((n = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closed in finally, so the stream is released even when decompression fails midway.
            gzip.close();
        }
        // The decompressed bytes are read as UTF-8 text.
        return out.toString("UTF-8");
    }

    /**
     * 是否是debug包
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reflects the debuggable flag of the installed app. Any exception, including a null
            // context, yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 控件中心点在窗口中的坐标
     */
    public static int[] getViewXY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);// 获取在当前窗口内的坐标
        int[] ivLocation = new int[2];
        // Integer division drops half pixels: a 50x30 view at (100, 200) gives a center of (125,
        // 215).
        ivLocation[0] = location[0] + view.getWidth() / 2;
        ivLocation[1] = location[1] + view.getHeight() / 2;
        return ivLocation;
    }

    /**
     * 版本名
     */
    public static String getVersion() {
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            // Any failure logs the stack trace and returns an empty string.
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * debug包的版本:版本名加版本号
     */
    public static String getBebugVersion() {
        try {
            PackageManager manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            // For example, version name 1.2.0 with version code 15 gives 1.2.0.15.
            return info.versionName + "." + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 分页列表数据填充:刷新时替换数据,加载更多时追加数据;
     * 返回条数少于 pageSize 时关闭加载更多
     */
    @SuppressWarnings("unchecked")
    public static <T> void setListData(boolean isRefresh, int pageSize, BaseQuickAdapter adapter, List<T> list,
                                       SmartRefreshLayout refreshLayout, OnNextPageListener listener) {
        // A null list counts as size 0 for both the empty event and the load-more decision.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            if (refreshLayout != null) {
                // Order on refresh: stop the refresh animation, fire onRefreshEvent, replace the
                // data, then fire onEmptyEvent only if nothing came back.
                refreshLayout.finishRefresh();
            }
            if (listener != null) {
                listener.onRefreshEvent();
            }
            adapter.setNewData(list);
            if (size == 0 && listener != null) {
                listener.onEmptyEvent();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            // An empty page on load-more adds nothing and fires no event; the animation is still
            // stopped above.
            if (size > 0) {
                adapter.addData(list);
                if (listener != null) {
                    listener.onLoadMoreEvent();
                }
            }
        }
        if (refreshLayout != null) {
            // A full page keeps load-more on and a short page turns it off. With pageSize 20, 20
            // items keep it enabled and 7 disable it; an empty refresh also disables it.
            refreshLayout.setEnableLoadMore(size >= pageSize);
        }
    }

    /**
     * Callbacks fired by setListData; any may be skipped by passing a null listener.
     */
    public interface OnNextPageListener {
        //加载更多成功
        void onLoadMoreEvent();

        //刷新成功
        void onRefreshEvent();

        //刷新后无数据
        void onEmptyEvent();
    }
}
