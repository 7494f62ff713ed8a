/*
 * Lists referred users, each row showing an avatar, an "@"-prefixed nickname, and the ID with the
 * phone. initData swaps in a fresh copy of the given list and refreshes, while addData appends to
 * the current list.
 */
package com.bf.shanmi.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.Referee
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 推荐人数
 */
class RefereeAdapter(val context: Context) : RecyclerBaseAdapter<RefereeAdapter.RefereeView>(context) {

    var list: MutableList<Referee> = mutableListOf()

    fun initData(list: List<Referee>) {
        // toMutableList makes a copy, so later changes to the caller's list do not reach the
        // adapter.
        this.list = list.toMutableList()
        notifyDataSetChanged()
    }

    fun addData(list: List<Referee>) {
        // Unlike initData, this sends no change notification.
        this.list.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefereeView {
        val view = layoutInflater.inflate(R.layout.item_referee, parent, false)
        return RefereeView(view)
    }

    override fun getItemCount(): Int = list.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RefereeView, position: Int) {
        GlideUtil.HeadImageLoad(context, list[position].head, holder.ivHead)
        // A nickName of "abc" shows as "@abc".
        holder.tvName.text = "@${list[position].nickName}"
        // The two values are tab-separated, so id 42 renders as "ID：42", then a tab, then the
        // phone.
        holder.tvId.text = "ID：${list[position].id}\t${list[position].phone}"
    }

    class RefereeView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvId: TextView = itemView.findViewById(R.id.tvId)
    }
}
