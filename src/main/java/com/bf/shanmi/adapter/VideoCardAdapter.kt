/*
 * Binds a list of VideoInfo entries into card views that BaseCardAdapter supplies. getCount and
 * getCardLayoutId tell the base class how many cards to make and which layout to use, and
 * onBindData fills one card for a given position. Each bind wraps the card view in a new VideoCard
 * holder, fills in text, images, follow state and like state from the list entry, and attaches
 * click handlers. Nearly every tap goes to the one OnVideoCardClickListener along with the tapped
 * view, the holder and the position. Like changes are written back into the shared list entry, so
 * a later bind shows them.
 */
package com.bf.shanmi.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.widget.MTXVideoView
import com.bf.shanmi.widget.VideoBallView
import com.like.LikeButton
import com.like.OnLikeListener

class VideoCardAdapter() : BaseCardAdapter() {

    /**
     * setData replaces this list, while addData appends to it in place. onBindData reads it by
     * position, so both must keep the order that the card positions expect.
     */
    var list: MutableList<VideoInfo> = ArrayList()

    var listener: OnVideoCardClickListener? = null

    fun setData(list: List<VideoInfo>) {
        // toMutableList builds a new list, so addData can still append when the caller passed a
        // read-only list, and later changes to the caller's list do not reach the adapter.
        this.list = list.toMutableList()
    }

    fun addData(list: List<VideoInfo>) {
        this.list.addAll(list)
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getCardLayoutId(): Int {
        return R.layout.item_main_video
    }

    override fun onBindData(position: Int, cardview: View) {
        // An empty list leaves the card untouched. A position past the end of a non-empty list is
        // not guarded here.
        if (list.size == 0) {
            return
        }
        // A new holder is built on each bind, so every child lookup runs again. The handlers below
        // are set again on the same views each time, using this bind's position.
        val videoCard = VideoCard(cardview)
        videoCard.videoView.setVideoImage(list[position].img)
        videoCard.tvContext.text = list[position].videoTitle
        cardview.findViewById<TextView>(R.id.tvName).text = list[position].user.nickName
        GlideUtil.HeadImageLoad(
            cardview.context,
            list[position].user.headImg,
            cardview.findViewById(R.id.ivHead)
        )

        // The follow button shows unless the state is exactly 1. For example, null, 0 or 2 all
        // show it, and only 1 hides it.
        if (list[position].user.userCollectionUserState == null || list[position].user.userCollectionUserState != 1) {
            videoCard.ivAdd.visibility = View.VISIBLE
        } else {
            videoCard.ivAdd.visibility = View.GONE
        }
        // No follow button on the current user's own videos
        if (Constants.user?.userId != null && Constants.user?.userId?.equals(list[position].user.userId) == true) {
            videoCard.ivAdd.visibility = View.GONE
        }

        // The button starts liked only when the state is exactly 1. A null or 0 state shows it
        // unliked.
        videoCard.videoBall.findViewById<LikeButton>(R.id.ivLike)
            .setLiked(list[position].userLikeVideoState != null && list[position].userLikeVideoState == 1)
        videoCard.videoBall.findViewById<TextView>(R.id.tvLike).text =
            list[position].likeCount.toString()

        videoCard.videoBall.findViewById<TextView>(R.id.tvMessage).text =
            list[position].commentCount.toString()

        // A missing share count is shown as the text "0".
        val shareCount = if (list[position].shareCount != null) {
            list[position].shareCount.toString()
        } else {
            "0"
        }
        videoCard.videoBall.findViewById<TextView>(R.id.tvShare).text = shareCount

        // Each handler captures the position from this bind, so the listener gets the index that
        // was current when the card was bound.
        videoCard.ivSwitchOpen.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.llCollect.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }

        // A long press is reported with position -1
        videoCard.ivSwitchOpen.setOnLongClickListener {
            listener?.onItemCardClick(it, videoCard, -1)
            true
        }
        videoCard.videoBall.findViewById<ImageView>(2131296627).setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.videoBall.findViewById<LikeButton>(R.id.ivLike).setOnLikeListener(object : OnLikeListener {
            // The list entry is marked liked (1) before the listener is told, so the listener and
            // any later bind see the new state. The pressed button is not passed on; the like
            // button found in videoBall is.
            override fun liked(likeButton: LikeButton) {
                val like = list[position].likeCount
                var likeCount = like?.toInt()?: 0
                list[position].userLikeVideoState = 1
                listener?.onItemCardClick(videoCard.videoBall.findViewById(R.id.ivLike), videoCard, position)
            }

            override fun unLiked(likeButton: LikeButton) {
                // This mirrors liked, but sets the state to 0 before notifying.
                list[position].userLikeVideoState = 0
                val like = list[position].likeCount
                var likeCount = like?.toInt()?: 0
                listener?.onItemCardClick(videoCard.videoBall.findViewById(R.id.ivLike), videoCard, position)
            }
        })
        videoCard.videoBall.findViewById<LinearLayout>(R.id.llMessage).setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.videoBall.findViewById<LinearLayout>(R.id.llGift).setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.videoBall.findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.llMessage.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.llGift.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.llShare.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.tvAll.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.tvShanPai.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.ivGift.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.tv_full.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.tvReward.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.tvRelease.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.ivAdd.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.ivHead.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }
        videoCard.kind.setOnClickListener {
            listener?.onItemCardClick(it, videoCard, position)
        }

        videoCard.videoView.setOnLikeClickListener(object : MTXVideoView.OnLikeClickListener {
            // This gesture only ever likes: when the button is already liked, it does nothing, so
            // repeating it sends no more events. It reports the like button as the view, just as a
            // tap on the button does.
            override fun onLike() {
                if (!videoCard.videoBall.findViewById<LikeButton>(R.id.ivLike).isLiked) {
                    videoCard.videoBall.findViewById<LikeButton>(R.id.ivLike)
                        .setLiked(true)
                    listener?.onItemCardClick(
                        videoCard.videoBall.findViewById(R.id.ivLike),
                        videoCard,
                        position
                    )
                }

            }
        })
    }


    /**
     * Resolves the card's child views once, when it is constructed. The fields typed explicitly as
     * non-null hold findViewById results, so a missing id should fail there rather than on later
     * use.
     */
    open class VideoCard(itemView: View) {

        val ivHead: ImageView = itemView.findViewById(R.id.ivHead)
        val tvName: TextView = itemView.findViewById(R.id.tvName)

        val videoView: MTXVideoView = itemView.findViewById(R.id.videoView)
        val ivSwitchOpen = itemView.findViewById<ImageView>(R.id.ivSwitchOpen)
        val videoBall = itemView.findViewById<VideoBallView>(R.id.videoBall)

        val llCollect = itemView.findViewById<LinearLayout>(R.id.llCollect)
        val llMessage = itemView.findViewById<LinearLayout>(R.id.llMessage)
        val llGift = itemView.findViewById<LinearLayout>(R.id.llGift)
        val llShare = itemView.findViewById<LinearLayout>(R.id.llShare)
        val tvAll = itemView.findViewById<TextView>(R.id.tvAll)
        val tvShanPai = itemView.findViewById<TextView>(R.id.tvShanPai)
        val tvReward = itemView.findViewById<TextView>(R.id.tvReward)
        val tvRelease = itemView.findViewById<TextView>(R.id.tvRelease)
        val ivAdd = itemView.findViewById<ImageView>(R.id.ivAdd)
        val tvContext = itemView.findViewById<TextView>(R.id.tvContext)
        val ivGift = itemView.findViewById<ImageView>(R.id.ivGift)
        val tv_full = itemView.findViewById<TextView>(R.id.tv_full)
        val kind = itemView.findViewById<TextView>(R.id.kind)
    }

    /**
     * One callback serves every card action. The receiver tells actions apart by the view it gets.
     * The position is the list index except in the long-press case.
     */
    interface OnVideoCardClickListener {
        fun onItemCardClick(view: View, videoCard: VideoCard, position: Int)
    }

}
