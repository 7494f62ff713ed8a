/*
 * Callbacks a page exposes so request code can show or close the loading dialog, report the
 * first-load states and show a toast.
 */
package com.bf.frame.base

/**
 * 页面基础接口：加载框、布局加载状态和提示，HttpRxObserver按请求状态回调
 */
interface IBaseView {
    fun showLoading()
    fun showLoading(msg: String)
    fun closeLoading()

    /**
     * 首次加载开始（HttpRxObserver的isInit为true时）
     */
    fun initLoading()

    /**
     * 首次加载失败
     */
    fun initError(msg: String = "")

    /**
     * 首次加载完成，清除加载布局
     */
    fun initClear()

    fun showToast(msg: String)
}
