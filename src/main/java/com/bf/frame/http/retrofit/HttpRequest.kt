/*
 * Each getRequest call builds a new map with appKey already in it, so callers can add their own
 * parameters.
 */
package com.bf.frame.http.retrofit

object HttpRequest {
    var appKey: String = "YOUR_APP_KEY"
        private set
    private var k_key: String = "key"

    fun getRequest(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put(k_key, appKey)
        }
    }
}
