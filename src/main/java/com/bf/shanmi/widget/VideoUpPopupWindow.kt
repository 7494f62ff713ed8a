/*
 * Shows a full-screen dimmed popup that lets the user open the video recording screen or the video
 * edit-choose screen. Each of these two choices starts its activity and then dismisses the popup,
 * while the cancel label and the llOut area only dismiss it. The content view is inflated and
 * wired in the init block before the popup's size and behaviour flags are set, and show() places
 * the popup over the activity's window.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.bf.shanmi.R
import com.tencent.liteav.demo.videoediter.TCVideoEditChooseActivity
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity

class VideoUpPopupWindow(val activity: Activity) : PopupWindow() {
    private var mMenuView: View? = null

    init {
        // Must run before contentView is assigned, because it is what fills mMenuView; otherwise
        // the popup would get a null content view.
        initViewSetting(activity)
        this.contentView = mMenuView
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // -0x50000000 is the ARGB int 0xB0000000: black at about 69% opacity, drawn behind the
        // full-screen content.
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
        this.isFocusable = true
        this.isOutsideTouchable = true
    }

    fun show() {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val h = activity.window.decorView.height
        // Uses the decor view only as the anchor for its window. With MATCH_PARENT width and
        // height and zero offsets, the popup covers the whole window.
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    private fun initViewSetting(context: Activity) {
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root's XML layout params are dropped and the popup's own
        // MATCH_PARENT size applies.
        mMenuView = mLayoutInflater.inflate(R.layout.layout_up_video, null)

        mMenuView?.findViewById<TextView>(R.id.tvCamera)?.setOnClickListener {
            activity.startActivity(Intent(activity, TCVideoRecordActivity::class.java))
            dismiss()
        }
        mMenuView?.findViewById<TextView>(R.id.tvEdit)?.setOnClickListener {
            activity.startActivity(Intent(activity, TCVideoEditChooseActivity::class.java))
            dismiss()
        }
        mMenuView?.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
        mMenuView?.findViewById<LinearLayout>(R.id.llOut)?.setOnClickListener {
            dismiss()
        }
    }

}
