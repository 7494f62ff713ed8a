/*
 * Gives a RecyclerView a fixed ten rows. Each row is an item_gift_comment_list view wrapped by
 * GiftMessageView. onBindViewHolder sets nothing, so every row keeps the content the layout was
 * inflated with.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bf.shanmi.R
import com.makeramen.roundedimageview.RoundedImageView

class GiftMessageAdapter(context: Context) : RecyclerBaseAdapter<RecyclerView.ViewHolder>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * The count is the constant 10 and does not depend on any data held by the adapter.
     */
    override fun getItemCount(): Int = 10

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row inflates item_gift_comment_list whatever viewType is.
        return GiftMessageView(layoutInflater.inflate(R.layout.item_gift_comment_list, parent, false))
    }

    /**
     * Looks up the avatar and four text views once, when the holder is created.
     */
    class GiftMessageView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName: TextView = itemView.findViewById(R.id.tvNickName)
        val tvNotice: TextView = itemView.findViewById(R.id.tvNotice)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvTimeFinish: TextView = itemView.findViewById(R.id.tvTimeFinish)
    }

}
