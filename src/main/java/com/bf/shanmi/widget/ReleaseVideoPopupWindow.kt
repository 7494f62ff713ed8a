/*
 * Shows a full-screen popup with two release options, a release icon and an outer area. Each of
 * these four views routes its click to onClick, which dismisses the popup after the when block; no
 * branch takes any other action.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.bf.shanmi.R

class ReleaseVideoPopupWindow(val activity: Activity) : PopupWindow(), View.OnClickListener {

    private var mMenuView: View? = null

    /**
     * The menu view is inflated before contentView is assigned. With match-parent size, the popup
     * covers the whole window.
     */
    init {
        initViewSetting(activity)
        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
    }

    /**
     * The popup is anchored to the activity's decor view at the bottom with zero offsets.
     */
    fun show() {
        // 获得位置
        val rect = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val decorViewHeight = window.decorView.height
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    private fun initViewSetting(context: Activity) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.layout_release_video, null)
        mMenuView?.findViewById<LinearLayout>(R.id.llReleaseRice)?.setOnClickListener(this)
        mMenuView?.findViewById<LinearLayout>(R.id.llReleaseVideo)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivRelease)?.setOnClickListener(this)
        mMenuView?.findViewById<RelativeLayout>(R.id.llOut)?.setOnClickListener(this)
    }

    /**
     * Clicks on any of the four registered views close the popup, because dismiss runs after the
     * when block whichever branch matched.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llReleaseRice -> {

            }
            R.id.llReleaseVideo -> {

            }
            R.id.ivRelease -> {

            }
            R.id.llOut -> {

            }
        }
        dismiss()
    }
}
