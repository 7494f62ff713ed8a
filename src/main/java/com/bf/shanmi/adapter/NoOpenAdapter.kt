/*
 * Shows exactly one row inflated from item_no_open, whatever data exists. The holder is bare and
 * binding does nothing, so the row's whole content comes from the layout.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bf.shanmi.R

/**
 * 只显示一个固定条目
 */
class NoOpenAdapter(context: Context) : RecyclerBaseAdapter<NoOpenAdapter.NoOpenView>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoOpenView {
        val view = layoutInflater.inflate(R.layout.item_no_open, parent, false)
        return NoOpenView(view)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: NoOpenView, position: Int) {

    }

    class NoOpenView(itemView: View) : RecyclerView.ViewHolder(itemView)

}
