/*
 * Declares one multipart upload for a head image, posted to an absolute URL so Retrofit ignores
 * the configured base URL.
 */
package com.bf.shanmi.http

import com.bf.frame.http.retrofit.HttpResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import java.util.HashMap

interface UpLoadApi {

    //图片上传
    @Multipart
    @POST("http://upload.media-host.example/upload")
    fun updateHead(@PartMap params: HashMap<String, RequestBody>?): Observable<HttpResponse<String, String>>
}
