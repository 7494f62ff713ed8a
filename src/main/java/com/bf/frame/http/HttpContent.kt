/*
 * Holds shared HTTP settings: the success code, base addresses, and mutable place and token
 * values.
 */
package com.bf.frame.http

import com.bf.shanmi.Constants

object HttpContent {
    const val HTTP_SUCCESS = "SUCCESS"
    const val BASE_URL = "http://admin.app.example/"
    const val BASE_URL_1 = "http://www.app.example/"
    const val BASE_URL_UPLOAD = "http://upload.app.example/upload"
    var place="shenyang"
    /**
     * Evaluated once when the object initializes, and empty when no user is set.
     */
    var token=Constants.user?.token ?:""
}
