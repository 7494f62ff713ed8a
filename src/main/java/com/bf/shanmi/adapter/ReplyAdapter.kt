/*
 * Lists replies with the first row styled apart from the rest. getItemViewType maps position 0 to
 * type 0 and every other position to 1, and onCreateViewHolder inflates a matching layout and
 * holder class for each type.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bf.shanmi.R
import com.bf.shanmi.entity.Reply

class ReplyAdapter(context: Context) : RecyclerBaseAdapter<RecyclerView.ViewHolder>(context) {

    val list: MutableList<Reply> = arrayListOf()

    /*
        itemViewType:
        0  第一条 item (item_reply_top)
        1  其余 item (item_reply)
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 falls to the regular reply layout; for example, position 3 yields
        // type 1 and a ReplyView.
        return if (viewType == 0) {
            val view = layoutInflater.inflate(R.layout.item_reply_top, parent, false)
            ReplyTopView(view)
        } else {
            val view = layoutInflater.inflate(R.layout.item_reply, parent, false)
            ReplyView(view)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder class rather than on position, because the holder type already
        // encodes whether the row is first.
        if (holder is ReplyTopView) {

        } else if (holder is ReplyView) {

        }
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    //第一条
    class ReplyTopView(itemView: View) : RecyclerView.ViewHolder(itemView)

    //其余条目
    class ReplyView(itemView: View) : RecyclerView.ViewHolder(itemView)

}
