/*
 * Lifecycle callbacks that a host forwards to its one registered listener, such as a
 * BasePresenter.
 */
package com.bf.frame.tools.listener

import android.os.Bundle

/**
 * 生命周期回调，由BaseActivity / BaseFragment在对应的生命周期方法里转发
 */
interface LifeCycleListener {
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onRestart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
