/*
 * Lists recharge options through RechargeAdapter. Tapping tvPush opens ChoosePayActivity with the
 * selected option's amount and with the payType label that ChoosePayActivity.rechargeType maps to
 * 1.
 */
package com.bf.shanmi.mvp.activity.wallet

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.RechargeAdapter

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : BaseActivity() {


    var adapter: RechargeAdapter by Delegates.notNull()

    override fun getContentViewId(): Int = R.layout.activity_recharge

    override fun initView() {
        titleView.initTitle(this, "充值")
        adapter = RechargeAdapter(mContext)
        rcRecharge.layoutManager = LinearLayoutManager(mContext)
        rcRecharge.adapter = adapter

        tvPush.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The amount is the checked item's money turned to text with ".00" appended, so an
                // integer 30 becomes "30.00"; checkPosition must index an existing item in
                // adapter.list.
                startActivity(Intent(this@RechargeActivity,ChoosePayActivity::class.java)
                    .putExtra("money",adapter.list[adapter.checkPosition].money.toString() + ".00")
                    .putExtra("payType","充值")
                )
            }
        })
    }

    override fun initBundleData() {
    }

    override fun initLoadData() {

    }
}
