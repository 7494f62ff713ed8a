/*
 * Gives each subclass adapter a LayoutInflater built from the constructor's context, set in init
 * so it is ready before onCreateViewHolder runs.
 */
package com.bf.shanmi.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import kotlin.properties.Delegates

abstract class RecyclerBaseAdapter<T : RecyclerView.ViewHolder>(context: Context) : RecyclerView.Adapter<T>() {

    var layoutInflater: LayoutInflater by Delegates.notNull()

    init {
        this.layoutInflater = LayoutInflater.from(context)
    }
}
