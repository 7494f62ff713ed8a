/*
 * A title bar that inflates view_title_m and looks up ivBack, tvTitle and tvRight on every call.
 * initTitle sets the title and makes the back button finish the given activity, while setRightText
 * sets the right-hand text and forwards its clicks.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bf.shanmi.R

/**
 * 自定义Title
 */
class MTitleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_title_m, this, true)
    }

    fun initTitle(activity: Activity, title:String,isBack:Boolean = true){
        // When isBack is false the button is hidden, but its click listener is still attached.
        findViewById<ImageView>(R.id.ivBack).visibility = if(isBack) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivBack).setOnClickListener  {
            activity.finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun setRightText(right:String,listener: OnRightClickListener?){
        findViewById<TextView>(R.id.tvRight).text = right
        // With a null listener, clicks on the right text do nothing.
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            listener?.onClick(it)
        }
    }

    interface OnRightClickListener{
        fun onClick(view:View)
    }
}
