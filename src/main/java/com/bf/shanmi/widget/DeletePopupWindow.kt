/*
 * Full-screen popup built from an inflated menu layout. The constructor inflates the view first,
 * then installs it as content and sets its size, dimmed background and focus.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bf.shanmi.R

class DeletePopupWindow(val activity: Activity, val position: Int) : PopupWindow() {

    private var mMenuView: View? = null

    init {
        // Must run before contentView is assigned, because this call is what fills mMenuView.
        initViewSetting(activity)
        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        // Being focusable and outside-touchable lets the back key or a touch outside the content
        // dismiss the popup.
        isFocusable = true
        isOutsideTouchable = true
    }




    private fun initViewSetting(context: Activity) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.layout_choose_take_photo, null)

        // Each wired view only calls dismiss, so no action beyond closing the popup is attached
        // here.
        mMenuView?.findViewById<TextView>(R.id.tvDelete)?.setOnClickListener { dismiss() }
        mMenuView?.findViewById<TextView>(2131297233)?.setOnClickListener { dismiss() }
        mMenuView?.findViewById<LinearLayout>(R.id.llOut)?.setOnClickListener { dismiss() }
    }

}
