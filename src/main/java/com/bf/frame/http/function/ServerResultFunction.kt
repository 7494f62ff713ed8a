/*
 * Passes each response through unchanged when it counts as successful, and otherwise throws
 * ServerException with the reported code and message.
 */
package com.bf.frame.http.function

import android.util.Log

import com.bf.frame.http.HttpContent
import com.bf.frame.http.exception.ServerException
import com.bf.frame.http.retrofit.HttpResponse

import io.reactivex.functions.Function

class ServerResultFunction<T, V> : Function<HttpResponse<T, V>, Any> {

    override fun apply(response: HttpResponse<T, V>): Any {
        Log.e("okHttp:",response.toString())
        // Any non-null url skips the code checks entirely.
        if (null != response.url) {
            return response
        }
        if (response.code == HttpContent.HTTP_SUCCESS && response.result?.code == 1) {
            return response
        }
        // Defaults of 0 and a fixed message stay when result or its fields are null.
        var code = 0
        var msg = "未知错误"
        response.result?.code?.let { code = it }
        response.result?.message?.let { msg = it }
        throw ServerException(code, msg)
    }


}
