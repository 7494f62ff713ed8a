/*
 * Shows a video's comments in two row layouts, chosen by whether a comment carries a video image
 * URL. getItemViewType picks the type for each entry, and onCreateViewHolder inflates the matching
 * holder. onBindViewHolder then fills text rows with the author, message, time and a preview of
 * the first reply. initData replaces the list and addData extends it, and each is followed by a
 * full redraw.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.Comment
import com.makeramen.roundedimageview.RoundedImageView

class CommentVideoAdapter(context: Context) :
    RecyclerBaseAdapter<RecyclerView.ViewHolder>(context) {

    val context = context
    val list: MutableList<Comment> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Type 0 gets the text layout; any other type gets the video layout.
        if (viewType == 0) {
            holder =
                CommentView(layoutInflater.inflate(R.layout.item_video_message_text, parent, false))
        } else {
            holder =
                CommentVideoView(
                    layoutInflater.inflate(
                        R.layout.item_video_message_video,
                        parent,
                        false
                    )
                )
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // A null or empty URL counts as length 0, which gives type 0. For example, a URL of length
        // 20 gives type 1.
        return if ((list.get(position).videoImageUrl?.length ?: 0) > 0) 1 else 0
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fields are filled only when the holder is a CommentView, the text layout.
        if (holder is CommentView) {

            GlideUtil.HeadImageLoad(
                context,
                list.get(position).user?.headImg,
                holder.ivHead
            )
            holder.tvNickName.setText(list.get(position).user?.nickName)
            // A missing comment text is shown as an empty string.
            holder.tvMessage.setText(list.get(position).videoComment ?: "")
            holder.tvTime.setText(list.get(position).createTime)
            //二级
            if (list.get(position).commentChildList != null && list.get(position).commentChildList!!.isNotEmpty()) {

                holder.llChildren.visibility = View.VISIBLE
                holder.tvChildNickName.setText(
                    list.get(position).commentChildList?.get(0)?.user?.nickName ?: ""
                )
                holder.tvChildMessage.setText(
                    list.get(position).commentChildList?.get(0)?.videoComment ?: ""
                )
                // The label counts all replies; with three children it reads 查看全部3条回复.
                holder.tvMore.setText(
                    SpannableStringBuilder(
                        "查看全部${list.get(position).commentChildList?.size}条回复"
                    )
                )
            } else {
                // Hiding is needed because holders are recycled. Without it, a row with no replies
                // could still show a previous row's reply block.
                holder.llChildren.visibility = View.GONE
            }


        }


    }

    fun initData(list: List<Comment>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<Comment>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class CommentView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName: TextView = itemView.findViewById(R.id.tvNickName)
        val tvMessage: TextView = itemView.findViewById(R.id.tvMessage)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val llChildren: LinearLayout = itemView.findViewById(R.id.llChildren)
        val tvChildNickName: TextView = itemView.findViewById(R.id.tvChildNickName)
        val tvChildMessage: TextView = itemView.findViewById(R.id.tvChildMessage)
        val tvMore: TextView = itemView.findViewById(R.id.tvMore)
        val llCommentLike: LinearLayout = itemView.findViewById(R.id.llCommentLike)
        val checkCommentLike: CheckBox = itemView.findViewById(R.id.checkCommentLike)
        val tvCommentLike: TextView = itemView.findViewById(R.id.tvCommentLike)
    }

    /**
     * Holder for the video layout; it holds no view fields.
     */
    class CommentVideoView(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
