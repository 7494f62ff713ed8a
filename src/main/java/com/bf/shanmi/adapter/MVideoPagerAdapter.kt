/*
 * Pages a list of VideoInfo items for a ViewPager, building one page per item from
 * R.layout.fragment_video with its own TXVodPlayer that plays the item's file id. Callers fill the
 * list through initList or addList. Each notifyDataSetChanged then tears down and rebuilds the
 * live pages, because getItemPosition always answers POSITION_NONE. Most taps on a page, plus a
 * long enough leftward swipe, go to one ItemListener with the position, the item and the view
 * touched. A pinch that closes the fingers below nine tenths of their span finishes the host
 * activity; the page touch handler feeds it through the shared ScaleGestureDetector.
 */
package com.bf.shanmi.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bf.frame.base.BaseActivity
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.widget.MTXVideoView
import com.like.LikeButton
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity
import com.tencent.rtmp.TXPlayerAuthBuilder
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer

import kotlin.properties.Delegates

class MVideoPagerAdapter(
    val activity: BaseActivity
) : PagerAdapter(), ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Position of the page allowed to start playing on its own; read together with isInit in
     * instantiateItem.
     */
    var startIndex = 0
    /**
     * Cleared by the first instantiateItem call, so only that first page can autoplay, and only if
     * its position equals startIndex.
     */
    var isInit = true
    val list = mutableListOf<VideoInfo>()

    /**
     * Stays null until setItemListener is called; until then every forwarded click is dropped by
     * the safe call.
     */
    private var listener: ItemListener? = null
    /**
     * notNull throws if read before assignment, but the init block assigns it at construction, so
     * the touch handler always finds a detector.
     */
    var scaleGestureDetector by Delegates.notNull<ScaleGestureDetector>()

    init {
        scaleGestureDetector = ScaleGestureDetector(activity,this)
    }
    /**
     * Returning false keeps the detector accumulating from the span at onScaleBegin, so
     * scaleFactor in onScaleEnd compares the final span with the starting one.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean = false

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean = true

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Example: fingers start 400 px apart and end 300 px apart, giving 0.75, which is below
        // 0.9, so the activity finishes; spreading the fingers never closes it.
        if(detector.scaleFactor<0.9){
            activity.finish()
        }
    }

    /**
     * This replaces the contents; getItemPosition has the pages that already exist built again.
     */
    fun initList(list: List<VideoInfo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
    fun addList(list: List<VideoInfo>) {
        // Appends without clearing; the POSITION_NONE answer still rebuilds the pages already on
        // screen, each with a fresh player.
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key object handed back by instantiateItem is the inflated page view itself, so
        // identity comparison is enough.
        return view === `object`
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        Log.i("MVideoPagerAdapter", "MyPagerAdapter instantiateItem, position = $position")
        val view = LayoutInflater.from(container.context).inflate(R.layout.fragment_video, null)
        val videoPage = VideoPage(view)
        // Several views share one callback, and the listener tells them apart by the view
        // argument; position is captured now, which stays valid because every data change rebuilds
        // the page.
        videoPage.tvKind.setOnClickListener {
            listener?.onItemClick(position,list[position],it)
        }
        videoPage.ivBack.setOnClickListener {
            activity.finish()
        }
        videoPage.ivLu.setOnClickListener {
            var intent = Intent(activity, TCVideoRecordActivity::class.java)
            activity.startActivity(intent)
        }
        videoPage.ivQuit.setOnClickListener {
            // Stores the page position in the activity's own intent under "position" just before
            // finishing.
            activity.intent.putExtra("position",position)
            activity.finish()
        }
        videoPage.ivMessage.setOnClickListener {
            listener?.onItemClick(position,list[position],it)
        }
        videoPage.ivShare.setOnClickListener {
            listener?.onItemClick(position,list[position],it)
        }
        videoPage.ivGift.setOnClickListener {
            listener?.onItemClick(position,list[position],it)
        }
        videoPage.ivAdd.setOnClickListener {
            listener?.onItemClick(position,list[position],it)
        }
        // The follow button is hidden when the state is 1, and the next check also hides it when
        // the video's author is the signed-in user, whatever the state.
        if(list[position].user.userCollectionUserState==1) videoPage.ivAdd.visibility = View.GONE else videoPage.ivAdd.visibility = View.VISIBLE
        if(Constants.user?.userId!=null&&Constants.user?.userId==list[position].user.userId){
            videoPage.ivAdd.visibility = View.GONE
        }
        videoPage.ivHead.setOnClickListener {
            listener?.onItemClick(position,list[position],it)
        }
        videoPage.videoView.setVideoImage(list[position].img)
        // Each page owns a separate looping player, so a rebuild after a data change also creates
        // new players.
        val txVodPlayer = TXVodPlayer(activity)
        txVodPlayer.isLoop = true
        val mPlayConfig = TXVodPlayConfig()
        val sdcardDir = Environment.getExternalStorageDirectory()
        mPlayConfig.setCacheFolderPath(sdcardDir.path + "/txcache")
        //最多缓存5个视频
        mPlayConfig.setMaxCacheItems(5)
        //设置配置给player
        txVodPlayer.setConfig(mPlayConfig)
        txVodPlayer.setAutoPlay(startIndex==position&&isInit)
        isInit = false
        var build = TXPlayerAuthBuilder();
        //设置腾讯云Appld
        build.appId = 1257840533;
        //设置需要播放的视频的fileid
        build.fileId = list[position].videoId;
        //将build设置成vodplayer的资源
        txVodPlayer.startPlay(build);
        videoPage.videoView.startPlay(txVodPlayer,object : MTXVideoView.IMTXVodPlayListener() {
            override fun onPlayEvent(player: TXVodPlayer?, i: Int, bundle: Bundle?) {

            }
        })
        GlideUtil.HeadImageLoad(container.context,list[position].user.headImg,videoPage.ivHead)
        videoPage.tvLike.text = list[position].likeCount.toString()
        videoPage.tvMessage.text = list[position].commentCount.toString()
        videoPage.tvContext.text = list[position].introduction.toString()
        videoPage.tvName.text = list[position].user.nickName.toString()
        // Liked only when the state equals exactly 1; any other value shows it unliked.
        videoPage. checkLike.isLiked = list[position].userLikeVideoState==1
        videoPage.tvContext.text = list[position].introduction
        videoPage.videoView.setOnLikeClickListener(object : MTXVideoView.OnLikeClickListener {
            override fun onLike() {
                // A like from the video view can only turn the button on, so repeating the gesture
                // leaves it liked rather than toggling it.
                if(!videoPage.checkLike.isLiked){
                    videoPage.checkLike.isLiked = true
                }


            }

        })
        // Per-page gesture state captured by the touch closure; it survives between events of one
        // gesture and is reset on each ACTION_DOWN.
        var mLastY = -1
        var mLastX = -1
        var mInitialMotionY: Int = 0
        var mInitialMotionX: Int = 0
        var isIntercepted = false
        var deltaX :Int = 0
        var deltaY :Int = 0
        val configuration: ViewConfiguration = ViewConfiguration.get(container.context)
        // Movement shorter than this platform slop is treated as still being a tap; the move
        // branch compares squared distances against it.
        val mTouchSlop = configuration.scaledTouchSlop
        videoPage.videoView.setMOnTouChListener(object : MTXVideoView.MOnTouChListener {
            override fun onTouCh(v: View, event: MotionEvent): Boolean {
                Log.e("onTouCh",event.pointerCount.toString())
                // Any second finger marks the gesture as handled, so its later up cannot count as
                // a swipe, and the events go to the scale detector instead.
                if (event.pointerCount>1){
                    isIntercepted = true
                    scaleGestureDetector.onTouchEvent(event)
                    return false;
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isIntercepted = false
                        mLastY = event.rawY.toInt()
                        mLastX = event.rawX.toInt()
                        mInitialMotionY = mLastY
                        mInitialMotionX = mLastX
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val curY = event.rawY.toInt()
                        val curX = event.rawX.toInt()
                        deltaY = curY - mLastY
                        deltaX = curX - mLastX
                        mLastY = curY
                        mLastX = curX
                        // Once vertical travel beyond the slop outweighs horizontal travel, the
                        // gesture stays marked for the rest of its events.
                        if (!isIntercepted) {
                            val moveX = Math.abs(curX - mInitialMotionX)
                            val moveY = Math.abs(curY - mInitialMotionY)

                            // 移动的距离满足一定的阈值
                            if (moveX * moveX + moveY * moveY >= mTouchSlop * mTouchSlop) {
                                val l = moveX
                                if (moveY > l) {
                                    isIntercepted = true
                                } else {
                                    return false
                                }
                            } else {
                                return false
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (!isIntercepted) {
                            Log.e("SwipeCardsView","ACTION_CANCEL")
                            // 向左滑动足够远且几乎没有垂直移动时视为点击
                            if (mInitialMotionX - mLastX > 200 && Math.abs(mLastY - mInitialMotionY) < 30) {
                                listener?.onItemClick(position,list[position],videoPage.videoView)
                                return false
                            }
                        }
                    }
                }
                // Every path returns false, so the video view's own touch handling still sees each
                // event.
                return false//不消耗
            }
        })

        // The view was inflated without a parent, so it only joins the pager here.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        Log.i("destroyItem", "MyPagerAdapter destroyItem, position = $position")
        // Anything other than a View is ignored, which matches the view key returned by
        // instantiateItem.
        if (`object` !is View) return
        val view: View = `object`
        val videoView = view.findViewById<MTXVideoView>(R.id.videoView);
        // Pairs with startPlay in instantiateItem: the page's video view gets release called
        // before the view is removed from the container.
        videoView.release();
        container.removeView(view)
    }

    /**
     * Looks up every child of one page once, so instantiateItem can wire listeners and data
     * without repeated lookups.
     */
    class VideoPage(itemView: View) {
        val ivBack: ImageView = itemView.findViewById(R.id.ivBack)
        val ivLu: ImageView = itemView.findViewById(R.id.ivLu)
        val ivHead: ImageView = itemView.findViewById(R.id.ivHead)
        val checkLike: LikeButton = itemView.findViewById(R.id.checkLike)
        val tvLike: TextView = itemView.findViewById(R.id.tvLike)
        val ivMessage: ImageView = itemView.findViewById(R.id.ivMessage)
        val tvMessage: TextView = itemView.findViewById(R.id.tvMessage)
        val ivShare: ImageView = itemView.findViewById(R.id.ivShare)
        val tvShare: TextView = itemView.findViewById(R.id.tvShare)
        val ivQuit: ImageView = itemView.findViewById(R.id.ivQuit)
        val ivGift: ImageView = itemView.findViewById(R.id.ivGift)
        val tvGift: TextView = itemView.findViewById(R.id.tvGift)
        val videoView: MTXVideoView = itemView.findViewById(R.id.videoView)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvContext: TextView = itemView.findViewById(R.id.tvContext)
        val ivAdd: ImageView = itemView.findViewById(R.id.ivAdd)
        val tvKind: TextView = itemView.findViewById(R.id.tvKind)

    }
    interface ItemListener {
        /**
         * Called from the page's clickable views and from the leftward swipe, which passes the
         * video view itself as the view argument.
         */
        fun onItemClick(position: Int, videoInfo: VideoInfo, view: View)
    }

    fun setItemListener(listener: ItemListener) {
        this.listener = listener
    }


}
