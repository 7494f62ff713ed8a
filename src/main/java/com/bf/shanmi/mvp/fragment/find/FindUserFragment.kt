/*
 * Searches users by a text key and shows the results page by page in a PullLoadMoreRecyclerView
 * that has load-more on and pull-to-refresh off. loadData and onRefresh reset pageNum to 0 and ask
 * FindPresenter for that page, and the presenter answers through queryUserSuccess or queryError.
 * queryUserSuccess replaces the rows on page 0, appends only unseen users on later pages and
 * advances pageNum for the next onLoadMore. A row click calls addCollectionUser or
 * updateCollectionUser and, on success, sets that row's userCollectionUserState to 1 or 0.
 */
package com.bf.shanmi.mvp.fragment.find

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import com.bf.frame.base.BaseFragment
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.tools.logger.MLogger
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.FindUserAdapter
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IFindView
import com.bf.shanmi.mvp.presenter.FindPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlin.properties.Delegates

/**
 * 用户搜索
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
class FindUserFragment : BaseFragment(),IFindView, PullLoadMoreRecyclerView.PullLoadMoreListener,
    FindUserAdapter.OnItemClickListener {
    /**
     * Current search key, shared by loadData, onLoadMore and onRefresh so that every page request
     * uses the same query.
     */
    var key:String = ""

    private var param1: String? = null
    private var param2: String? = null
    private var presenter: FindPresenter by Delegates.notNull()
    private var adapter: FindUserAdapter by Delegates.notNull()
    /**
     * Index of the next page to request. Only queryUserSuccess increments it, after a non-empty
     * page, so after pages 0 and 1 arrive it is 2.
     */
    var pageNum = 0
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FindUserFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
    override fun initView() {
        adapter=FindUserAdapter(mActivity)
        adapter!!.listener = this
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setLinearLayout()
        // The orientation value 1 matches DividerItemDecoration.VERTICAL, which draws lines
        // between rows.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).addItemDecoration(DividerItemDecoration(mActivity,1))
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).adapter=adapter
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setPullRefreshEnable(false)
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setOnPullLoadMoreListener(this)
        // This must run before onRefresh, because reading a Delegates.notNull property that was
        // never set throws IllegalStateException.
        presenter= FindPresenter(this,mActivity)

        // With the initial empty key, this requests page 0 as soon as the view is set up.
        onRefresh()
    }

    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }
    /**
     * Starts a new search. Load-more is switched on again because an earlier empty page may have
     * switched it off. Exceptions are logged rather than rethrown, including the one thrown when
     * presenter has not been assigned yet.
     */
    fun  loadData(key: String){
        pageNum=0
        this.key = key
        try {
            if (presenter != null) {
                view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setIsLoadMore(true)
                presenter.queryUserListByTitle(this.key,pageNum)
            }
        }catch (e:Exception){
            MLogger.e("FindUserFragment","Exception",e)
        }
    }

    /**
     * Requests whatever pageNum the last successful response left, so no increment is needed here.
     */
    override fun onLoadMore() {
        presenter.queryUserListByTitle(this.key,pageNum)
    }

    override fun onRefresh() {
        if(key==null) return
        pageNum = 0
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setIsLoadMore(true)
        presenter.queryUserListByTitle(this.key,pageNum)
    }

    /**
     * Only stops the loading indicator, leaving pageNum and the rows unchanged, so the next
     * load-more asks for the same page again.
     */
    override fun queryError() {
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setPullLoadMoreCompleted()
    }

    override fun queryVideoSuccess(list: List<VideoInfo>) {

    }

    override fun queryUserSuccess(list: List<User>) {

        // An empty page ends paging: load-more is turned off, and the shown list is cleared only
        // when it is the first page.
        if(list.isEmpty()){
        if(pageNum==0){
            adapter!!.clearData()
        }
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setIsLoadMore(false)
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setPullLoadMoreCompleted()

            return
        }
        // The check reads the value before the increment, so page 0 replaces the adapter data and
        // pageNum becomes 1.
        if(pageNum++==0){
            adapter!!.initData(list)
        }else{
            val datas = ArrayList<User>()
            if(list.size>0){
                // Each incoming user is checked by userId against every row already in the
                // adapter, and only users with no match are appended. For example, with ids 1, 2
                // and 3 shown, a page holding 3 and 4 adds only 4.
                var  alreadyShown  =true

                val datasTwo: List<User> =adapter!!.list
                for( data in list){
                    alreadyShown = false
                    for(d in datasTwo){
                        if(d.userId==data.userId){
                            alreadyShown = true
                        }
                    }
                    if(!alreadyShown){
                        datas.add(data)
                    }

                }
                adapter!!.addData(datas)
            }

        }

        // Stops the loading indicator once a non-empty page has been applied.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.rcView).setPullLoadMoreCompleted()
    }

    override fun initLayout(): Int {
        return R.layout.fragment_find_user
    }

    /**
     * A type of 0 calls addCollectionUser; any other value, null included, calls
     * updateCollectionUser. The position is read only after the response arrives, so it points at
     * whatever row sits at that index by then.
     */
    override fun onItemClick(otherId: Int?, type: Int?, position: Int) {
        if(type != null && type == 0){
            HttpRxObservable.getObservable(ApiUtils.getUserApi().addCollectionUser(otherId,
                Constants.getUser()?.userId), this).subscribe( object :HttpRxObserver<HttpResponse<Any,Any>>("addCollectionUser",this){
                override fun onSuccess(response: HttpResponse<Any, Any>) {
                    adapter!!.list.get(position).userCollectionUserState = 1
                    adapter!!.notifyDataSetChanged()
                }

            })
        }else{
            HttpRxObservable.getObservable(ApiUtils.getUserApi().updateCollectionUser(otherId,
                Constants.getUser()?.userId), this).subscribe( object :HttpRxObserver<HttpResponse<Any,Any>>("updateCollectionUser",this){
                override fun onSuccess(response: HttpResponse<Any, Any>) {
                    adapter!!.list.get(position).userCollectionUserState = 0
                    adapter!!.notifyDataSetChanged()
                }

            })
        }
    }
}
