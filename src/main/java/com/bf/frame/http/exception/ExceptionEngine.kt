/*
 * Maps any Throwable from a request to an ApiException. Its code and msg classify the failure as
 * an HTTP status, a server-reported error, a parse failure, a timeout, a connection failure or an
 * unknown error.
 */
package com.bf.frame.http.exception

import android.net.ParseException

import com.google.gson.JsonParseException

import org.json.JSONException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * 把请求过程中的各种异常统一转换成ApiException，msg为给用户看的提示
 */
object ExceptionEngine {
    //未知错误
    const val UN_KNOWN_ERROR = 1000
    //解析(服务器)数据错误
    private const val ANALYTIC_SERVER_DATA_ERROR = 1001
    //网络连接错误
    private const val CONNECT_ERROR = 1002
    //网络连接超时
    private const val TIME_OUT_ERROR = 1003

    fun handleException(e: Throwable): ApiException {
        val ex: ApiException
        when (e) {
            is HttpException -> {
                //HTTP错误
                ex = ApiException(e, e.code())
                ex.msg = "网络错误:" + e.code()
            }
            is ServerException -> {
                //服务器返回的错误
                ex = ApiException(e.code, e.msg)
            }
            is JsonParseException, is JSONException, is ParseException -> {
                ex = ApiException(e, ANALYTIC_SERVER_DATA_ERROR)
                ex.msg = "解析错误"
            }
            is SocketTimeoutException -> {
                ex = ApiException(e, TIME_OUT_ERROR)
                ex.msg = "网络连接超时"
            }
            is ConnectException, is UnknownHostException -> {
                ex = ApiException(e, CONNECT_ERROR)
                ex.msg = "连接失败"
            }
            else -> {
                ex = ApiException(e, UN_KNOWN_ERROR)
                ex.msg = "未知错误"
            }
        }
        return ex
    }
}
