/*
 * Tracks RxJava Disposables by tag so they can be forgotten or disposed later.
 */
package com.bf.frame.http.retrofit

import io.reactivex.disposables.Disposable

interface RxActionManager<T> {
    fun add(tag: T, disposable: Disposable)
    fun remove(tag: T)
    fun cancel(tag: T)
}
