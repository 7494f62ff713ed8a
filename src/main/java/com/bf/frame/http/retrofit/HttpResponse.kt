/*
 * Gson maps a response envelope onto this class: url, message, code, page, a Data list of type L
 * and an optional detail object of type O.
 */
package com.bf.frame.http.retrofit

import com.google.gson.annotations.SerializedName

data class HttpResponse<O, L>(

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("message")
    var msg: String?=null,

    @SerializedName("code")
    var code: String ="SUCCESS",

    @SerializedName("page")
    var page: Int? = 0,

    @SerializedName("data")
    var result: Data<L>?=null,

    @SerializedName("detail")
    var detail: O?=null
)
