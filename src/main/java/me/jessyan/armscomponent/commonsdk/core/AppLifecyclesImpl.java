/*
 * Supplies the app-wide lifecycle hooks that GlobalConfiguration.injectAppLifecycle adds to the
 * framework's list; only onCreate does any work, and it installs a message listener on the app
 * manager.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.app.Application;
import android.content.Context;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.utils.ArtUtils;

/**
 * ================================================
 * 展示 {@link AppLifecycles} 的用法
 * <p>
 * ================================================
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Application application) {
        // 这里监听整个APP的生命周期，集成过程中应注意，不可在 application onCreate 初始化占用主线程时间过长的代码，否则影响 APP 启动速度
        // 不耗时，不容易引起 ANR，如各种监听函数的初始化代码可以放此处
        // 但如集成过程中的方法无法保证执行速度，请使用异步或者延迟初始化代码的方式处理，避免引起 ANR

        // 注册接收消息事件
        ArtUtils.obtainAppComponentFromContext(application).appManager().setHandleListener((target, message) -> {
            // The switch has only a default branch, so every message that reaches this listener is
            // currently dropped; add a case for each message.what value that needs handling.
            switch (message.what) {
                default:
                    break;
            }
        });
    }

    @Override
    public void onTerminate(Application application) {

    }
}
