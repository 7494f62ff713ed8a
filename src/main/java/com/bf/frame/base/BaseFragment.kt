/*
 * Base for fragments that inflate the layout id from initLayout in onCreateView and keep the root
 * view for findViewById. Once the view exists, onViewCreated calls initView and then
 * initBundleData. The host Activity is captured in onAttach and reused for starting activities,
 * for the loading dialog and for the toast. An optional LifeCycleListener receives onCreate,
 * onStart, onResume, onPause, onStop and onDestroy after the fragment's own super call, and
 * onRestart is never forwarded from here. The loading and toast members implement IBaseView, so
 * request observers can drive the page.
 */
package com.bf.frame.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bf.frame.tools.listener.LifeCycleListener
import com.bf.frame.widget.LoadingView
import com.bf.shanmi.R
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Fragment基类：initLayout提供布局，视图创建后依次调用initView、initBundleData
 */
abstract class BaseFragment : RxFragment(), IBaseView {
    /**
     * Only one listener is kept, and a later setOnLifeCycleListener call replaces the earlier one.
     */
    private var mListener: LifeCycleListener? = null

    /**
     * 宿主Activity，onAttach后可用
     */
    lateinit var mActivity: Activity
    var progressDialog: LoadingView? = null

    fun setOnLifeCycleListener(listener: LifeCycleListener) {
        this.mListener = listener
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException when the context is not an Activity. goActivity, the
        // loading dialog and showToast all read mActivity, so they need onAttach to have run
        // first.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListener?.onCreate(savedInstanceState)
    }

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(initLayout(), container, false)
        return rootView
    }

    /**
     * 在本页面的布局里查找控件，onCreateView之后可用
     */
    fun <T : View> findViewById(id: Int): T {
        // The !! throws when this is called before onCreateView has stored the root view.
        return rootView!!.findViewById(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 先初始化控件，再读取参数、创建Presenter并开始加载
        initView()
        initBundleData(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mListener?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mListener?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mListener?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mListener?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.onDestroy()
    }

    abstract fun initLayout(): Int
    abstract fun initView()
    abstract fun initBundleData(savedInstanceState: Bundle?)

    fun goActivity(clazz: Class<*>) {
        startActivity(Intent(mActivity, clazz))
    }

    //显示加载框
    private fun showProgressDialog(message: String, canBack: Boolean, canTouchOutside: Boolean) {
        // The dialog is created once and reused, and each call re-applies the style, the cancel
        // options and the message.
        if (progressDialog == null) {
            progressDialog = LoadingView(mActivity, R.style.CustomDialog)
        }
        progressDialog?.setProgressStyle(0)
        progressDialog?.setCancelable(canBack)
        progressDialog?.setCanceledOnTouchOutside(canTouchOutside)
        progressDialog?.setMessage(message)
        // A repeated call while the dialog is visible only updates its message and flags.
        if (progressDialog?.isShowing != true) {
            progressDialog?.show()
        }
    }

    override fun showLoading() {
        // The variant without a message lets the back key cancel the dialog, and the variant with
        // a message does not.
        showProgressDialog("", true, false)
    }

    override fun showLoading(msg: String) {
        showProgressDialog(msg, false, false)
    }

    override fun closeLoading() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    /**
     * These initial-load states do nothing by default, and subclasses that have a loading layout
     * override them.
     */
    override fun initLoading() {
    }

    override fun initError(msg: String) {
    }

    override fun initClear() {
    }

    private var toast: Toast? = null

    override fun showToast(msg: String) {
        // 复用同一个Toast，新消息直接替换正在显示的文字
        if (toast == null) {
            // The toast is built from the application context, so the cached toast does not
            // reference the Activity.
            toast = Toast.makeText(mActivity.applicationContext, "", Toast.LENGTH_SHORT)
        }
        toast?.setText(msg)
        toast?.show()
    }
}
