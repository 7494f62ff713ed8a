/*
 * Keeps a process-wide singleton stack of activities so code can close them in bulk. Activities
 * are pushed as they open and popped or removed as they close. clearActivity logs the user out by
 * clearing the stored user, then finishes every activity, and the last one opens LoginActivity
 * first. finishAllActivity finishes everything without navigating, and exitApp builds on it to
 * cancel notifications and kill the process.
 */
package com.bf.frame.tools.manager

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Process
import com.bf.shanmi.Constants
import com.bf.shanmi.mvp.activity.login.LoginActivity
import com.bf.shanmi.tools.SharePreferencesTool
import java.util.Stack
import kotlin.LazyThreadSafetyMode

class ActivityStackManager private constructor() {
    companion object {
        // 单例模式
        private val sInstance: ActivityStackManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityStackManager()
        }
        fun getInstance() = sInstance
    }
    /**
     * Assigned only here, so every ?. access in this class works on this same stack.
     */
    private var activityStack: Stack<Activity>? = Stack()

    /**
     * 添加Activity到堆栈
     */
    fun push(activity: Activity) {
        activityStack?.push(activity)
    }

    /**
     * 获取顶部Activity
     */
    fun pop(): Activity? {
        // Returns null on an empty stack instead of letting Stack.pop throw EmptyStackException.
        return if (activityStack?.isEmpty() == true) null else activityStack?.pop()
    }

    /**
     * 获取顶部Activity
     */
    fun peek(): Activity? {
        return if (activityStack?.isEmpty() == true) null else activityStack?.peek()
    }

    /**
     * 关闭栈里所有的页面
     */
    fun clearActivity() {
        var currentActivity: Activity?
        Constants.user = null
        SharePreferencesTool.clearUser()
        // Example: with three activities, the top two are just finished, and the bottom one starts
        // LoginActivity before it finishes, leaving the login screen.
        while (true) {
            if (activityStack.isNullOrEmpty()) {
                break
            }
            if ((activityStack?.size ?: 0) == 1) {
                currentActivity = activityStack?.pop()
                currentActivity?.startActivity(Intent(currentActivity, LoginActivity::class.java))
                currentActivity?.finish()
                break
            } else {
                currentActivity = activityStack?.pop()
                if (null != currentActivity)
                    currentActivity?.finish()
            }
        }
    }

    /**
     * 移除指定的Activity
     */
    fun remove(activity: Activity) {
        if ((activityStack?.size ?: 0) > 0) {
            // A top-of-stack match is popped directly; otherwise remove searches the stack and
            // does nothing if the activity is absent.
            if (activity === activityStack?.peek()) {
                activityStack?.pop()
            } else {
                activityStack?.remove(activity)
            }
        } else {
            activityStack?.remove(activity)
        }

    }

    operator fun contains(activity: Activity): Boolean {
        return if (activityStack == null) {
            false
        } else {
            activityStack!!.contains(activity)
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        // Pops until empty, so activities finish from the top down and the stack ends empty.
        while (true)
            if (!activityStack.isNullOrEmpty()){
                val activity = activityStack?.pop()
                activity?.finish()
            }else{
                return
            }

    }

    /**
     * 退出应用程序
     */
    fun exitApp(context: Context) {
        // A failure in any step skips the remaining steps and only prints the stack trace.
        try {
            finishAllActivity()
            val activityMgr = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll()
            // Killing the process comes last, after the activities are finished and the
            // notifications are cancelled.
            Process.killProcess(Process.myPid())

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
