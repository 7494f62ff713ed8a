/*
 * Keeps cookies in memory, grouped by host. add replaces any cookie with the same name, domain and
 * path, and get removes expired cookies before filtering by the URL.
 */
package com.bf.frame.http.cookie.store

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * 内存中的cookie，按host保存，进程结束即清空
 */
class MemoryCookieStore {
    private val allCookies = HashMap<String, MutableList<Cookie>>()

    /**
     * 同名、同域、同路径的cookie用新的替换
     */
    @Synchronized
    fun add(url: HttpUrl, cookies: List<Cookie>) {
        // Cookies are keyed by the exact host string, so cookies saved for a.example.com are not
        // looked up for b.example.com, even when their domain attribute would match.
        val oldCookies = allCookies.getOrPut(url.host()) { ArrayList() }
        for (newCookie in cookies) {
            oldCookies.removeAll {
                it.name() == newCookie.name() && it.domain() == newCookie.domain() && it.path() == newCookie.path()
            }
            oldCookies.add(newCookie)
        }
    }

    /**
     * 返回该host下未过期且与url匹配的cookie，过期的同时移除
     */
    @Synchronized
    fun get(url: HttpUrl): List<Cookie> {
        val cookies = allCookies[url.host()] ?: return ArrayList()
        val now = System.currentTimeMillis()
        cookies.removeAll { it.expiresAt() < now }
        return cookies.filter { it.matches(url) }
    }
}
