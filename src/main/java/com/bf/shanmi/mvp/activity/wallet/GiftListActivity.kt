/*
 * Shows counts of three coupon kinds: initLoadData asks GiftListPresenter for the user's coupons,
 * and the presenter reports back through queryCouponsSuccess, which fills the three text views.
 */
package com.bf.shanmi.mvp.activity.wallet

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.entity.Coupons
import com.bf.shanmi.mvp.iview.IGiftListView
import com.bf.shanmi.mvp.presenter.frame.GiftListPresenter

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_gift_list.*

class GiftListActivity : BaseActivity(),IGiftListView{

    override fun getContentViewId(): Int = R.layout.activity_gift_list

    var presenter: GiftListPresenter by Delegates.notNull()

    override fun initView() {
        titleView.initTitle(this,"卡券包")
    }

    override fun initBundleData() {
        presenter = GiftListPresenter(this,this)
    }

    override fun initLoadData() {
        presenter.initGiftList()
    }

    override fun queryCouponsSuccess(detail: Coupons?) {
        // Each count shows "0" when either the whole result or that one field is null.
        tvUnlockCoupons.text = detail?.unlockCoupons?.toString() ?: "0"
        tvGiftTalkCoupons.text = detail?.giftTalkCoupons?.toString() ?: "0"
        tvVideoCommentCoupons.text = detail?.videoCommentCoupons?.toString() ?: "0"
    }
}
