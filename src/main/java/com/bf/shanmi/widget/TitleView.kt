/*
 * Builds a compound title bar that inflates its layout into itself. A screen can set the title,
 * show or hide a back icon that finishes a given activity, and put text or an icon on the right
 * with its own listener. Each setter looks up its child views by id on every call.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.R

/**
 * The only constructor takes an AttributeSet, so the view is created from XML inflation.
 */
class TitleView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {


    init {
        // Passing true for attachToRoot adds the layout's views as children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_titlem, this, true)
    }

    /**
     * 初始化标题
     * activity 点击返回按钮时关闭的页面
     * title 添加到顶部的文字
     * isBack 是否需要返回按钮
     */
    fun initTitle(activity: Activity, title: String, isBack: Boolean = true) {
        findViewById<ImageView>(R.id.ivBack).setVisibility(if (isBack) View.VISIBLE else View.GONE)
        // The finish listener is attached even when the icon is hidden; setLeftClickListener
        // replaces it if called afterwards.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener({
            activity.finish()
        })
        findViewById<TextView>(R.id.tvTitle).setText(title)

    }


    /**
     * 设置右侧按钮
     * right 按钮显示字样
     * listener 点击事件
     */
    fun setRightText(right: String, listener: OnRightClickListener?) {
        findViewById<TextView>(R.id.tvRight).setText(right)
        // A null listener still installs a click handler, which then does nothing.
        findViewById<TextView>(R.id.tvRight).setOnClickListener({
            listener?.onClick(it)
        })
    }


    /**
     * 设置右侧按钮
     * right 按钮图片id
     * listener 点击事件
     */
    fun setRightImage(drawableId: Int, listener: OnRightClickListener?) {
        val drawable = context.getResources().getDrawable(drawableId)
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 22f), DensityUtil.dip2px(context, 22f))
        // The icon goes to the right of any text already set on tvRight.
        findViewById<TextView>(R.id.tvRight).setCompoundDrawables(null, null, drawable, null)
        findViewById<TextView>(R.id.tvRight).setOnClickListener({
            listener?.onClick(it)
        })
    }

    /**
     * This replaces the finish-activity handler from initTitle when called after it; calling
     * initTitle again restores finishing.
     */
    fun setLeftClickListener(listener: OnRightClickListener?) {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener({
            listener?.onClick(it)
        })
    }

    interface OnRightClickListener {
        fun onClick(view: View)
    }
}
