/*
 * Shows a checkable list of users, each row with an avatar and a nickname, and records which rows
 * are ticked in a map keyed by row position. initData replaces the rows and addData appends to
 * them, and both redraw the whole list. On each bind the checkbox is first set from the map, and
 * only then is a listener attached that writes back to the map.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.User
import com.makeramen.roundedimageview.RoundedImageView

class FriendStateAdapter(val context: Context) : RecyclerBaseAdapter<FriendStateAdapter.FriendStateView>(context) {

    var list: MutableList<User> = arrayListOf()

    // checked user ids, keyed by item position
    var map: HashMap<Int, String> = hashMapOf()

    override fun onBindViewHolder(holder: FriendStateView, position: Int) {
        GlideUtil.HeadImageLoad(context, list[position].headImg, holder.ivHead)
        holder.tvNickName.text = list[position].nickName
        // Removing the old listener first stops the isChecked assignment below from firing a
        // listener left on a recycled holder by another row, which would change that row's map
        // entry.
        holder.checkFriend.setOnCheckedChangeListener(null)
        holder.checkFriend.isChecked = map.containsKey(position)
        // The listener captures the position from this bind, so a toggle updates the entry for the
        // row currently shown.
        holder.checkFriend.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // A user with a null userId is stored as an empty string, yet the row still counts
                // as checked through containsKey.
                map.put(position, list[position].userId?.toString() ?: "")
            } else {
                map.remove(position)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendStateView {
        return FriendStateView(layoutInflater.inflate(R.layout.item_friend_state_list, parent, false))
    }

    /**
     * The position map is left as it is here, so a position checked before the list is replaced
     * still shows as checked.
     */
    fun initData(list: List<User>) {
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    fun addData(list: List<User>) {
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    class FriendStateView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHead: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName: TextView = itemView.findViewById(R.id.tvNickName)
        val checkFriend: CheckBox = itemView.findViewById(R.id.checkFriend)
    }
}
