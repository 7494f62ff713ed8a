/*
 * Lets OkHttp save response cookies to a MemoryCookieStore and load request cookies from it. Both
 * calls are synchronised on this jar.
 */
package com.bf.frame.http.cookie

import com.bf.frame.http.cookie.store.MemoryCookieStore

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * okhttp的CookieJar，响应带回的cookie交给cookieStore保存，请求时取出对应host的cookie
 */
class CookieJarImpl(private val cookieStore: MemoryCookieStore) : CookieJar {

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieStore.add(url, cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore.get(url)
    }
}
