/*
 * Pairs a status code with optional data and a message; the factories set the code to 200 for
 * success, 500 for error and 100 for loading.
 */
package com.bf.frame.tools.resource

class Resource<T>(val status: Int, data: T?, @android.support.annotation.Nullable message: String?) {

    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(200, data, null)
        }

        fun <T> error(message: String, data: T?): Resource<T> {
            return Resource(500, data, message)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(100, data, null)
        }
    }
}
