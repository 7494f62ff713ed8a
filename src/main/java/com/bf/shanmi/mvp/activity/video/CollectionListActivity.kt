/*
 * Shows the user's collected videos in a three-column grid, loaded page by page from
 * CollectionListPresenter. initBundleData turns on the spinner and calls refresh() on the list to
 * start the first load. Success and error callbacks end the spinner. Success either replaces or
 * appends adapter data, depending on page. Tapping a video opens VideoActivity with the loaded
 * list and the tapped position.
 */
package com.bf.shanmi.mvp.activity.video

import android.content.Intent
import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.AdapterListener
import com.bf.shanmi.adapter.CollectionVideoAdapter
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.iview.ICollectionListView
import com.bf.shanmi.mvp.presenter.CollectionListPresenter
import com.bf.shanmi.widget.TitleView
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import java.io.Serializable

import kotlin.properties.Delegates

class CollectionListActivity : BaseActivity(), ICollectionListView, PullLoadMoreRecyclerView.PullLoadMoreListener,
     AdapterListener{

    override fun getContentViewId(): Int = R.layout.activity_collection_list

    override fun initLoadData() {

    }

    var adapter: CollectionVideoAdapter by Delegates.notNull()

    override fun initView() {
        adapter = CollectionVideoAdapter(mContext)
        findViewById<TitleView>(R.id.titleView).initTitle(this, "收藏视频", false)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcCollectionVideo).run {
            setGridLayout(3)
            setOnPullLoadMoreListener(this@CollectionListActivity)
            setAdapter(this@CollectionListActivity.adapter)
        }
        // Item clicks from the adapter are routed to onItemClick.
        adapter.setAdapterListener(this)
    }

    var presenter: CollectionListPresenter by Delegates.notNull()

    override fun initBundleData() {
        presenter = CollectionListPresenter(this, this)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcCollectionVideo).run {
            swipeRefreshLayout.run {
                isRefreshing = true
            }
            // No direct presenter call is made here, so the first query depends on this refresh.
            refresh()
        }
    }

    /**
     * The next page number. It is advanced only by the post-increment in
     * queryCollectionVideoSuccess, and only when the list is non-empty.
     */
    var page = 0

    override fun onLoadMore() {
        presenter.queryCollectionVideo(page)
    }

    override fun onRefresh() {
        findViewById<PullLoadMoreRecyclerView>(R.id.rcCollectionVideo).setIsLoadMore(true)
        page = 0
        presenter.queryCollectionVideo(page)
    }

    override fun queryCollectionVideoSuccess(list: List<VideoInfo>) {
        // This runs before the empty check, so every successful response stops the spinner.
        findViewById<PullLoadMoreRecyclerView>(R.id.rcCollectionVideo).setPullLoadMoreCompleted()
        // An empty result ends paging. On page 0 the empty list is still passed to initData, so
        // items left from before a refresh are cleared.
        if (list.isEmpty()) {
            findViewById<PullLoadMoreRecyclerView>(R.id.rcCollectionVideo).setIsLoadMore(false)
            if (page == 0) {
                adapter.initData(list)
            }
            return
        }
        // The old value is compared first, then page is incremented. With page 0, initData runs
        // and page becomes 1. With page 1, addData runs and page becomes 2.
        if (page++ == 0) {
            adapter.initData(list)
        } else {
            adapter.addData(list)
        }
    }

    override fun queryCollectionVideoError() {
        findViewById<PullLoadMoreRecyclerView>(R.id.rcCollectionVideo).setPullLoadMoreCompleted()
    }

    override fun onItemClick(position: Int, view: View) {
        // Only clicks on the ivVideo view do anything; all other views are ignored.
        when (view.id) {
            R.id.ivVideo -> {
                val intent = Intent(mContext, VideoActivity::class.java)
                // Passes the whole loaded list, cast to Serializable so it can go in the extra,
                // plus the tapped position as index and an empty string as type.
                intent.putExtra("list", adapter.list as Serializable)
                intent.putExtra("index", position)
                intent.putExtra("type", "")
                startActivity(intent)
            }
        }
    }
}
