/*
 * Wallet screen that shows the balance and sends the gift bag, top-up and withdrawal rows to their
 * own activities, while the title bar's right text opens the transaction list. The presenter is
 * created and told to load the wallet in initBundleData. When it reports success, the balance text
 * is filled from the shared user object rather than from a callback argument.
 */
package com.bf.shanmi.mvp.activity.wallet

import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.IWalletView
import com.bf.shanmi.mvp.presenter.frame.WalletPresenter
import com.bf.shanmi.widget.TitleView
import kotlinx.android.synthetic.main.activity_wallet.*
import kotlin.properties.Delegates

class WalletActivity : BaseActivity(), IWalletView, View.OnClickListener {
    var presenter: WalletPresenter by Delegates.notNull()
    override fun initView() {
        titleView.initTitle(this, "钱包")
        titleView.setRightText("交易明细", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                goActivity(TransactionActivity::class.java)
            }
        })
        llCardBag.setOnClickListener(this)
        llChongZhi.setOnClickListener(this)
        llTiXian.setOnClickListener(this)
        llYue.setOnClickListener(this)
    }

    override fun initBundleData() {
        presenter = WalletPresenter(this, this)
        presenter.initWallet()
    }

    override fun initLoadData() {
    }


    override fun initWalletSuccess() {
        // Shows whatever balance the shared user holds at the moment the presenter reports
        // success.
        tvMoney.text = Constants.user?.userSunshine
        llTiXian.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any other id, including the llYue row, only shows a not-yet-open toast.
        when (v?.id) {
            R.id.llCardBag -> {//礼物背包
                goActivity(GiftListActivity::class.java)
            }
            R.id.llChongZhi -> {//充值
              goActivity(RechargeActivity::class.java)
            }
            R.id.llTiXian -> {//提现
                goActivity(PutForwardActivity::class.java)
            }
            else -> showToast("暂未开放")
        }
    }


    override fun getContentViewId(): Int = R.layout.activity_wallet
}
