/*
 * Callback through which an adapter reports a tapped item's position and view.
 */
package com.bf.shanmi.adapter

import android.view.View

interface AdapterListener {

    fun onItemClick(position: Int, view: View)
}
