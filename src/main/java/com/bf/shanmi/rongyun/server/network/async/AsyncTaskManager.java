/*
 * Process-wide singleton that keeps only the application Context. The first caller's context
 * creates it, and contexts passed on later calls are ignored.
 */
package com.bf.shanmi.rongyun.server.network.async;

import android.content.Context;

/**
 * 异步任务管理(单例,持有 Application 的 Context)
 */
public class AsyncTaskManager {

    private static AsyncTaskManager instance;

    private final Context mContext;

    private AsyncTaskManager(Context context) {
        // Storing the application context keeps a passed-in Activity from being held by the static
        // instance.
        mContext = context.getApplicationContext();
    }

    public static AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AsyncTaskManager.class) {
                if (instance == null) {
                    instance = new AsyncTaskManager(context);
                }
            }
        }
        return instance;
    }
}
