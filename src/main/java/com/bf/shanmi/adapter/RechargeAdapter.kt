/*
 * Shows five fixed recharge options and tracks one selected card. Tapping a card stores its
 * position in checkPosition and rebinds every row, so only the chosen card gets the selected
 * background.
 */
package com.bf.shanmi.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bf.shanmi.R
import com.bf.shanmi.entity.RechargeSun

class RechargeAdapter(context: Context) : RecyclerBaseAdapter<RechargeAdapter.RechargeView>(context) {

    val list: List<RechargeSun> = arrayListOf(
        RechargeSun(10, 1),
        RechargeSun(100, 10),
        RechargeSun(1000, 100),
        RechargeSun(10000, 1000),
        RechargeSun(100000, 10000)
    )

    /**
     * Index of the selected card, the first card by default; a value outside 0..4 leaves no card
     * marked.
     */
    var checkPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeView {
        val view = layoutInflater.inflate(R.layout.item_recharge, parent, false)
        return RechargeView(view)
    }

    override fun getItemCount(): Int = list.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RechargeView, position: Int) {
        if (checkPosition == position) holder.cardView.setBackgroundResource(R.drawable.bg_card_rechargr) else holder.cardView.setBackgroundResource(R.drawable.bg_card_rechargr_n)
        holder.cardView.setOnClickListener {
            // The listener captures the bound position, and notifyDataSetChanged rebinds all rows.
            // For example, tapping card 2 marks it selected and resets the previously selected
            // card to bg_card_rechargr_n.
            checkPosition = position
            notifyDataSetChanged()
        }
        holder.tvSun.text = list[position].sun.toString()
        // Renders the escaped character, then the money, then a fixed ".00", so money 10 shows as
        // that character followed by "10.00".
        holder.tvMoney.text = "\uffe5${list[position].money}.00"
    }

    class RechargeView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.cardView)
        val tvSun: TextView = itemView.findViewById(R.id.tvSun)
        val tvMoney: TextView = itemView.findViewById(R.id.tvMoney)
    }

}
