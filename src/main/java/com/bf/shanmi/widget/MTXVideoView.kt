/*
 * A RelativeLayout that wraps a Tencent VOD player view with a cover image, a play button and a
 * buffering spinner, and turns touches into play/pause toggles and double-tap like animations. The
 * caller hands in a TXVodPlayer through startPlay, which makes this view the player's listener and
 * render surface. Player events then update the cover, spinner and play button before being
 * forwarded to the optional IMTXVodPlayListener. Touches go first to an optional MOnTouChListener
 * and reach the GestureDetector only when it returns false. The state string records startPlay or
 * release, and any player event arriving after release repeats the release.
 */
package com.bf.shanmi.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import java.util.Random

import kotlin.properties.Delegates

/**
 * 腾讯视频播放器
 */
class MTXVideoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet), ITXVodPlayListener {
    /**
     * Null until startPlay and again after release; resume and pause check it before changing the
     * play button.
     */
    var player: TXVodPlayer? = null
    var listener: IMTXVodPlayListener? = null
    private var likeClickListener:OnLikeClickListener?=null
    private var mOnTouChListener: MOnTouChListener? = null
    /**
     * Candidate end angles in degrees; each double tap picks one at random for its heart.
     */
    var num = floatArrayOf(-30F, -20F, 0F, 20F, 30F) // 点赞图标旋转角度
    var txCloudVideoView: TXCloudVideoView by Delegates.notNull() //腾讯视频播放控件
    var ivVideo: ImageView by Delegates.notNull()// 视频封面图
    var ivPlay: ImageView by Delegates.notNull()// 视频播放按钮
    var progress: ProgressBar by Delegates.notNull()// 视频缓冲进度
    /**
     * Holds "startPlay" or "release"; onPlayEvent compares it with "release".
     */
    var state:String = "" // 播放状态

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video, this, true)
        txCloudVideoView = findViewById(R.id.txCloudVideoView)
        ivVideo = findViewById(R.id.ivVideo)
        ivPlay = findViewById(R.id.ivPlay)
        progress = findViewById(R.id.progress)
        // Counts like hearts still animating; the closures below share it, so single taps are
        // ignored while any heart is on screen.
        var imgCount = 0
        val gestureDetector =
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // GestureDetector only keeps reporting a gesture whose down event was
                    // accepted, so returning true here is what lets taps and double taps reach the
                    // methods below.
                    override fun onDown(e: MotionEvent?): Boolean {
                        return true
                    }

                    override fun onDoubleTap(event: MotionEvent): Boolean {
                        likeClickListener?.onLike()
                        imgCount++
                        val view = ImageView(context)
                        // A 300x300 px heart, centred horizontally on the tap, with its bottom
                        // edge at the tap point: a tap at (400, 500) gives left margin 250 and top
                        // margin 200.
                        val layoutParams = LayoutParams(300, 300)
                        layoutParams.leftMargin =  event.x.toInt() - 150
                        layoutParams.topMargin =  event.y.toInt() - 300
                        view.setImageDrawable(resources.getDrawable(R.mipmap.ico_like_big))
                        view.layoutParams = layoutParams
                        addView(view)
                        //缩放缓冲器   先变大
                        val set = AnimatorSet()
                        //放大动画   再缩小
                        //旋转一定角度
                        //透明度变化 从完全透明到完全不透明
                        //放大动画(变大)
                        //缩小动画（变小）
                        //向上移动
                        //透明度变化 从完全不透明到消失
                        //放大动画（效果更明显一点）
                        set.play(scale(view, "scaleX", 2f, 0.9f, 100, 0))
                            .with(scale(view, "scaleY", 2f, 0.9f, 100, 0))
                            .with(rotation(view, 0, 0, num[Random().nextInt(num.size)]))
                            .with(alpha(view, 0f, 1f, 100, 0))

                            .with(scale(view, "scaleX", 0.9f, 1f, 50, 150))
                            .with(scale(view, "scaleY", 0.9f, 1f, 50, 150))

                            .with(translationY(view, 0f, -600f, 800, 400))
                            .with(alpha(view, 1f, 0f, 300, 400))

                            .with(scale(view, "scaleX", 1f, 3f, 700, 400))
                            .with(scale(view, "scaleY", 1f, 3f, 700, 400))

                        // Every animator runs in parallel from this one start, so the delays set
                        // the phases: pop in over 0–100 ms, settle over 150–200 ms, then rise 600
                        // px, fade and grow threefold between 400 and 1200 ms.
                        set.start()
                        // The end callback undoes the increment and removes the heart, so imgCount
                        // falls back to 0 once every heart has finished.
                        set.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                imgCount--
                                removeViewInLayout(view)
                            }
                        })
                        return super.onDoubleTap(event)
                    }

                    // This runs only after the double-tap timeout passes without a second tap, so
                    // a double tap never toggles playback.
                    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                        if (imgCount>0){
                            return true
                        }
                        // Without a player, resume() changes nothing, so taps have no effect until
                        // startPlay has run.
                        if (player == null || !player!!.isPlaying){
                            resume()
                        }else{
                            pause()
                        }
                        return true
                    }
                })
        //滑动事件监听者了
        setOnTouchListener { v, event ->
            val onTouCh = mOnTouChListener?.onTouCh(v, event) ?: false
            // When the external listener consumes an event, the gesture detector never sees it,
            // and taps or double taps built from that event are lost.
            if (onTouCh) {
                onTouCh
            } else {
                gestureDetector.onTouchEvent(event)
            }
        }
    }

    interface OnLikeClickListener {
        fun onLike()
    }
    interface MOnTouChListener {
        fun onTouCh(v: View, event: MotionEvent): Boolean
    }

    fun setMOnTouChListener(mOnTouChListener: MOnTouChListener) {
        this.mOnTouChListener = mOnTouChListener
    }

    fun setOnLikeClickListener(likeClickListener: OnLikeClickListener){
        this.likeClickListener = likeClickListener
    }

    /**
     * Builds a linear animator on any float property name; delayTime is how long it waits after
     * the owning set starts, and time is how long it runs.
     */
    fun scale(
        view: View,
        propertyName: String,
        value1: Float,
        value2: Float,
        time: Long,
        delayTime: Long
    ): ObjectAnimator {
        val scaleX = ObjectAnimator.ofFloat(view, propertyName, value1, value2)
        scaleX.interpolator = LinearInterpolator()
        scaleX.startDelay = delayTime
        scaleX.duration = time
        return scaleX
    }

    /**
     * 设置封面
     */
    fun setVideoImage(url: Any?) {
        GlideUtil.ImageLoad(context, url, ivVideo)
    }

    /**
     * 播放视频
     */
    fun startPlay(player: TXVodPlayer, listener: IMTXVodPlayListener? = null) {
        // Binds the given player to this view without starting playback here; its events come back
        // through onPlayEvent. The old state is logged before it is overwritten.
        Log.e("~~~", state)
        ivVideo.visibility = View.INVISIBLE
        state = "startPlay"
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        this.player = player
        this.listener = listener
        player.setVodListener(this)
        player.setPlayerView(txCloudVideoView)
    }

    fun resume() {
        player?.resume()
        // The play button changes only when a player is attached.
        if (player!=null){
            ivPlay.visibility = View.GONE
        }
    }

    fun pause() {
        player?.pause()
        if (player!=null){
            ivPlay.visibility = View.VISIBLE
            // Pausing also hides the cover, so the paused frame shows instead of it.
            ivVideo.visibility = View.GONE
        }
    }

    /**
     * Stops and drops the player, destroys the render view, then marks the state so that any later
     * player event runs release again; on that repeat the player is already null, so stopPlay is
     * skipped.
     */
    fun release() {
        ivVideo.visibility = View.GONE
        player?.stopPlay(true)
        player = null
        txCloudVideoView.onDestroy()
        state = "release"
    }

    override fun onPlayEvent(player: TXVodPlayer?, constants: Int, bundle: Bundle?) {
        when (constants) {
            TXLiveConstants.PLAY_WARNING_RECONNECT -> {
                Toast.makeText(context, "网络错误：视频播放失败", Toast.LENGTH_SHORT).show()
            }
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                // The cover is faded to alpha 0, not hidden, so setting it VISIBLE later shows
                // nothing unless its alpha is restored.
                ivVideo.animate().alpha(0f).setDuration(100L).start()
                progress.visibility = View.GONE
                ivPlay.visibility  = View.GONE
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                progress.visibility = View.VISIBLE
            }
        }
        // Events that arrive after release trigger another release before they are forwarded.
        if (state == "release"){
            release()
        }
        // Forwarded after the local handling for every event code, including codes not matched
        // above.
        listener?.onPlayEvent(player, constants, bundle)
    }

    override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
        listener?.onNetStatus(player, bundle)
    }

    /**
     * Only onPlayEvent must be implemented; onNetStatus is final and empty, so network status
     * passed on by this view ends here.
     */
    abstract class IMTXVodPlayListener {
        abstract fun onPlayEvent(player: TXVodPlayer?, constants: Int, bundle: Bundle?)
        fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {}
    }

    /**
     * The translation and alpha helpers follow the same pattern as scale: a linear interpolator, a
     * start delay and a duration on one float property.
     */
    fun translationX(view: View, value1: Float, value2: Float, time: Long,delayTime: Long): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationX", value1, value2)
        animator.interpolator = LinearInterpolator()
        animator.startDelay = delayTime
        animator.duration = time
        return animator
    }

    fun translationY(view: View, value1: Float, value2: Float, time: Long,delayTime: Long): ObjectAnimator {
        val translationY = ObjectAnimator.ofFloat(view, "translationY", value1, value2)
        translationY.interpolator = LinearInterpolator()
        translationY.startDelay = delayTime
        translationY.duration = time
        return translationY
    }

    fun alpha(view: View, value1: Float, value2: Float, time: Long,delayTime: Long): ObjectAnimator {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", value1, value2)
        alpha.interpolator = LinearInterpolator()
        alpha.startDelay = delayTime
        alpha.duration = time
        return alpha
    }

    /**
     * With a single value, as the double tap passes, ObjectAnimator starts from the view's current
     * rotation; a duration of 0 makes the heart snap straight to the chosen angle.
     */
    fun rotation(view: View, time: Long, delayTime: Long, vararg values:Float): ObjectAnimator {
        val rotation = ObjectAnimator.ofFloat(view, "rotation", *values)
        rotation.duration = time
        rotation.startDelay = delayTime
        rotation.interpolator = TimeInterpolator { input -> input }
        return rotation
    }
}
