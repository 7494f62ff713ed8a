/*
 * Builds and caches one Retrofit for BASE_API, using Gson for bodies and RxJava2 call adapters.
 * get() builds it lazily under a class lock. Changing BASE_API drops the cached instance, so the
 * next get() rebuilds it on the new address. Each build makes a new OkHttpClient with an in-memory
 * cookie jar, 30-second timeouts and BASIC logging through MLogger. That client also has an
 * interceptor that adds from, place and, when set, token headers, read from HttpContent at request
 * time.
 */
package com.bf.frame.http.retrofit

import com.bf.frame.http.HttpContent
import com.bf.frame.http.cookie.CookieJarImpl
import com.bf.frame.http.cookie.store.MemoryCookieStore
import com.bf.frame.tools.logger.MLogger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtils private constructor() {

    fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient())
            .baseUrl(BASE_API)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {

        /**
         * Cached Retrofit; get() fills it, and the BASE_API setter resets it to null.
         */
        private var mInstance: Retrofit? = null
        /**
         * Timeouts are in seconds and are converted to Long where OkHttp takes them.
         */
        private val CONNECT_TIME_OUT = 30
        private val READ_TIME_OUT = 30
        private val WRITE_TIME_OUT = 30
        var BASE_API = "http://api.example/"
            set(value) {
                // the single Retrofit is built on the address in use: a new address builds it anew
                if (field != value) mInstance = null
                field = value
            }

        //获取单例Retrofit
        fun get(): Retrofit {
            // Checked once outside the lock so later calls skip locking, and again inside it so
            // two racing first callers build only one instance.
            if (null == mInstance) {
                synchronized(RetrofitUtils::class.java) {
                    if (null == mInstance) {
                        mInstance = RetrofitUtils().retrofit()
                    }
                }
            }
            return mInstance!!
        }

        /**
         * Runs on every retrofit() build, so each Retrofit gets its own client and its own empty
         * cookie store.
         */
        private fun okHttpClient(): OkHttpClient {
            val cookieJar = CookieJarImpl(MemoryCookieStore())
            val loggingInterceptor =
                HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        MLogger.i("okHttp:$message")
                    }
                })
            //设置okHttp拦截器级别
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            return OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(CONNECT_TIME_OUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor { chain ->
                    val build = chain.request().newBuilder().addHeader("from", "Android")
                        .addHeader("place", HttpContent.place)
                    // HttpContent is read on each request, so a token set later applies without a
                    // rebuild; an empty token sends no token header.
                    if (HttpContent.token.isNotEmpty()) {
                        build.addHeader("token", HttpContent.token)
                    }
                    chain.proceed(build.build())
                }
                .build()
        }
    }
}
