/*
 * Turns a list of VideoInfo entries into item_two_video rows for a RecyclerView. Callers fill the
 * list with initData, which replaces it, or addData, which appends to it, and both then redraw
 * every row. Binding loads the cover and avatar through GlideUtil and shows the nickname, like
 * count and a type label. Tapping the cover opens VideoActivity with the whole list and the tapped
 * position, while a long press only posts an EventBus event.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.activity.video.VideoActivity
import com.bf.shanmi.tools.ShanmiTools
import com.makeramen.roundedimageview.RoundedImageView
import java.io.Serializable
import org.simple.eventbus.EventBus

class VideoTwoAdapter(val context: Context) : RecyclerBaseAdapter<VideoTwoAdapter.VideoTwoView>(context) {

    /**
     * Backing store read by getItemCount, onBindViewHolder and the tap handler; only initData and
     * addData change it.
     */
    val list: MutableList<VideoInfo>

    init {

        this.list = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoTwoView {

        val view = layoutInflater.inflate(R.layout.item_two_video, parent, false)

        return VideoTwoView(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(view: VideoTwoView, position: Int) {

        GlideUtil.HeadImageLoad(context, list[position].user.headImg, view.ivHead as ImageView)
        GlideUtil.ImageLoad(context, list[position].img, view.ivVideo)
        view.tvName.text = "${list[position].user.nickName}"
        view.tvLikeNum.text = "" + list[position].likeCount
        view.tvVideoType.text = ShanmiTools.getVideoType(list[position].videoType)

        // Returning true consumes the long press, so the click listener below does not also fire
        // and open the video.
        view.ivVideo.setOnLongClickListener {
            EventBus.getDefault().post(0, "checkSwitchFragment")
            true
        }

        view.ivVideo.setOnClickListener {

            val intent = Intent(context, VideoActivity::class.java)
            // The adapter's own list is passed, and the cast succeeds because ArrayList implements
            // Serializable.
            intent.putExtra("list", list as Serializable)
            intent.putExtra("index", position)
            intent.putExtra("type", "")
            context.startActivity(intent)
        }
    }

    /**
     * Clears before adding, so an empty argument leaves the adapter empty rather than keeping the
     * old items.
     */
    fun initData(list: List<VideoInfo>) {

        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing items: for example, 10 shown plus 5 new gives 15, with the new
     * items at positions 10 to 14, and every row is still rebound.
     */
    fun addData(list: List<VideoInfo>) {

        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class VideoTwoView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivVideo: ImageView
        val tvVideoType: TextView
        val tvVideoClassify: TextView
        val ivHead: RoundedImageView
        val tvName: TextView
        val checkLike: CheckBox
        val tvLikeNum: TextView

        init {
            ivVideo = itemView.findViewById<View>(R.id.ivVideo) as ImageView
            tvVideoType = itemView.findViewById<View>(R.id.tvVideoType) as TextView
            tvVideoClassify = itemView.findViewById<View>(R.id.tvVideoClassify) as TextView
            ivHead = itemView.findViewById<View>(R.id.ivHead) as RoundedImageView
            tvName = itemView.findViewById<View>(R.id.tvName) as TextView
            checkLike = itemView.findViewById<View>(R.id.checkLike) as CheckBox
            tvLikeNum = itemView.findViewById<View>(R.id.tvLikeNum) as TextView
        }

    }
}
