/*
 * Process-wide state for the Kotlin pages, held in a single instance that init creates: the
 * located city, the chat token and the login check. init also takes the backend base URL from a
 * stored preference, and creates and registers the WeChat API object in mWxApi.
 */
package com.bf.shanmi

import android.content.Context
import android.content.ContextWrapper

import com.bf.frame.http.retrofit.RetrofitUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Kotlin页面用到的全局状态（定位城市、融云token、微信api、登录状态）。
 * 它不是Application：只包住正在运行的Application的context，由Application在onCreate里调用App.init(this)
 */
class App private constructor(base: Context) : ContextWrapper(base) {

    /**
     * 定位得到的城市（去掉“市”），未定位时为空
     */
    var city: String = ""

    /**
     * 融云连接用的token
     */
    var rongToken: String? = null

    fun isLogin(): Boolean {
        // Login state is derived from Constants.user being non-null and is not stored in this
        // class.
        return Constants.user != null
    }

    companion object {
        /**
         * 与Java版本共用的后台地址设置（SharedPreferences文件share_date）
         */
        private const val SP_FILE = "share_date"
        private const val KEY_APP_DOMAIN = "SELECT_APP_DOMAIN"

        private var app: App? = null

        /**
         * init之前读取会抛出KotlinNullPointerException
         */
        val appInstance: App
            @JvmName("appInstance") get() = app!!

        val instance: App
            get() = appInstance

        lateinit var mWxApi: IWXAPI

        fun getAppInstance(): App = appInstance

        @JvmStatic
        fun init(context: Context) {
            val application = context.applicationContext
            // The instance wraps the application context, so keeping it in a static field does not
            // keep an Activity alive.
            app = App(application)
            // 后台地址：有SELECT_APP_DOMAIN时用它，否则用RetrofitUtils里的默认地址
            val domain = application.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
                .getString(KEY_APP_DOMAIN, null)
            if (!domain.isNullOrEmpty()) {
                // A stored value without a trailing slash gets one appended, because Retrofit base
                // URLs must end in /. An empty or missing value keeps the default.
                RetrofitUtils.BASE_API = if (domain.endsWith("/")) domain else "$domain/"
            }
            mWxApi = WXAPIFactory.createWXAPI(application, Constants.WX_APPID, true)
            mWxApi.registerApp(Constants.WX_APPID)
        }
    }
}
