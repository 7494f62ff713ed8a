/*
 * Shows paged video search results for a keyword and lets each row's user be collected or
 * uncollected. A caller starts a search with loadData, which resets paging and asks FindPresenter
 * for page 0. The presenter answers through queryVideoSuccess or queryError, and each load-more
 * gesture then requests the page held in pageNum. pageNum and key are the state these methods
 * share: pageNum advances only when a non-empty page arrives. Item clicks call the user API
 * directly and patch that row's userCollectionUserState in place.
 */
package com.bf.shanmi.mvp.fragment.find

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import com.bf.frame.base.BaseFragment
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.FindVideoAdapter
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IFindView
import com.bf.shanmi.mvp.presenter.FindPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_find_video.*
import kotlin.properties.Delegates

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class FindVideoFragment : BaseFragment(), IFindView,
    PullLoadMoreRecyclerView.PullLoadMoreListener, FindVideoAdapter.OnItemClickListener {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Delegates.notNull throws IllegalStateException if read before initView assigns it, so
     * loadData must not run before the view is initialised.
     */
    private var adapter: FindVideoAdapter by Delegates.notNull()
    private var presenter: FindPresenter by Delegates.notNull()
    /**
     * Index of the next page to request; queryVideoSuccess bumps it after each non-empty page.
     */
    var pageNum = 0
    var key = ""

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FindVideoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FindVideoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun initLayout(): Int {
        return R.layout.fragment_find_video
    }

    override fun initView() {
        adapter = FindVideoAdapter(mActivity)
        adapter.listener = this
        rcView.setLinearLayout()
        rcView.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        rcView.adapter = adapter
        // Pull-down refresh is switched off; the widget's listener is used here for load-more.
        rcView.setPullRefreshEnable(false)
        rcView.setOnPullLoadMoreListener(this)
        presenter = FindPresenter(this, mActivity)
    }

    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    fun loadData(key: String) {
        pageNum = 0
        this.key = key
        // Re-enables load-more, which an earlier empty page may have switched off.
        rcView.setIsLoadMore(true)
        presenter.queryVideoListByTitle(this.key, pageNum)
    }

    /**
     * Only stops the spinner; pageNum is unchanged, so the next load-more asks for the same page
     * again.
     */
    override fun queryError() {
        rcView.setPullLoadMoreCompleted()
    }

    override fun queryUserSuccess(list: List<User>) {
    }

    override fun queryVideoSuccess(list: List<VideoInfo>) {
        // An empty page on a fresh search clears old results; on load-more it keeps them. Either
        // way paging stops until a new search or onRefresh re-enables it.
        if(list.isEmpty()){
            if(pageNum == 0){
                adapter.clearData()
            }
            rcView.setIsLoadMore(false)
            rcView.setPullLoadMoreCompleted()
            return
        }
        // Post-increment compares the old value and then advances it: with pageNum 0 the list is
        // replaced and the next request is page 1; with pageNum 2 the rows are appended and the
        // next request is page 3.
        if(pageNum++ == 0){
            adapter.initData(list)
        }else{
            // Keeps only items whose id is not already shown, so an overlapping page adds no
            // duplicates. For example, if ids 4 and 5 are shown and the page brings 4, 5 and 6,
            // only 6 is appended.
            val newList = mutableListOf<VideoInfo>()
            if(list.size > 0){
                val oldList = adapter.list
                list.forEach {
                    var exist = false
                    oldList.forEach { videoInfo ->
                        if(videoInfo.id == it.id){
                            exist = true
                        }
                    }
                    if(!exist){
                        newList.add(it)
                    }
                }
                adapter.addData(newList)
            }
        }
        rcView.setPullLoadMoreCompleted()
    }

    override fun onLoadMore() {
        presenter.queryVideoListByTitle(key, pageNum)
    }

    override fun onRefresh() {
        pageNum = 0
        rcView.setIsLoadMore(true)
        presenter.queryVideoListByTitle(key, pageNum)
    }

    override fun onItemClick(otherId: Int?, type: Int?, position: Int) {
        // Type 0 sends addCollectionUser and sets the state to 1. Any other type, null included,
        // sends updateCollectionUser and sets it to 0.
        if (type == 0) {
            HttpRxObservable
                .getObservable(
                    ApiUtils.userApi
                        .addCollectionUser(otherId, Constants.user?.userId), this
                )
                .subscribe(object :
                    HttpRxObserver<HttpResponse<Any, Any>>("addCollectionUser", this) {
                    override fun onSuccess(response: HttpResponse<Any, Any>) {
                        // position is the row index captured at click time; the whole list is
                        // redrawn afterwards.
                        adapter.list[position].user.userCollectionUserState = 1
                        adapter.notifyDataSetChanged()
                    }
                })
        } else {
            HttpRxObservable
                .getObservable(
                    ApiUtils.userApi
                        .updateCollectionUser(otherId, Constants.user?.userId), this
                )
                .subscribe(object :
                    HttpRxObserver<HttpResponse<Any, Any>>("updateCollectionUser", this) {
                    override fun onSuccess(response: HttpResponse<Any, Any>) {
                        adapter.list[position].user.userCollectionUserState = 0
                        adapter.notifyDataSetChanged()
                    }
                })
        }
    }
}
