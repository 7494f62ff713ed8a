/*
 * Second withdrawal screen: it shows the amount from the "money" extra and lets the user pick a
 * withdrawal channel. It then opens WithdrawPopupWindow with a channel code and that amount. The
 * activity implements ITixianView with empty callbacks and passes itself to the popup as that
 * view.
 */
package com.bf.shanmi.mvp.activity.wallet

import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.ITixianView
import com.bf.shanmi.widget.WithdrawPopupWindow

import kotlinx.android.synthetic.main.activity_put_forward_choose.*

class PutForwardChooseActivity : BaseActivity(),View.OnClickListener,ITixianView{

    override fun initView() {
        titleView.initTitle(this,"提现")
    }

    override fun initBundleData() {
        // The text is shown exactly as it was passed, so the popup later receives the same string
        // the previous screen sent.
        tvMoney.text = intent.getStringExtra("money")
    }

    override fun initLoadData() {
        tvPush.setOnClickListener(this)
    }

    override fun submitSuccess(money: String) {

    }

    override fun submitError() {

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvPush -> {
                // At least one of the two options must be checked before a popup opens.
                if (!rbAli.isChecked && !rbYin.isChecked){
                    showToast("请选择提现方式")
                    return
                }
                // rbYin is tested first, so it wins if both options are checked; it maps to code 2
                // and rbAli to code 1.
                if (rbYin.isChecked){
                    val money = tvMoney.text.toString()
                    WithdrawPopupWindow(this,2,money,this).show()
                }else if (rbAli.isChecked){
                    val money = tvMoney.text.toString()
                    WithdrawPopupWindow(this,1,money,this).show()
                }
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_put_forward_choose
}
