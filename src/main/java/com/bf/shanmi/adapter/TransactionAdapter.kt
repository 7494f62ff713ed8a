/*
 * Shows a list of Deals records as transaction rows in a RecyclerView. Callers fill the adapter's
 * own list through initData, which replaces it, or addData, which appends to it, and both redraw
 * every row. For each row, onBindViewHolder turns dealType into an icon, a label and a signed
 * amount, and shows createTime.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bf.frame.tools.glide.GlideUtil
import com.bf.shanmi.R
import com.bf.shanmi.entity.Deals

class TransactionAdapter(context: Context):RecyclerBaseAdapter<TransactionAdapter.TransactionView>(context) {
    var context =context
    /**
     * The rows live here. The incoming entries are copied into this list, so later changes to the
     * caller's list do not change what is shown.
     */
    val list:MutableList<Deals> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionView {
       val view = this.layoutInflater.inflate(R.layout.item_transaction,parent,false)
        return TransactionView(view)
    }
    //初始化数据
    fun initData(list: List<Deals>){
        // Clearing first makes this a replace, so passing the same page twice shows it once.
        // addData keeps duplicates.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
    //添加更多数据
    fun addData(list: List<Deals>){
        this.list.addAll(list)
        // Even an append redraws every row, not just the new range.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
    return list.size
    }

    override fun onBindViewHolder(view: TransactionView, position: Int) {
        // Each branch sets icon, label and amount, so a recycled holder never keeps the previous
        // row's values. Types "1" and "2" show "+", and "3" and "4" (withdrawal) show "-". Any other
        // type, including null, falls to the last branch with "-".
        if("1"==list.get(position).dealType||"2"==list.get(position).dealType){
            // The icon is a local drawable passed as a Drawable, not loaded from a URL.
            GlideUtil.HeadImageLoad(context,context.resources.getDrawable(R.mipmap.ico_chong_r),view.ivSumType)
            view.tvSumType.text = "充值"
            view.tvSumNum.text = "+"+list.get(position).dealMoney
        }else if ("3"==list.get(position).dealType){
            GlideUtil.HeadImageLoad(context,context.resources.getDrawable(R.mipmap.icon_shang),view.ivSumType)
            view.tvSumType.text = "打赏"
            view.tvSumNum.text ="-"+list.get(position).dealMoney
        }else if("4"==list.get(position).dealType){
            GlideUtil.HeadImageLoad(context,context.resources.getDrawable(R.mipmap.icon_tixian),view.ivSumType)
            view.tvSumType.text   = "提现"
            view.tvSumNum.text = "-"+list.get(position).dealMoney
        }else{
            GlideUtil.HeadImageLoad(context,context.resources.getDrawable(R.mipmap.icon_liwu),view.ivSumType)
            view.tvSumType.text = "消费"
            view.tvSumNum.text = "-"+list.get(position).dealMoney
        }
        // createTime is shown as stored, with no formatting.
        view.tvSumTime.text=list.get(position).createTime
    }

    class TransactionView(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * Views are looked up once per holder, so binding a row does not search the layout again.
         */
        val ivSumType: ImageView = itemView.findViewById(R.id.ivSumType)
        val tvSumType: TextView = itemView.findViewById(R.id.tvSumType)
        val tvSumTime: TextView = itemView.findViewById(R.id.tvSumTime)
        val tvSumNum: TextView = itemView.findViewById(R.id.tvSumNum)
    }
}
