/*
 * Wraps a response Observable in one fixed pipeline. ServerResultFunction validates each response,
 * and an optional lifecycle binding ends the stream with a screen. HttpResultFunction turns any
 * error into the engine's exception, work subscribes on the io scheduler, and results arrive on
 * the Android main thread. The overloads differ only in how the lifecycle is bound, and each one
 * falls back to the unbound pipeline when the provider is null.
 */
package com.bf.frame.http.observe

import com.bf.frame.http.function.HttpResultFunction
import com.bf.frame.http.function.ServerResultFunction
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.tools.logger.MLogger
import com.google.gson.Gson
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("UNCHECKED_CAST")
object HttpRxObservable {
    /**
     * map yields Any, so the final cast restores the response type; it holds because
     * ServerResultFunction returns only the response it received or throws.
     */
    fun <T, V> getObservable(apiObservable: Observable<HttpResponse<T, V>>): Observable<HttpResponse<T, V>> {
        return apiObservable
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction<HttpResponse<T, V>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) as Observable<HttpResponse<T, V>>
    }

    fun <T, V> getObservable(
        apiObservable: Observable<HttpResponse<T, V>>,
        lifecycle: LifecycleProvider<*>?
    ): Observable<HttpResponse<T, V>> {
        return if (lifecycle != null) {
            // The binding sits between map and onErrorResumeNext, so errors from map still reach
            // the conversion. bindToLifecycle ends the stream at the event that matches the
            // provider's current state.
            apiObservable
                .map(ServerResultFunction())
                .compose(lifecycle.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction<HttpResponse<T, V>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) as Observable<HttpResponse<T, V>>
        } else {
            getObservable(apiObservable)
        }
    }

    fun <T, V> getObservable(
        apiObservable: Observable<HttpResponse<T, V>>,
        lifecycle: LifecycleProvider<ActivityEvent>?,
        event: ActivityEvent
    ): Observable<HttpResponse<T, V>> {
        return if (lifecycle != null) {
            // bindUntilEvent ends the stream when the given activity event fires, for example
            // DESTROY.
            apiObservable
                .map(ServerResultFunction())
                .compose(lifecycle.bindUntilEvent(event))
                .onErrorResumeNext(HttpResultFunction<HttpResponse<T, V>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) as Observable<HttpResponse<T, V>>
        } else {
            getObservable(apiObservable)
        }
    }

    fun <T, V> getObservable(
        apiObservable: Observable<HttpResponse<T, V>>,
        lifecycle: LifecycleProvider<FragmentEvent>?,
        event: FragmentEvent
    ): Observable<HttpResponse<T, V>> {
        return if (lifecycle != null) {
            apiObservable
                .map(ServerResultFunction())
                .compose(lifecycle.bindUntilEvent(event))
                .onErrorResumeNext(HttpResultFunction<HttpResponse<T, V>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) as Observable<HttpResponse<T, V>>
        } else {
            getObservable(apiObservable)
        }
    }

    /**
     * Serializes a request map to JSON for logging; a null or empty map logs the bare prefix first
     * and then still logs the serialized form.
     */
    private fun showLog(request: Map<String?, Any?>?) {
        if (request == null || request.isEmpty()) {
            MLogger.e("[http request]:")
        }
        val gson = Gson()
        MLogger.e("[http request]:" + gson.toJson(request))
    }
}
