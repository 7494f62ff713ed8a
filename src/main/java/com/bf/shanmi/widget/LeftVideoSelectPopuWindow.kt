/*
 * Full-screen bottom popup that lists server-provided video types as tappable labels. The
 * constructor computes padding, then initViewSetting inflates the layout and at once starts the
 * queryVideoType request through getKinds. On success, one styled TextView per type is appended to
 * llHaveText. Tapping a label reports its type id to listener and closes the popup.
 */
package com.bf.shanmi.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.bf.frame.base.IBaseView
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.tools.logger.MLogger
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoType
import com.bf.shanmi.http.ApiUtils

class LeftVideoSelectPopuWindow(val activity: Activity, val iview: IBaseView) : PopupWindow() {

    /**
     * Filled by initViewSetting, and read again when loaded labels are appended.
     */
    internal var mMenuView: View? = null
    var types: List<VideoType> = ArrayList()
    /**
     * Pixel paddings from 8dp and 4dp, assigned before initViewSetting runs.
     */
    var rlPadding: Int
    var tbPadding: Int
    /**
     * Optional; when null, taps still dismiss the popup but report nothing.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        /**
         * Receives the tapped type's videoTypeId, which may be null.
         */
        fun onItemClick(typeId: Int?)
    }

    init {
        rlPadding = DensityUtil.dip2px(activity, 8f)
        tbPadding = DensityUtil.dip2px(activity, 4f)
        initViewSetting(activity)
        contentView = mMenuView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        isFocusable = true
        isOutsideTouchable = true


    }

    fun show() {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        activity.window.decorView.height
        // Anchored to the decor view at the bottom with no offset; with MATCH_PARENT size it
        // covers the window.
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewSetting(context: Activity) {
        Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.layout_video_left, null)
        mMenuView?.findViewById<MyLinear>(R.id.llHaveText)?.setOnClickListener { MLogger.e("setOnClickListener") }
        mMenuView?.findViewById<LinearLayout>(R.id.llOut)?.setOnClickListener { dismiss() }
        getKinds()

    }

    fun getKinds() {

        HttpRxObservable.getObservable(ApiUtils.videoApi.queryVideoType(0)).subscribe(object : HttpRxObserver<HttpResponse<Any, VideoType>>("queryVideoType", iview) {
            override fun onSuccess(response: HttpResponse<Any, VideoType>) {
                // A null result or list becomes an empty list, so no labels are added.
                types = response.result?.list ?: ArrayList()
                // Labels are only appended, so a second getKinds call adds a second set.
                for (type in types) {
                    val textView = getTextView(type.typeName ?: "")
                    textView.isFocusable = true
                    // Fires only on ACTION_UP and always returns true, so the label consumes the
                    // whole gesture; each listener captures its own type.
                    textView.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            listener?.onItemClick(type.videoTypeId)
                            dismiss()
                        }
                        true
                    }

                    mMenuView?.findViewById<MyLinear>(R.id.llHaveText)?.addView(textView)
                }
            }
        })
    }


    /**
     * Wraps the text in a ForegroundColorSpan over its full length, then applies 18sp size, the
     * padding fields and the bg_find_edit background.
     */
    internal fun getTextView(string: String): TextView {
        val textView = TextView(activity)
        textView.text = string
        val spannable = SpannableStringBuilder(textView.text.toString())
        spannable.setSpan(ForegroundColorSpan(-0x1), 0, textView.text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = spannable
        textView.textSize = 18f
        textView.setPadding(rlPadding, tbPadding, rlPadding, tbPadding)
        textView.setBackgroundResource(R.drawable.bg_find_edit)
        return textView
    }
}
