/*
 * Collects key/value pairs in insertion order and turns them into a map of RequestBody parts for a
 * Retrofit @PartMap, skipping null values.
 */
package com.bf.frame.http.file

import okhttp3.MediaType
import okhttp3.RequestBody

import java.io.File
import java.util.HashMap

/**
 * 组装Multipart的@PartMap参数：文字用text/plain，文件用application/octet-stream并带上文件名
 */
class HttpParameterBuilder private constructor() {
    private val params = LinkedHashMap<String, Any?>()

    companion object {
        fun newBuilder(): HttpParameterBuilder = HttpParameterBuilder()
    }

    fun addParameter(key: String, value: Any?): HttpParameterBuilder {
        params[key] = value
        return this
    }

    /**
     * null值不发送
     */
    fun bulider(): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        // The result is a HashMap, so the insertion order kept in params is lost in the built map.
        for ((key, value) in params) {
            when (value) {
                null -> {
                }
                is File -> {
                    // PartMap的key会拼进Content-Disposition，以此带上filename
                    map[key + "\"; filename=\"" + value.name] =
                        RequestBody.create(MediaType.parse("application/octet-stream"), value)
                }
                else -> map[key] = RequestBody.create(MediaType.parse("text/plain"), value.toString())
            }
        }
        return map
    }
}
