/*
 * A FrameLayout overlays one of three full-size state panels on its own children: a loading
 * spinner, an error message or an empty-data image. Each show method first removes the other two
 * panels. It then returns early if its own panel already exists, so repeated calls never stack
 * copies; otherwise it builds the panel in code and appends it, so it draws above earlier
 * children. The dismiss methods and clearView remove a panel and null its field so it can be
 * rebuilt later. Taps on the error panel go to the registered OnLoadListener.
 */
package com.bf.frame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.R
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.SpriteFactory
import com.github.ybq.android.spinkit.Style

class LoadLayout :FrameLayout{

    /**
     * Only this (context, attrs) constructor exists, so the view is built through XML inflation
     * and not from code with a context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var loadingView:LinearLayout?=null

    /**
     * Because of the early return, a second call while the error panel is showing keeps the old
     * text; for example, showLoadError("timeout") after a default call still shows the default
     * message.
     */
    fun showLoadError(msg:String="加载失败"){
        dismissLoading()
        dismissLoadEmpty()
        if (loadError!=null){
            return
        }
        loadError = LinearLayout(context)
        loadError?.setBackgroundColor(context.resources.getColor(R.color.windowsColor))
        loadError?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        loadError?.orientation = LinearLayout.VERTICAL
        loadError?.gravity = Gravity.CENTER
        val tv = TextView(context)
        tv.text = msg
        tv.gravity = Gravity.CENTER
        loadError?.addView(tv)
        // With no listener set, a tap on the error panel does nothing.
        loadError?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                if (loadListener!=null){
                    loadListener?.onLoadClick()
                }
            }

        })
        // addView without an index appends the panel, so in this FrameLayout it is drawn on top of
        // the existing content.
        addView(loadError)
    }

    fun showLoading(){
        dismissLoadError()
        dismissLoadEmpty()
        if (loadingView!=null){
            return
        }
        loadingView = LinearLayout(context)
        loadingView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        loadingView?.setBackgroundColor(context.resources.getColor(R.color.windowsColor))
        loadingView?.gravity = Gravity.CENTER
        val spinKitView = SpinKitView(context)
        spinKitView.setIndeterminateDrawable(SpriteFactory.create(Style.WAVE))
        spinKitView.setColor(context.resources.getColor(R.color.colorAccent))
        spinKitView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The padding is in raw pixels, not dp, and it shrinks the spinner's drawing area inside
        // its full-size bounds.
        spinKitView.setPadding(100,100,100,100)
        loadingView?.addView(spinKitView)
        addView(loadingView)
    }

    private var loadEmpty:LinearLayout?=null
    fun showEmpty(){
        dismissLoading()
        dismissLoadError()
        if (loadEmpty!=null){
            return
        }
        loadEmpty = LinearLayout(context)
        loadEmpty?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        loadEmpty?.setBackgroundColor(context.resources.getColor(R.color.windowsColor))
        loadEmpty?.gravity = Gravity.CENTER
        val imageView = ImageView(context)
        // The size limits are converted from dp, so the empty image scales with screen density.
        imageView.setMaxWidth(DensityUtil.dip2px(context,218.toFloat()))
        imageView.setMaxHeight(DensityUtil.dip2px(context,234.toFloat()))
        imageView.setImageResource(R.mipmap.ico_no_data)
        loadEmpty?.addView(imageView)
        addView(loadEmpty)
    }

    /**
     * This removes whichever panels are present, leaving only the layout's original children.
     */
    fun clearView(){
        if (loadingView!=null) {
            removeView(loadingView)
            loadingView = null
        }
        if (loadError!=null) {
            removeView(loadError)
            loadError = null
        }
        if (loadEmpty!=null) {
            removeView(loadEmpty)
            loadEmpty = null
        }
    }

    /**
     * Kotlin allows this field to be declared after the methods that use it.
     */
    private var loadError:LinearLayout?=null

    fun dismissLoading(){
        if (loadingView!=null) {
            removeView(loadingView)
            loadingView = null
        }
    }

    fun dismissLoadError(){
        if (loadError!=null) {
            removeView(loadError)
            loadError = null
        }
    }

    fun dismissLoadEmpty(){
        if (loadEmpty!=null) {
            removeView(loadEmpty)
            loadEmpty = null
        }
    }

    private var loadListener:OnLoadListener?=null

    fun setOnLoadListener(loadListener: LoadLayout.OnLoadListener) {
        this.loadListener = loadListener
    }

    /**
     * This is the callback invoked when the error panel is tapped.
     */
    interface OnLoadListener{
        fun onLoadClick()
    }
}
