/*
 * Lists User records as friend rows with avatar and nickname, and opens a chat through
 * RongIMUtils.setUserIM when a row is tapped. Items are held in list. initData replaces them and
 * addData appends to them, and each binds every row again through notifyDataSetChanged. Unlike the
 * other adapters here, it has no follow button and no listener.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.User
import com.bf.shanmi.mvp.activity.im.RongIMUtils

class FriendAdapter (val context: Context) :
    RecyclerBaseAdapter<FriendAdapter.FriendView>(context) {

    val list:MutableList<User> = mutableListOf()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: FriendView, position: Int) {
        GlideUtil.HeadImageLoad(context,list[position].headImg,holder.ivHead)
        holder.tvNickName.setText(list[position].nickName)
        holder.ll_main.setOnClickListener {
            // The user id is passed in its string form together with the nickname, so userId 42
            // becomes "42".
            RongIMUtils.setUserIM(context,list[position].userId.toString(),list[position].nickName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendView {
        val view = layoutInflater.inflate(R.layout.item_friend,parent,false)
        return FriendView(view)
    }

    class FriendView(itemView:View):RecyclerView.ViewHolder(itemView){
        val ivHead:ImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName:TextView = itemView.findViewById(R.id.tvNickName)
        val ll_main:LinearLayout = itemView.findViewById(R.id.ll_main)
    }

    /**
     * Use this for the first load or a refresh. addData keeps the existing friends and adds the
     * new ones after them.
     */
    fun initData(list: List<User>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<User>){
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
