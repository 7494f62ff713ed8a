/*
 * Resizes the activity's content view when the visible window area changes, so a full-screen
 * layout is not covered by the soft keyboard. assistActivity builds an instance that its global
 * layout listener keeps alive. On each layout pass, when the visible height has changed, the
 * content height is set to the visible area or restored to the height recorded on the first pass.
 * It must run after setContentView, because the constructor reads child 0 of android.R.id.content.
 */
package com.bf.frame.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * 全屏（沉浸状态栏）时adjustResize不起作用，软键盘会挡住输入框；
 * 这里监听可见区域变化，键盘弹出时把内容高度缩到键盘上方，收起时恢复
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {
    private val mChildOfContent: View
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams
    private var contentHeight = 0
    private var isFirst = true
    /**
     * The status bar height is read from the platform dimen named status_bar_height, and is 0 when
     * that resource is missing.
     */
    private val statusBarHeight: Int

    companion object {
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }

    init {
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
            // The first layout pass fixes contentHeight, so the keyboard must be hidden at that
            // point for the restored height to be correct.
            if (isFirst) {
                // 记下键盘未弹出时的原始高度
                contentHeight = mChildOfContent.height
                isFirst = false
            }
            possiblyResizeChildOfContent()
        }
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            // The root view height is used as the full window height with no keyboard shown.
            val usableHeightSansKeyboard = mChildOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // The threshold is a quarter of the window. On a 2000px window with 1200px visible,
            // the difference is 800, which exceeds 500, so the keyboard counts as shown and the
            // height becomes 1200 plus the status bar height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight
            } else {
                // 键盘收起
                frameLayoutParams.height = contentHeight
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }
}
