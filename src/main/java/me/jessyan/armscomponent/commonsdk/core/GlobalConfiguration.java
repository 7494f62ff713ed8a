/*
 * Configures the framework's global network stack and lifecycle hooks when the framework calls
 * applyOptions and the inject methods. applyOptions stores this instance in a static field, reads
 * the base address from private shared preferences, and passes response handling, error handling,
 * Gson, Retrofit, OkHttp and RxCache settings to the builder. The OkHttp callback keeps the built
 * client in mOkHttpClient so other code can reach it through getInstance().getOkHttpClient().
 * getInstance returns null until applyOptions has run, and getOkHttpClient returns null until the
 * OkHttp callback has run.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ================================================
 * app 初始化管理类
 *
 */
public final class GlobalConfiguration implements ConfigModule {

    private OkHttpClient mOkHttpClient;


    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }


    /**
     * Set only inside applyOptions, so it stays null until the framework has applied options.
     */
    private static GlobalConfiguration globalConfiguration;

    /**
     * 返回 applyOptions 时保存的实例
     */
    public synchronized static GlobalConfiguration getInstance() {
        return globalConfiguration;
    }
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        globalConfiguration = this;
        //后台地址：SelectIPActivity选过环境(SELECT_APP_DOMAIN)时用它
        String domain = context.getSharedPreferences("share_date", Context.MODE_PRIVATE).getString("SELECT_APP_DOMAIN", "https://api.example");
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE)
                .baseurl(domain)
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))//这里可以提供一个全局处理http响应结果的处理类,这里可以比客户端提前一步拿到服务器返回的结果,可以做一些操作,比如token超时,重新获取
                .responseErrorListener(new ResponseErrorListenerImpl())//用来处理rxjava中发生的所有错误,rxjava中发生的每个错误都会回调此接口
                .gsonConfiguration((context1, gsonBuilder) -> {//这里可以自己自定义配置Gson的参数
                    gsonBuilder
                            .serializeNulls()
                            .enableComplexMapKeySerialization()
                    ;//支持将序列化key为Object的Map,默认只能序列化key为String的Map
                })
                .retrofitConfiguration((configContext, retrofitBuilder) -> {//这里可以自己自定义配置Retrofit的参数
                    // Retrofit decodes through the shared Instance.gson, so null strings in
                    // replies are read with its empty-string handling.
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Instance.gson));
                })
                .okhttpConfiguration((context12, okhttpBuilder) -> {//这里可以自己自定义配置Okhttp的参数
                    okhttpBuilder.writeTimeout(15L, TimeUnit.SECONDS)
                                    .readTimeout(15L, TimeUnit.SECONDS);
                    //支持多域名
                    RetrofitUrlManager.getInstance().with(okhttpBuilder);
                    RetrofitUrlManager.getInstance().setDebug(true);//是否打开调试模式
                    // Registers the same base address under the name swagger, so requests that
                    // RetrofitUrlManager routes to that domain name reach the selected
                    // environment.
                    RetrofitUrlManager.getInstance().putDomain("swagger", domain);//加入多域名给予swagger的

                    // ProgressManager wraps the builder before build, and the built client is kept
                    // for getOkHttpClient.
                    mOkHttpClient = ProgressManager.getInstance().with(okhttpBuilder).build();
                })
                .rxCacheConfiguration((context1, rxCacheBuilder) -> {//这里可以自己自定义配置RxCache的参数
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {//向 Application 的生命周期中注入一些自定义逻辑
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {//向 Activity 的生命周期中注入一些自定义逻辑
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {//向 Fragment 的生命周期中注入一些自定义逻辑
        // Applies to every fragment whose manager reports to these callbacks; the destroyed
        // callback does nothing.
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                //在配置变化的时候将这个 Fragment 保存起来
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            }
        });
    }

}
