/*
 * Gives User1 records the same rows as the user search list: avatar, nickname, an "ID:" number and
 * a follow button, inflated from item_find_user. The adapter owns list and binds all rows again
 * after each initData, addData or clearData. Follow taps go to the optional listener. Row taps
 * open OtherUserActivity with the User1 under the extra "user1" rather than "user".
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.User1
import com.bf.shanmi.mvp.activity.OtherUserActivity
import com.makeramen.roundedimageview.RoundedImageView

class FollowMainAdapter (val context: Context) :
    RecyclerBaseAdapter<FollowMainAdapter.ItemView>(context) {

    /**
     * Null until the caller sets it; without it, follow taps do nothing.
     */
    var listener: OnItemClickListener? = null
    val list:MutableList<User1> = mutableListOf()
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(itemView: ItemView, position: Int) {
        GlideUtil.HeadImageLoad(context,list[position].headImg,itemView.ivHead)
        //0-未关注
        if(list[position].userCollectionUserState!=null&&list[position].userCollectionUserState==0){
            // A non-null 0 selects btn_follow; null or any other state selects btn_following.
            itemView.ivFollow.setBackground(context.resources.getDrawable(R.mipmap.btn_follow))
        }else
            itemView.ivFollow.setBackground(context.resources.getDrawable(R.mipmap.btn_following))
        itemView.tvNickName.text = list[position].nickName
        itemView.tvId.text = "ID:"+list[position].userNum
        itemView.ivFollow.setOnClickListener {
            // Sends userId, the current state and the position. The caller decides whether to
            // follow or unfollow, and must update the list for the icon to change.
            listener?.onItemClick(list[position].userId,list[position].userCollectionUserState,position)
        }
        itemView.ll_base.setOnClickListener {
            val intent = Intent(context, OtherUserActivity::class.java)
            // The key is "user1", so the receiving activity reads a different extra than it does
            // for FindUserAdapter rows.
            intent.putExtra("user1",list[position])
            context.startActivity(intent)
        }
    }

    /**
     * Replaces every item; addData appends and clearData empties.
     */
    fun initData(list: List<User1>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<User1>){
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
        val view = layoutInflater.inflate(R.layout.item_find_user,parent,false)
        return ItemView(view)
    }

    class ItemView(itemView: View):RecyclerView.ViewHolder(itemView){
        val ivHead:RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName:TextView = itemView.findViewById(R.id.tvNickName)
        val tvId:TextView = itemView.findViewById(R.id.tvId)
        val ivFollow:ImageView = itemView.findViewById(R.id.ivFollow)
        val ll_base:LinearLayout = itemView.findViewById(R.id.ll_base)
    }

    interface OnItemClickListener {
        fun onItemClick(otherId:Int?,type:Int?, position: Int)
    }

    fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }

}
