/*
 * Binds a list of VideoInfo entries to rows that show a thumbnail and a count, and passes
 * thumbnail taps to an optional AdapterListener. initData replaces the backing list and addData
 * appends to it. Both then redraw every row, and onBindViewHolder reads entries by position from
 * that same list.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo

class CollectionVideoAdapter(context: Context) :
    RecyclerBaseAdapter<CollectionVideoAdapter.CollectionVideo>(context) {


    val context = context
    val list: MutableList<VideoInfo> = ArrayList()
    private var adapterListener: AdapterListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionVideo {
        return CollectionVideo(
            layoutInflater.inflate(
                R.layout.item_collection_video,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CollectionVideo, position: Int) {
        GlideUtil.ImageLoad(context, list.get(position).img, holder.ivVideo)
        // The count label takes the entry's commentCount, converted to text.
        holder.tvLike.setText(list.get(position).commentCount.toString())
        holder.ivVideo.setOnClickListener {
            // The position is the one captured at bind time. With no listener set, the tap does
            // nothing.
            adapterListener?.onItemClick(position, holder.ivVideo)
        }
    }


    fun initData(list: List<VideoInfo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for duplicates, so loading the same page twice lists its entries
     * twice.
     */
    fun addData(list: List<VideoInfo>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun setAdapterListener(adapterListener: AdapterListener) {
        this.adapterListener = adapterListener
    }

    class CollectionVideo(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
        val tvLike: TextView = itemView.findViewById(R.id.tvLike)
    }
}
