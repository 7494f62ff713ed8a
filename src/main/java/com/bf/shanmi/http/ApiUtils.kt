/*
 * Lazily builds and caches one Retrofit proxy per service interface. Each getter first checks
 * whether RetrofitUtils hands back a different Retrofit and, if so, clears every cached proxy so
 * that the next create runs against the new instance. The read-only properties at the bottom
 * simply route through the getters.
 */
package com.bf.shanmi.http

import com.bf.frame.http.retrofit.RetrofitUtils
import retrofit2.Retrofit

object ApiUtils {

    private var mainApiInstance :MainApi?=null
    private var userApiInstance :UserApi?=null
    private var upLoadApiInstance :UpLoadApi?=null
    private var videoApiInstance :VideoApi?=null
    private var retrofit: Retrofit? = null

    /** The proxies belong to the Retrofit they were made by; a rebuilt one (new BASE_API) makes them anew. */
    private fun retrofit(): Retrofit {
        val current = RetrofitUtils.get()
        // This is an identity check, not equals, so any new Retrofit object drops the cached
        // proxies, even one configured identically.
        if (current !== retrofit) {
            retrofit = current
            mainApiInstance = null; userApiInstance = null; upLoadApiInstance = null; videoApiInstance = null
        }
        return current
    }

    fun getMainApi():MainApi{
        retrofit()
        if (mainApiInstance==null){
            mainApiInstance= RetrofitUtils.get().create(MainApi::class.java)
        }
        return mainApiInstance!!
    }

    fun getUserApi():UserApi{
        retrofit()
        if (userApiInstance==null){
            userApiInstance= RetrofitUtils.get().create(UserApi::class.java)
        }
        return userApiInstance!!
    }

    fun getUploadApi():UpLoadApi{
        retrofit()
        if (upLoadApiInstance==null){
            upLoadApiInstance= RetrofitUtils.get().create(UpLoadApi::class.java)
        }
        return upLoadApiInstance!!
    }

    fun getVideoApi():VideoApi{
        retrofit()
        if (videoApiInstance==null){
            videoApiInstance= RetrofitUtils.get().create(VideoApi::class.java)
        }
        return videoApiInstance!!
    }

    /**
     * JvmName gives Java callers userApi() instead of getUserApi(), which would clash with the
     * explicit getter's JVM signature.
     */
    val userApi: UserApi @JvmName("userApi") get() = getUserApi()
    val uploadApi: UpLoadApi @JvmName("uploadApi") get() = getUploadApi()
    val videoApi: VideoApi @JvmName("videoApi") get() = getVideoApi()
}
