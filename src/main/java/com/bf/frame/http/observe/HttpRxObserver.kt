/*
 * Base observer for HTTP streams that drives an optional view's loading, init and toast states,
 * and registers its subscription under a tag in RxActionManagerImpl. onSubscribe shows the
 * indicators and registers the Disposable. onNext and onError clear them and remove the tag before
 * calling onSuccess or the ApiException onError. cancel closes the indicators and lets the manager
 * cancel the request by tag.
 */
package com.bf.frame.http.observe

import android.text.TextUtils

import com.bf.frame.base.IBaseView
import com.bf.frame.http.exception.ApiException
import com.bf.frame.http.exception.ExceptionEngine
import com.bf.frame.http.retrofit.HttpRequestListener
import com.bf.frame.http.retrofit.RxActionManagerImpl
import com.bf.frame.tools.logger.MLogger

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Http回去响应订阅器基类
 *
 */
abstract class HttpRxObserver<T> : Observer<T>, HttpRequestListener {
    private var mTag = ""

    var showLoading = true
    var iBaseView: IBaseView? = null
    /**
     * When true, init states are driven as well: initLoading on subscribe, initClear on success or
     * cancel, and initError on failure.
     */
    private var isInit = false

    constructor()

    constructor(tag: String) {
        mTag = tag
    }

    constructor(tag: String,view: IBaseView, showLoading: Boolean = true, isInit: Boolean = false) {
        mTag = tag
        this.iBaseView = view
        this.showLoading = showLoading
        this.isInit = isInit
    }

    override fun onSubscribe(d: Disposable) {
        if (showLoading) {
            iBaseView?.showLoading()
        }
        if (isInit) {
            iBaseView?.initLoading()
        }
        // Only tagged requests are tracked, so untagged ones cannot be cancelled or queried
        // through the manager.
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().add(mTag, d)
        }
        onStart(d)
    }

    /**
     * 请求是否已结束（无tag时视为已结束）
     */
    fun isDisposed(): Boolean {
        return if (TextUtils.isEmpty(mTag)) {
            true
        } else RxActionManagerImpl.getInstance().isDisposed(mTag)
    }

    protected open fun onStart(d: Disposable) {

    }


    override fun onNext(t: T) {
        iBaseView?.closeLoading()
        if (isInit) {
            iBaseView?.initClear()
        }
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().remove(mTag)
        }
        onSuccess(t)
    }

    /**
     * http回调成功调用
     *
     * @param response 模型实体
     */
    protected abstract fun onSuccess(response: T)


    override fun onError(e: Throwable) {
        var msg: String
        // Removal runs even with an empty tag, unlike in onNext and cancel.
        RxActionManagerImpl.getInstance().remove(mTag)
        iBaseView?.closeLoading()
        if (isInit) {
            iBaseView?.initError()
        }
        // Any other throwable is wrapped with UN_KNOWN_ERROR and shown with a generic network
        // message; an ApiException shows its own msg.
        if (e is ApiException) {
            onError(e)
            msg = e.msg
        } else {
            //未知错误
            val exception =
                ApiException(e, ExceptionEngine.UN_KNOWN_ERROR)
            onError(exception)
            msg = "网络错误"
        }
        iBaseView?.showToast(msg)
    }

    protected open fun onError(e: ApiException) {
        MLogger.e(e.toString())
    }

    override fun onComplete() {

    }

    override fun cancel() {
        iBaseView?.closeLoading()
        if (isInit) {
            iBaseView?.initClear()
        }
        if (!TextUtils.isEmpty(mTag)) {
            RxActionManagerImpl.getInstance().cancel(mTag)
        }
    }
}
