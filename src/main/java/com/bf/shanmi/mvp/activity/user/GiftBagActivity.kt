/*
 * Lets the user choose between two gift bags, optionally enter a phone number to give the bag to,
 * and opens ChoosePayActivity for the chosen price. The radio group keeps giftType and the shown
 * image in step, and the dialog callback fills givePhone. Both values are read only when the buy
 * image is tapped, so the last choice before tapping is what gets paid.
 */
package com.bf.shanmi.mvp.activity.user

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.RadioGroup
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.mvp.activity.wallet.ChoosePayActivity
import com.bf.shanmi.widget.GiftAlerDialog
import kotlinx.android.synthetic.main.activity_gift_bag.*

class GiftBagActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    // Price of the selected bag. It starts at 123 to match the first option, and being a float it
    // prints as "123.0".
    var giftType = 123f
    // Stays empty unless the give dialog reports a phone.
    var givePhone = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_gift_bag
    }

    override fun initLoadData() {
    }

    override fun initView() {
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        rbGiftOne.text = Html.fromHtml("<b><font color='red'>123</font></b>元福利包")
        rbGiftTwo.text = Html.fromHtml("<b><font color='red'>300</font></b>元大礼包")
        rgGift.setOnCheckedChangeListener(this)
        ivBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // For the first bag this sends money "123.0" and payType "123.0大礼包". givePhone is
                // passed as it is, empty when none was entered.
                startActivity(Intent(mContext, ChoosePayActivity::class.java)
                        .putExtra("money", giftType.toString())
                        .putExtra("payType", giftType.toString() + "大礼包")
                        .putExtra("givePhone", givePhone))
            }
        })
        ivGiftGive.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                GiftAlerDialog(mContext, object : GiftAlerDialog.OnPhoneEditListener {//手机号输入
                    override fun onPhoneInputSuccess(phone: String) {
                        givePhone = phone
                    }
                }).show()
            }
        })
        if ("http://admin.app.example/".contains("80")) {
            giftType = 0.5f
        }
    }

    override fun initBundleData() {
    }

    // Any id other than the two bag buttons leaves the image and price unchanged.
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbGiftOne -> {
                ivGift.setImageResource(R.mipmap.gift_123)
                giftType = 123f
                if ("http://admin.app.example/".contains("80")) {
                    giftType = 0.5f
                }
            }
            R.id.rbGiftTwo -> {
                ivGift.setImageResource(R.mipmap.gift_300)
                giftType = 300f
                if ("http://admin.app.example/".contains("80")) {
                    giftType = 1f
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
