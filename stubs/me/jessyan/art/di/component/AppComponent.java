// Stand-in for MVPArt (not served): working replacement; the app-wide objects built from the GlobalConfigModule.
package me.jessyan.art.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import io.rx_cache2.internal.RxCache;

import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.integration.cache.LruCache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttp: 10 s timeouts, the GlobalHttpHandler's onHttpRequestBefore as first interceptor, a
 * {@link RequestInterceptor} as network interceptor, then the app's own okhttp configuration.
 * Retrofit: the base URL and client, the app's retrofit configuration, then the RxJava2 adapter and a
 * Gson converter on {@link #gson()}.
 */
public class AppComponent {
    private static final int TIME_OUT = 10;

    private final Application mApplication;
    private final AppManager mAppManager;
    private final Gson mGson;
    private final OkHttpClient mOkHttpClient;
    private final Retrofit mRetrofit;
    private final RxCache mRxCache;
    private final RxErrorHandler mRxErrorHandler;
    private final IRepositoryManager mRepositoryManager;
    private final Cache.Factory mCacheFactory;
    private final Cache<String, Object> mExtras;

    public AppComponent(Application application, GlobalConfigModule module) {
        this.mApplication = application;
        this.mAppManager = new AppManager(application);
        this.mGson = buildGson(application, module);
        this.mOkHttpClient = buildClient(application, module);
        this.mRetrofit = buildRetrofit(application, module, mOkHttpClient, mGson);
        RxCache.Builder rxCacheBuilder = new RxCache.Builder();
        RxCache rxCache = module.provideRxCacheConfiguration() == null ? null
                : module.provideRxCacheConfiguration().configRxCache(application, rxCacheBuilder);
        // When no configuration returns an RxCache, this stub builds one with no persistence
        // directory. The framework gives the builder a cache directory and a GsonSpeaker.
        this.mRxCache = rxCache != null ? rxCache : rxCacheBuilder.build();
        this.mRxErrorHandler = RxErrorHandler.builder()
                .with(application)
                .responseErrorListener(module.provideResponseErrorListener())
                .build();
        this.mRepositoryManager = new RepositoryManager(application, mRetrofit);
        this.mCacheFactory = new Cache.Factory() {
            @Override
            public Cache build(CacheType type) {
                return new LruCache(type.getMaxSize());
            }
        };
        this.mExtras = mCacheFactory.build(CacheType.EXTRAS);
    }

    private static Gson buildGson(Application application, GlobalConfigModule module) {
        GsonBuilder builder = new GsonBuilder();
        if (module.provideGsonConfiguration() != null) {
            module.provideGsonConfiguration().configGson(application, builder);
        }
        return builder.create();
    }

    private static OkHttpClient buildClient(Application application, GlobalConfigModule module) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        final GlobalHttpHandler handler = module.provideGlobalHttpHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws java.io.IOException {
                    return chain.proceed(handler.onHttpRequestBefore(chain, chain.request()));
                }
            });
        }
        // This stub does not apply interceptors added to the GlobalConfigModule. The framework's
        // client adds each of them with addInterceptor.
        builder.addNetworkInterceptor(new RequestInterceptor(handler, module.providePrintHttpLogLevel()));
        if (module.provideOkhttpConfiguration() != null) {
            module.provideOkhttpConfiguration().configOkhttp(application, builder);
        }
        return builder.build();
    }

    private static Retrofit buildRetrofit(Application application, GlobalConfigModule module,
                                          OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(module.provideBaseUrl())
                .client(client);
        if (module.provideRetrofitConfiguration() != null) {
            module.provideRetrofitConfiguration().configRetrofit(application, builder);
        }
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }

    public Application application() {
        return mApplication;
    }

    public AppManager appManager() {
        return mAppManager;
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    public OkHttpClient okHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit retrofit() {
        return mRetrofit;
    }

    public Gson gson() {
        return mGson;
    }

    public RxCache rxCache() {
        return mRxCache;
    }

    /**
     * App-wide storage for anything that should live as long as the app.
     */
    public Cache<String, Object> extras() {
        return mExtras;
    }

    public Cache.Factory cacheFactory() {
        return mCacheFactory;
    }
}
