/*
 * Exception with a numeric code and message; the cause-wrapping constructor leaves msg empty.
 */
package com.bf.frame.http.exception

class ApiException : Exception {
    var code = 0
    var msg = ""

    constructor(code: Int, msg: String) {
        this.code = code
        this.msg = msg
    }

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }
}
