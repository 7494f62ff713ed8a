/*
 * Shows video thumbnails, each with its like count. Tapping a thumbnail starts VideoActivity with
 * the adapter's whole list and the tapped position, so the player can open at that video and move
 * on to its neighbours. initData is the only way to fill the list, and it replaces the current
 * contents each time.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.activity.video.VideoActivity

import java.io.Serializable

class LocalVideoDeleteAdapter(val context: Context) : RecyclerBaseAdapter<LocalVideoDeleteAdapter.LocalVideoDeleteView>(context) {

    val list: MutableList<VideoInfo> = arrayListOf()

    override fun onBindViewHolder(holder: LocalVideoDeleteView, position: Int) {
        GlideUtil.ImageLoad(context, list[position].img, holder.ivVideo)
        // If the count's text is empty, "0" is shown in its place.
        holder.tvZan.text = list[position].likeCount.toString().ifEmpty { "0" }
        holder.ivVideo.setOnClickListener {
            val intent = Intent(context, VideoActivity::class.java)
            // The cast works because arrayListOf creates a java.util.ArrayList, which is
            // Serializable. The full list is sent, not just the tapped item.
            intent.putExtra("list", list as Serializable)
            // The index is the position captured when the row was bound, and it matches the list
            // sent above.
            intent.putExtra("index", position)
            intent.putExtra("type", "")
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalVideoDeleteView {
        return LocalVideoDeleteView(layoutInflater.inflate(R.layout.item_video_delete, parent, false))
    }

    fun initData(list: List<VideoInfo>) {
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    class LocalVideoDeleteView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
        val tvZan: TextView = itemView.findViewById(R.id.tvZan)
    }
}
