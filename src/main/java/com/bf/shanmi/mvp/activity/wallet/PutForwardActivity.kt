/*
 * First withdrawal screen: it shows the user's current balance and checks the entered amount
 * before handing it on to PutForwardChooseActivity. initBundleData creates TixianPresenter and
 * queries the balance right away. The result arrives in submitSuccess or submitError, while the
 * click listener is attached only in initLoadData.
 */
package com.bf.shanmi.mvp.activity.wallet

import android.content.Intent
import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.ITixianView
import com.bf.shanmi.mvp.presenter.TixianPresenter

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_put_forward.*

class PutForwardActivity : BaseActivity(),ITixianView,View.OnClickListener{




    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvPush ->{
                val money = etInputMoney.text.toString()
                if (money.isEmpty()){
                    showToast("请输入提现金额")
                    return
                }

                // Rejects "0", "0.00" and similar. Text that does not parse as a number is
                // rejected too.
                if ((money.toDoubleOrNull() ?: 0.0) == 0.0){
                    showToast("请输入提现金额")
                    return
                }


                // Passes the raw typed text, not the parsed number, as the "money" extra;
                // finishing here means Back does not return to this screen.
                startActivity(Intent(this,PutForwardChooseActivity::class.java).putExtra("money",money))
                finish()
            }


        }
    }

    var presenter : TixianPresenter by Delegates.notNull()

    override fun getContentViewId(): Int = R.layout.activity_put_forward


    override fun initView() {
        titleView.initTitle(this,"提现")
    }

    override fun initBundleData() {
        presenter = TixianPresenter(this,this)
        // The query is started as soon as the presenter exists, before initLoadData wires the
        // button.
        presenter.queryUserSunshine()
    }

    override fun initLoadData() {
        tvPush.setOnClickListener(this)
    }

    override fun submitSuccess(money: String) {
        // An empty balance string is shown as "0", the same as the error case.
        tvMoney.text = if (money.isEmpty()) "0" else money
    }

    override fun submitError() {
        tvMoney.text = "0"
    }
}
