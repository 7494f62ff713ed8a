/*
 * Shows comment rows, each with the commenter's avatar, nickname, text and time, plus an image of
 * the commented video. Callers replace the rows with initData or append to them with addData.
 * Either call redraws the whole list, and binding reads the entry at the row's position.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.Comment
import com.makeramen.roundedimageview.RoundedImageView

class CommentAdapter(context: Context) : RecyclerBaseAdapter<CommentAdapter.CommentView>(context) {

    var context = context
    val list: MutableList<Comment> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentView {
        return CommentView(layoutInflater.inflate(R.layout.item_comment_list, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(view: CommentView, position: Int) {
        // Both images use the head-image loader. When the comment has no user, the avatar URL
        // passed is null.
        GlideUtil.HeadImageLoad(context, list.get(position).user?.headImg, view.ivHead)
        GlideUtil.HeadImageLoad(context, list.get(position).videoImageUrl, view.ivRight)
        view.tvNickName.setText(list.get(position).user?.nickName)
        view.tvComment.setText(list.get(position).videoComment)
        view.tvTime.setText(list.get(position).createTime)
    }

    /**
     * Clears first so the list holds only the new entries. An empty argument leaves no rows.
     */
    fun initData(list: List<Comment>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<Comment>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's five views once, at inflation, so binding does not repeat the lookups.
     */
    class CommentView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName: TextView = itemView.findViewById(R.id.tvNickName)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvComment: TextView = itemView.findViewById(R.id.tvComment)
        val ivRight: RoundedImageView = itemView.findViewById(R.id.ivRight)

    }
}
