/*
 * Lists news items as notification rows. initData replaces the backing list and addData appends to
 * it, and both refresh the whole RecyclerView. Each bind shows a fixed logo and team name beside
 * the item's time and content.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.News
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 通知
 */
class NoticeAdapter constructor(val context: Context) : RecyclerBaseAdapter<NoticeAdapter.NoticeView>(context = context) {

    /**
     * Kept as one val instance and changed in place, so binding and getItemCount always read the
     * same list.
     */
    val list: MutableList<News> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeAdapter.NoticeView {
        val view = layoutInflater.inflate(R.layout.item_notice_list, parent, false)
        return NoticeView(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(itemView: NoticeAdapter.NoticeView, position: Int) {
        // Avatar and nickname are constants rather than values from News; only newsTime and
        // newsContent vary per row.
        GlideUtil.HeadImageLoad(context, R.mipmap.ic_logo, itemView.ivHead)
        itemView.tvNickName.text = "示例团队"
        itemView.tvTime.text = list[position].newsTime
        itemView.tvNotice.text = list[position].newsContent
    }

    fun initData(list: List<News>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<News>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class NoticeView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName: TextView = itemView.findViewById(R.id.tvNickName)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvNotice: TextView = itemView.findViewById(R.id.tvNotice)
    }

}
