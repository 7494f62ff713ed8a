/*
 * Header view that inflates its back-button layout into itself; the back area closes an activity
 * only after finish has been called with that activity.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bf.shanmi.R

class BackView(context: Context, attributeSet: AttributeSet):RelativeLayout(context,attributeSet){
    init {
        LayoutInflater.from(context).inflate(R.layout.view_back,this,true)

    }
    fun finish(activity: Activity){
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            activity.finish()
        }
    }

}
