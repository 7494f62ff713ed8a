/*
 * Builds a QR code from a fixed registration address that carries the current user's phone as the
 * invitation code, and shows it in the layout's image view. The back view closes the screen.
 */
package com.bf.shanmi.mvp.activity.user

import android.widget.ImageView

import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.ZxingUtil
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.widget.BackView

/**
 * 二维码
 */
class QrActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_qr

    override fun initLoadData() {

    }

    override fun initView() {
        // The invitation code comes from Constants.user and is read once, when the view is set up.
        val qrCodeStr = "http://admin.app.example/website/registered/index.html?invitationCode=${Constants.user?.phone}"
        // The text is encoded at size 200 using the activity context.
        val bitmap = ZxingUtil.encodeAsBitmap(mContext, qrCodeStr, 200)
        findViewById<ImageView>(R.id.qr).setImageBitmap(bitmap)
    }

    override fun initBundleData() {
        findViewById<BackView>(R.id.backView).setOnClickListener { finish() }
    }
}
