/*
 * Lists Like entries, showing the avatar, nickname and time of each like, with a video thumbnail
 * on the right. initData replaces the entries and addData appends to them. Both call
 * notifyDataSetChanged, so every visible row is bound again from the list.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.Like
import com.makeramen.roundedimageview.RoundedImageView

class LikeAdapter(var context: Context) : RecyclerBaseAdapter<LikeAdapter.LikeView>(context) {

    /**
     * The reference never changes, and initData and addData only change its contents.
     */
    val list: MutableList<Like> = arrayListOf()

    override fun onBindViewHolder(holder: LikeView, position: Int) {
        GlideUtil.HeadImageLoad(context, list[position].headImg, holder.ivHead)
        // The video thumbnail goes through the same HeadImageLoad call that is used for the
        // avatar.
        GlideUtil.HeadImageLoad(context, list[position].videoImageUrl, holder.ivRight)
        holder.tvNickName.text = list[position].nickName
        // createTime is shown exactly as it is stored, with no formatting.
        holder.tvTime.text = list[position].createTime
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeView {
        return LikeView(layoutInflater.inflate(R.layout.item_like_list, parent, false))
    }

    fun initData(list: List<Like>) {
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * New entries go after the existing ones, and the whole list is then redrawn instead of only
     * the inserted range.
     */
    fun addData(list: List<Like>) {
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    class LikeView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName: TextView = itemView.findViewById(R.id.tvNickName)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val ivRight: RoundedImageView = itemView.findViewById(R.id.ivRight)
    }
}
