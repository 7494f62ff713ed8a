/*
 * Shows a paged list of deals: pull-to-refresh and scroll-to-end both ask the presenter for the
 * page held in page, and the presenter answers through queryDealsListSuccess or
 * queryDealsListError. The counter only moves forward when a non-empty page arrives, so after an
 * error the next load asks for the same index again.
 */
package com.bf.shanmi.mvp.activity.wallet

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.TransactionAdapter
import com.bf.shanmi.entity.Deals
import com.bf.shanmi.mvp.iview.ITransactionView
import com.bf.shanmi.mvp.presenter.TransactionPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_transaction.*
import kotlin.properties.Delegates

class TransactionActivity : BaseActivity(), ITransactionView, PullLoadMoreRecyclerView.PullLoadMoreListener {
    var adapter: TransactionAdapter by Delegates.notNull()
    var presenter: TransactionPresenter by Delegates.notNull()
    var page = 0
    override fun initView() {
        adapter = TransactionAdapter(mContext)
        titleView.initTitle(this, "交易明细")
        rcTransaction.setLinearLayout()
        rcTransaction.setOnPullLoadMoreListener(this)
        rcTransaction.setRefreshing(true)
        rcTransaction.setAdapter(adapter)
    }

    override fun initBundleData() {
        presenter = TransactionPresenter(this, this)
    }

    override fun initLoadData() {
        // Reads presenter, so initBundleData must have assigned it first or the notNull delegate
        // throws.
        onLoadMore()
    }

    override fun onLoadMore() {
        presenter.queryDealsList(page)
        rcTransaction.setIsLoadMore(true)
    }

    override fun onRefresh() {
        page = 0
        rcTransaction.setIsLoadMore(true)
        presenter.queryDealsList(page)
    }

    override fun queryDealsListSuccess(list: List<Deals>) {
        rcTransaction.setPullLoadMoreCompleted()
        if (list.isEmpty()) {
            // An empty page switches off load-more and leaves page as it was.
            rcTransaction.setIsLoadMore(false)
        } else {
            // The post-increment tests the old value: page 0 replaces the adapter's data and page
            // becomes 1, then page 1 appends and page becomes 2; a refresh resets to 0 so the next
            // result replaces again.
            if (page++ == 0) {
                adapter.initData(list)
            } else {
                adapter.addData(list)
            }
        }
    }

    override fun queryDealsListError() {
        rcTransaction.setPullLoadMoreCompleted()
    }

    override fun getContentViewId(): Int = R.layout.activity_transaction
}
