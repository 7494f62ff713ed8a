/*
 * A full-screen popup offers camera, album or cancel for choosing a photo. The constructor first
 * inflates the layout and wires its click listeners, then sets that view as content and sizes the
 * window to fill its parent over a translucent dark backdrop. Camera and album taps pass 0 or 1,
 * along with true and the held TakePhoto, to PhotoHelper.onClick and then dismiss. Cancel and the
 * outer area only dismiss. show() anchors the popup to the activity's decor view.
 */
package com.bf.frame.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.bf.frame.tools.takePhoto.PhotoHelper
import com.bf.shanmi.R

import kotlinx.android.synthetic.main.layout_choose_take_photo.view.*

import org.devio.takephoto.app.TakePhoto

class ChooseTakePhoto: PopupWindow{

    private var mMenuView: View? = null
    val activity: Activity
    val takePhoto: TakePhoto
    constructor(activity:Activity,takePhoto: TakePhoto) : super(){
        this.activity = activity
        this.takePhoto = takePhoto
        // This must run before setContentView, because it is what assigns mMenuView; in the
        // reverse order the popup would get null content.
        initViewSetting(this.activity)
        setContentView(mMenuView)
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // As an ARGB int, -0x50000000 is 0xB0000000, which is black at alpha 176 of 255, so the
        // screen behind shows through dimmed.
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
        this.setFocusable(true)
        this.setOutsideTouchable(true)
    }


    private fun initView(activity: Activity) {

    }

    /**
     * The popup is placed at the bottom of the decor view with zero offsets; because width and
     * height match the parent, it covers the whole window.
     */
    fun show(){
            //得到当前layout的大小(长度及宽度)
            val rect = Rect()
            activity.window.getDecorView()
                .getWindowVisibleDisplayFrame(rect)
            //得到当前activity的顶层view;
            val decorView =  activity.getWindow().getDecorView()
            val menuHeight = decorView.height
            //显示
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0)
        }

    /**
     * 初始化设置视图
     */
    private fun initViewSetting(context:Activity) {
        val inflater:LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        if (inflater != null) {
            // With a null parent, the root's XML layout params are not applied, so the popup's
            // size comes only from the setWidth and setHeight calls in the constructor.
            mMenuView = inflater.inflate(R.layout.layout_choose_take_photo, null);
        }
        // The synthetic accessors find each child by id inside mMenuView; the safe calls leave a
        // button unwired if inflation produced nothing.
        mMenuView?.tvCamera?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Index 0 is passed for the camera entry.
                PhotoHelper.onClick(0,true,takePhoto)
                dismiss()
            }

        })
        mMenuView?.tvAlbum?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Index 1 is passed for the album entry.
                PhotoHelper.onClick(1,true,takePhoto)
                dismiss()
            }

        })
        mMenuView?.tvCancel?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        // A tap on the outer container closes the popup like cancel does.
        mMenuView?.llOut?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }
}
