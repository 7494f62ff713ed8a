/*
 * Shows the users the current user follows as a paged list with pull-to-refresh and load-more, and
 * lets each row be followed or unfollowed. Refresh and load-more both ask FollowPresenter for the
 * current page. The reply arrives in queryCollectionUserSuccess or queryCollectionUserError, which
 * end the pull indicator and then replace or append adapter data. The shared page counter is reset
 * by onRefresh and advanced only by a non-empty reply. Follow toggles call the user API directly
 * and change the row's state on success.
 */
package com.bf.shanmi.mvp.fragment.main

import android.os.Bundle
import com.bf.frame.base.BaseFragment
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.FollowMainAdapter
import com.bf.shanmi.entity.User1
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IFollowView
import com.bf.shanmi.mvp.presenter.frame.FollowPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_follow.*
import kotlin.properties.Delegates

/**
 * Bundle keys written by newInstance and read back in initBundleData.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [FollowFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FollowFragment : BaseFragment(), FollowMainAdapter.OnItemClickListener,IFollowView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Index of the next page to request; while it is 0, the next non-empty reply replaces the list
     * instead of appending.
     */
    var page: Int = 0
    var adapter: FollowMainAdapter by Delegates.notNull()
    /**
     * Delegates.notNull throws if this is read before initBundleData assigns it, so onRefresh and
     * onLoadMore must not run before that.
     */
    private var presenter: FollowPresenter by Delegates.notNull()

    override fun initView() {
        adapter = FollowMainAdapter(mActivity!!)
        adapter.listener = this
        rcFollow.setLinearLayout()
        rcFollow.setAdapter(adapter)
        // Shows the refresh indicator; loading itself is started by onResume calling onRefresh.
        rcFollow.setRefreshing(true)
        rcFollow.setOnPullLoadMoreListener(this)
    }

    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        presenter = FollowPresenter(this,this)

    }

    override fun onLoadMore() {
        presenter.queryCollectionUser(page)
    }

    override fun onRefresh() {
        page = 0
        // Re-enables load-more, which an earlier empty reply may have switched off.
        rcFollow.setIsLoadMore(true)
        presenter.queryCollectionUser(page)
    }

    /**
     * 用户关注
     */
    override fun queryCollectionUserSuccess(list: List<User1>) {
        rcFollow.setPullLoadMoreCompleted()
        // An empty reply ends paging and leaves page unchanged; on the first page it also clears
        // the rows left from before the refresh.
        if(list.isEmpty()){
            if(page == 0){
                adapter.list.clear();
                adapter.notifyDataSetChanged();
            }
            rcFollow.setIsLoadMore(false)
            return
        }
        // Tests the old value, then increments it: after a refresh, the first reply replaces the
        // data and sets page to 1, so the next load-more asks for page 1 and appends.
        if (page++ == 0) {
            adapter.initData(list)
        } else {
            adapter.addData(list)
        }
    }

    override fun queryCollectionUserError() {
        rcFollow.setPullLoadMoreCompleted()
    }

    /**
     * Runs on every resume, so the list reloads from page 0 each time the fragment returns.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * 关注点击
     */
    override fun onItemClick(otherId: Int?,type:Int?, position: Int) {
        // Any type other than 0, null included, takes the unfollow branch; only 0 leads to the
        // follow call.
        if(type != 0){
            //取消关注
            val updateCollectionUser = object : HttpRxObserver<HttpResponse<Any, Any>>("updateCollectionUser",this){
                override fun onSuccess(response: HttpResponse<Any, Any>) {
                    // Only a successful reply changes the row; on failure its state stays as it
                    // was.
                    adapter.list[position].userCollectionUserState = 0
                    adapter.notifyDataSetChanged()
                }
            }
            HttpRxObservable.getObservable(ApiUtils.userApi.updateCollectionUser(otherId, Constants.user?.userId), this)
                .subscribe(updateCollectionUser)
        }else{
            //关注
            val addCollectionUser = object : HttpRxObserver<HttpResponse<Any, Any>>("addCollectionUser",this){
                override fun onSuccess(response: HttpResponse<Any, Any>) {
                    adapter.list[position].userCollectionUserState = 1
                    adapter.notifyDataSetChanged()
                }
            }
            HttpRxObservable.getObservable(ApiUtils.userApi.addCollectionUser(otherId, Constants.user?.userId), this)
                .subscribe(addCollectionUser)


        }
    }

    override fun initLayout(): Int {
        return R.layout.fragment_follow
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FollowFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                FollowFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
