/*
 * Base screen that every subclass builds on: it sets up the window, forwards lifecycle callbacks
 * to an optional listener, and keeps the activity registered in ActivityStackManager from onCreate
 * until onDestroy. onCreate runs a fixed order: TakePhoto state, listener, stack push, content
 * view, portrait lock, status bar, then the subclass hooks initView, initBundleData and
 * initLoadData. A single lazily built LoadingView and a single reused Toast serve the IBaseView
 * loading and message calls. Photo taking goes through a permission-checking TakePhoto proxy. When
 * invoke reports WAIT it keeps the pending InvokeParam, and onRequestPermissionsResult hands it
 * back to PermissionManager along with the EasyPermissions results.
 */
package com.bf.frame.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.bf.frame.tools.listener.LifeCycleListener
import com.bf.frame.tools.manager.ActivityStackManager
import com.bf.frame.utils.StatusBarCompat1
import com.bf.frame.widget.LoadLayout
import com.bf.frame.widget.LoadingView
import com.bf.shanmi.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import kotlin.properties.Delegates

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivity : RxAppCompatActivity(), EasyPermissions.PermissionCallbacks,
    TakePhoto.TakeResultListener, InvokeListener,IBaseView, LoadLayout.OnLoadListener{
    private var mListener: LifeCycleListener? = null
    private var loadLayoutView: LoadLayout? = null
    /**
     * Picks colorPrimary over a transparent status bar; read only in setStatusBar, so it matters
     * only when isNoTop returns false.
     */
    protected var useThemestatusBarColor = false
    /**
     * When true on API 23+, setStatusBar ends by forcing dark status bar icons.
     */
    protected var useStatusBarColor = true
    /**
     * Created on first use and reused by every showProgressDialog variant.
     */
    var progressDialog: LoadingView? = null

    fun setOnLifeCycleListener(listener: LifeCycleListener) {
        this.mListener = listener
    }


    /**
     * Keeps the creation bundle so subclasses can read it after onCreate returns.
     */
    protected var savedInstanceState:Bundle ?= null
    /**
     * Delegates.notNull throws if read before onCreate assigns it, so goActivity must not run
     * earlier.
     */
    var mContext by Delegates.notNull<Context>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The first getTakePhoto call builds the proxy, so TakePhoto can restore its saved state
        // here.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        mListener?.onCreate(savedInstanceState)
        // Paired with the remove in onDestroy.
        ActivityStackManager.getInstance().push(this)
        this.savedInstanceState = savedInstanceState
        // The layout is set before setLoadLayout and initView run, so subclasses can find their
        // views there.
        setContentView(getContentViewId())
        //锁定竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // 布局延伸到状态栏下，状态栏使用深色字体
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // isNoTop defaults to true, so setStatusBar runs only for subclasses that override it to
        // return false.
        if (isNoTop()) {
            StatusBarCompat1.translucentStatusBar(this)
            StatusBarCompat1.StatusBarLightMode(this, true)
            StatusBarCompat1.FlymeSetStatusBarLightMode(window, true)
            StatusBarCompat1.MIUISetStatusBarLightMode(window, true)
        } else {
            setStatusBar()
        }

        mContext = this

        // The default setLoadLayout returns null, which turns initError, initClear and retry into
        // no-ops.
        loadLayoutView = setLoadLayout()
        loadLayoutView?.setOnLoadListener(this)
        // Views are set up first, then intent extras are read, then data is loaded; subclasses can
        // rely on this order.
        initView()
        initBundleData()
        initLoadData()
    }


    /**
     * 设置状态栏背景和字体色调
     * */
    protected fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            // Lets the layout draw under the status bar while keeping stable insets.
            var option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            if (this.useThemestatusBarColor)
                window.statusBarColor = resources.getColor(R.color.colorPrimary)
            else {
                window.statusBarColor = Color.TRANSPARENT
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val winParams = window.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            winParams.flags = winParams.flags or bits
        }

        // This assignment replaces the whole flag set from above, so on API 23+ the final flags
        // are light status bar plus fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }



    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }


    fun goActivity(clazz: Class<*>) {
        startActivity(Intent(mContext, clazz))
    }

    override fun onStart() {
        super.onStart()
        mListener?.onStart()
    }

    override fun onRestart() {
        super.onRestart()
        mListener?.onRestart()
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
        ActivityStackManager.getInstance().remove(this)
    }

    abstract fun getContentViewId(): Int
    abstract fun initView()
    abstract fun initBundleData()
    override fun initLoading() {
    }
    abstract fun initLoadData()

    protected open fun setLoadLayout() : LoadLayout?{
        return null
    }
    open fun isNoTop() : Boolean {
        return true
    }
    /**
     * 权限
     * */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 将请求结果传递给TakePhoto和EasyPermission库处理
        val type=PermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults)
        // Passes the InvokeParam saved by invoke so TakePhoto can resume the call that was waiting
        // for permission.
        PermissionManager.handlePermissionsResult(this,type,invokeParam,this)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {

    }
    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {

        // Tells the user to enable the permission in system settings, or some app features may not
        // work.
        showToast("请到设置中开启权限，否则可能无法正常使用本app的某些功能")
    }

    /*
 * 布局加载
 * */
    override fun onLoadClick() {
        // A retry tap on the load layout reruns initLoadData, so that method must be safe to call
        // more than once.
        initLoadData()
    }

    //显示ProgressDialog
    protected fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingView(this, R.style.CustomDialog)
        }
        // Settings are reapplied on every call, so a reused dialog picks up the new message and
        // cancel rules.
        progressDialog?.setProgressStyle(0)
        progressDialog?.setCancelable(true)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.setMessage("正在加载...")
        // The isShowing check stops a second show while the dialog is already on screen.
        if (progressDialog?.isShowing != true) {
            progressDialog?.show()
        }
    }

    //显示对话框
    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true, true)
    }

    /**
     * 显示进度框
     * @param message
     * @param canBack
     * @param canTouchOutside
     */
    private fun showProgressDialog(
        message: String,
        canBack: Boolean,
        canTouchOutside: Boolean
    ) {
        if (progressDialog == null) {
            progressDialog = LoadingView(this, R.style.CustomDialog)
        }
        progressDialog?.setProgressStyle(0)
        progressDialog?.setCancelable(canBack)
        progressDialog?.setCanceledOnTouchOutside(canTouchOutside)
        progressDialog?.setMessage(message)
        if (progressDialog?.isShowing != true) {
            progressDialog?.show()
        }
    }

    //关闭
    protected fun dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }
    }
    override fun showLoading() {
        // Empty message; the back key cancels it, but a touch outside does not.
        showProgressDialog("", true, false)

    }
    override fun showLoading(msg: String) {
        // With a message, neither the back key nor an outside touch can cancel it.
        showProgressDialog(msg, false, false)
    }

    override fun closeLoading() {
        dismissProgressDialog()
    }
    override fun initError(msg: String) {
        loadLayoutView?.showLoadError(msg)
    }
    override fun initClear() {
       loadLayoutView?.clearView()
    }

    private var toast: Toast? = null
    /**
     * One Toast is kept and reused, so a new message replaces the text on screen instead of
     * queuing another toast.
     */
    private fun getToast(): Toast? {
        if (null == this.toast) {
            this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        }
        return toast
    }
    override fun showToast(msg: String) {
        getToast()?.setText(msg)
        getToast()?.show()

    }

    fun cancelToast() {
        // getToast creates the toast when it is missing, so this check always passes.
        if (null != getToast()) {
            getToast()?.cancel()
        }
    }


    /*
         * 图片
         * */

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto reports the outcome through takeSuccess, takeFail or takeCancel, which are
        // empty here for subclasses to override.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult) {
    }

    override fun takeFail(result: TResult, msg: String) {
    }

    override fun takeCancel() {
    }

    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null

    protected fun getTakePhoto(): TakePhoto {
        if (null == takePhoto) {
            // 通过代理包装，拍照前先检查权限
            val handler = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this))

            // The proxy is cached, so every caller and the state callbacks share the same
            // instance.
            takePhoto = handler as TakePhoto
        }
        return takePhoto!!
    }


    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType? {
        val type = PermissionManager.checkPermission(TContextWrap.of(this),invokeParam.getMethod())
        // Only a WAIT result is stored; it stays until the permission result arrives.
        if(PermissionManager.TPermissionType.WAIT==type){
            this.invokeParam=invokeParam
        }
        return type
    }



}
