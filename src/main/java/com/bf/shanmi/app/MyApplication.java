package com.bf.shanmi.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.App;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.ShanDBManager;
import com.bf.shanmi.rongyun.SealAppContext;

import java.util.LinkedHashSet;
import java.util.Set;

import io.rong.imkit.RongIM;
import me.jessyan.armscomponent.commonsdk.core.BaseApplication;
import me.jessyan.armscomponent.commonsdk.http.Api;

/**
 * 应用的Application：框架(MVPArt)、数据库、Kotlin页面的全局状态在这里初始化，并记录打开着的页面
 */
public class MyApplication extends BaseApplication {

    private static MyApplication instance;

    private final Set<Activity> allActivity = new LinkedHashSet<>();

    private Activity mActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityRecorder());
        ShanDBManager.init(this);
        DBController.init(this);
        App.init(this);
        ARouter.init(this);
        RongIM.init(this, Api.getIMKey());
        SealAppContext.init(this);
    }

    /**
     * 当前在前台(最近一次resume)的页面
     */
    public Activity getmActivity() {
        return mActivity;
    }

    public Set<Activity> getAllActivity() {
        return allActivity;
    }

    /**
     * 关闭所有打开着的页面
     */
    public void removeAllActivity() {
        for (Activity activity : new LinkedHashSet<>(allActivity)) {
            activity.finish();
        }
        allActivity.clear();
    }

    /**
     * 关闭类名以keepName结尾的页面之外的所有页面
     */
    public void removeAll(String keepName) {
        for (Activity activity : new LinkedHashSet<>(allActivity)) {
            if (!activity.getClass().getName().endsWith(keepName.substring(keepName.lastIndexOf('.') + 1))) {
                activity.finish();
            }
        }
    }

    private class ActivityRecorder implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            allActivity.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            allActivity.remove(activity);
            if (mActivity == activity) {
                mActivity = null;
            }
        }
    }
}
