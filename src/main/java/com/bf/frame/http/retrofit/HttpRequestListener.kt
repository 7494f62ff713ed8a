/*
 * Declares a single cancel hook for whoever holds a pending request.
 */
package com.bf.frame.http.retrofit

interface HttpRequestListener {

    fun cancel()
}
