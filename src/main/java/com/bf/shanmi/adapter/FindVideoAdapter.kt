/*
 * Shows VideoInfo items as cards with a cover image, the uploader's avatar and nickname, the video
 * title and a follow button. Items live in list: initData replaces it, addData extends it and
 * clearData empties it, and each one ends with a full notifyDataSetChanged. Tapping a cover hands
 * the whole list to VideoActivity so playback can start at the tapped item. Tapping follow reports
 * to the optional listener.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.activity.video.VideoActivity
import com.makeramen.roundedimageview.RoundedImageView

import java.io.Serializable

class FindVideoAdapter (val context: Context) :
    RecyclerBaseAdapter<FindVideoAdapter.ItemView>(context) {

    var listener: OnItemClickListener? = null
    val list:MutableList<VideoInfo> = mutableListOf()
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(itemView: ItemView, position: Int) {
        // Avatar, follow state and nickname come from the nested user of each video, not from the
        // video itself.
        GlideUtil.HeadImageLoad(context,list[position].user.headImg,itemView.ivHead)
        GlideUtil.ImageLoad(context,list[position].img,itemView.ivVideo)
        //0-未关注
        if(list[position].user.userCollectionUserState!=null&&list[position].user.userCollectionUserState==0){
            // As in the user lists, only a non-null 0 shows btn_follow; any other value shows
            // btn_following.
            itemView.ivFollow.setBackground(context.resources.getDrawable(R.mipmap.btn_follow))
        }else
            itemView.ivFollow.setBackground(context.resources.getDrawable(R.mipmap.btn_following))
        itemView.tvNickName.text = list[position].user.nickName
        itemView.tvMsg.text = list[position].videoTitle
        itemView.ivVideo.setOnClickListener {
            val intent = Intent(context,VideoActivity::class.java)
            // list comes from mutableListOf, which gives an ArrayList, so the Serializable cast
            // holds. The entire list goes along with the position, so tapping the third card sends
            // all items and index 2.
            intent.putExtra("list",list as Serializable)
            intent.putExtra("index",position)
            // This adapter always sends the empty string as type.
            intent.putExtra("type","")
            context.startActivity(intent)
        }
        itemView.ivFollow.setOnClickListener {
            // Reports the uploader's userId and follow state together with the row position.
            // Updating the icon afterwards is left to the caller.
            listener?.onItemClick(list[position].user.userId,list[position].user.userCollectionUserState,position)
        }
    }

    /**
     * Replaces all items; addData keeps the existing items and appends the new ones after them.
     */
    fun initData(list: List<VideoInfo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<VideoInfo>){
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
        val view = layoutInflater.inflate(R.layout.item_find_video,parent,false)
        return ItemView(view)
    }

    class ItemView(itemView: View):RecyclerView.ViewHolder(itemView){
        val ivVideo:RoundedImageView = itemView.findViewById(R.id.ivVideo)
        val ivHead:RoundedImageView = itemView.findViewById(R.id.ivHead)
        val tvNickName:TextView = itemView.findViewById(R.id.tvNickName)
        val tvMsg:TextView = itemView.findViewById(R.id.tvMsg)
        val ivFollow:ImageView = itemView.findViewById(R.id.ivFollow)
        val ivPlay:ImageView = itemView.findViewById(R.id.ivPlay)
    }

    interface OnItemClickListener {
        fun onItemClick(otherId:Int?,type:Int?, position: Int)
    }

    fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }

}
