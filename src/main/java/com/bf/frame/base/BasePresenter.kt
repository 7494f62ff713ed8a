/*
 * Base for presenters that holds the host only through a WeakReference. When the host is a
 * BaseActivity or BaseFragment, the presenter registers itself as the host's lifecycle listener,
 * so the host's onDestroy clears the reference.
 */
package com.bf.frame.base

import android.os.Bundle

import com.bf.frame.tools.listener.LifeCycleListener

import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Presenter基类，V为页面接口，T为宿主（Activity或Fragment）。
 * 宿主只以弱引用持有，宿主销毁后activity为null
 */
open class BasePresenter<V, T>(view: V, activity: T) : LifeCycleListener {

    private var mActivityRef: Reference<T>? = WeakReference(activity)

    /**
     * 宿主，宿主销毁后为null
     */
    val activity: T?
        @JvmName("activity") get() = mActivityRef?.get()

    /**
     * Hosts of any other type are not registered, so for them the reference is dropped only by
     * garbage collection.
     */
    init {
        // 跟随宿主生命周期，宿主销毁时释放引用
        when (activity) {
            is BaseActivity -> activity.setOnLifeCycleListener(this)
            is BaseFragment -> activity.setOnLifeCycleListener(this)
        }
    }

    fun getActivity(): T? = mActivityRef?.get()

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun onStart() {
    }

    override fun onRestart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        mActivityRef?.clear()
        mActivityRef = null
    }
}
