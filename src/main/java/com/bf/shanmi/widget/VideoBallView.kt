/*
 * Animates a floating menu overlay. On open, nine child views are hidden, then slide one by one
 * from the switch icon's position to their own places, and each becomes visible as it arrives. On
 * close, they slide back to the switch icon and hide, and then the whole overlay hides. Item
 * positions are captured into a list on the first open, and the list order sets each item's
 * timing. The state field records whether the last call opened (1) or closed (0), and the close
 * callbacks check it so that a reopen during closing is not undone.
 */
package com.bf.shanmi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bf.shanmi.R

class VideoBallView : RelativeLayout, View.OnClickListener {


    /**
     * Pairs a menu item with the x and y it had when it was first recorded. Both animations
     * measure the switch icon's offset from these stored values, not from the view's current
     * position.
     */
    inner class ImageViewS(var view: View, var x: Float, var y: Float)

    /**
     * Filled once, in the order of the addInList calls. Index i gets a translate of (i + 1) * 150
     * ms, so with nine items the first takes 150 ms and the last 1350 ms.
     */
    private val viewSList = ArrayList<ImageViewS>()

    /**
     * Set to 1 by startAnimation and to 0 by exitAnimation. The exit callbacks hide views only
     * while it is still 0.
     */
    var state: Int = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflates the menu layout directly into this RelativeLayout, so every findViewById call
        // below searches that inflated content.
        LayoutInflater.from(context).inflate(R.layout.video_ball, this, true)
    }

    override fun onClick(v: View?) {
    }

    fun startAnimation() {
        state = 1
        // Positions are recorded only on the first call and reused afterwards. An item moved after
        // the first open still animates relative to its first-recorded x and y.
        if (viewSList.size == 0) {
            addInList(findViewById<RelativeLayout>(R.id.llLike))
            addInList(findViewById<LinearLayout>(R.id.llMessage))
            addInList(findViewById<LinearLayout>(R.id.llGift))
            addInList(findViewById<LinearLayout>(R.id.llShare))
            addInList(findViewById<LinearLayout>(R.id.llCollect))
            addInList(findViewById<TextView>(R.id.tvAll))
            addInList(findViewById<TextView>(R.id.tvShanPai))
            addInList(findViewById<TextView>(R.id.tvReward))
            addInList(findViewById<TextView>(R.id.tvRelease))
        }
        // The container shows at once, while its items stay hidden until their own translate ends.
        visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.llLike).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.llMessage).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.llGift).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.llShare).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.llCollect).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvAll).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvShanPai).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvReward).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvRelease).visibility = View.INVISIBLE

        // The start and end angles are both 0, so the icon does not turn. Its 300 ms run acts as a
        // pause, and the items fly out in its onAnimationEnd.
        val rotate = RotateAnimation(
            0f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300
        rotate.interpolator = BounceInterpolator()
        rotate.fillAfter = true
        findViewById<ImageView>(R.id.ivSwitch).startAnimation(rotate)

        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // Each item flies out from the switch button to its own place, later ones taking longer
                val size = viewSList.size
                for (i in 0 until size) {
                    // Offsets are relative to the item's own place. For example, an item at x =
                    // 300 with the switch icon at x = 500 starts 200 px to the right, over the
                    // icon, and ends at 0, its own place.
                    val fromXDelta = -viewSList[i].x + findViewById<ImageView>(R.id.ivSwitch).x
                    val fromYDelta = -viewSList[i].y + findViewById<ImageView>(R.id.ivSwitch).y
                    val toXDelta = 0f
                    val toYDelta = 0f
                    val translate = TranslateAnimation(
                        fromXDelta, toXDelta,
                        fromYDelta, toYDelta
                    )
                    // Int times Long gives a Long: index 0 takes 150 ms and index 3 takes 600 ms.
                    translate.duration = (i + 1) * 150.toLong()
                    translate.interpolator = OvershootInterpolator()

                    viewSList[i].view.startAnimation(translate)
                    translate.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            // Items become visible one at a time, in list order, as each translate
                            // finishes.
                            viewSList[i].view.visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

    }

    /**
     * Sets state to 0 before starting anything, so the end listeners below can tell whether
     * startAnimation was called again while items were still travelling back.
     */
    fun exitAnimation() {
        state = 0
        val rotate = RotateAnimation(
            0f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 300
        rotate.interpolator = BounceInterpolator()
        // This rotate has no listener, so the items start moving back at once, without the 300 ms
        // pause used on opening.
        findViewById<ImageView>(R.id.ivSwitch).startAnimation(rotate)

        for (i in viewSList.indices) {
            val fromXDelta = 0f
            val fromYDelta = 0f
            // Mirrors the opening offsets so that the item ends at the switch icon. For example,
            // item x = 300 and icon x = 500 gives toXDelta = 200.
            val toXDelta = findViewById<ImageView>(R.id.ivSwitch).x - viewSList[i].x
            val toYDelta = findViewById<ImageView>(R.id.ivSwitch).y - viewSList[i].y
            val translate = TranslateAnimation(
                fromXDelta, toXDelta,
                fromYDelta, toYDelta
            )
            translate.duration = (i + 1) * 150.toLong()
            translate.interpolator = OvershootInterpolator()

            viewSList[i].view.startAnimation(translate)
            translate.setAnimationListener(object : Animation.AnimationListener {
                // The last item has the longest translation, so this check runs once every item
                // has finished moving; each item hides as it arrives, so it does not jump back to
                // its place meanwhile.
                override fun onAnimationEnd(animation: Animation?) {
                    if (state == 0) {
                        viewSList[i].view.visibility = View.INVISIBLE
                    }
                    // Hide the whole view unless it was reopened meanwhile
                    if (i == viewSList.size - 1 && state == 0) {
                        visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
        }

    }

    /**
     * Records the view's x and y at the time of the call, which is its layout position plus any
     * translation, then hides the view.
     */
    private fun addInList(imageView: View) {
        viewSList.add(ImageViewS(imageView, imageView.x, imageView.y))
        imageView.visibility = View.INVISIBLE
    }
}
