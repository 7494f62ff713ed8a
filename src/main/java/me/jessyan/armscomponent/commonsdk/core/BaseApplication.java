/*
 * Keeps the running application in a static field for getInstance().
 */
package me.jessyan.armscomponent.commonsdk.core;

/**
 * 组件共用的Application：由MVPArt的BaseApplication驱动框架(读取清单中的ConfigModule)，并保存当前实例
 */
public class BaseApplication extends me.jessyan.art.base.BaseApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so framework setup can already reach it.
        instance = this;
        super.onCreate();
    }
}
