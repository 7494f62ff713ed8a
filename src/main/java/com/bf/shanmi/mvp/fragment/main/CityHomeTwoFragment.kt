/*
 * Shows a two-column grid of city videos with pull-to-refresh and load-more, plus a live countdown
 * to a fixed date and time. MainHomePresenter is created in initBundleData and fetches pages, and
 * results come back through the IMainHomeView callbacks. The field page is shared by the refresh,
 * load-more and success paths. The presenter must be assigned before onRefresh or onLoadMore run,
 * and the adapter must be assigned in initView before queryVideoListSuccess runs. The countdown
 * subscription lives from initView until onDestroyView.
 */
package com.bf.shanmi.mvp.fragment.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import com.bf.frame.base.BaseFragment
import com.bf.shanmi.R
import com.bf.shanmi.adapter.VideoCardAdapter
import com.bf.shanmi.adapter.VideoTwoAdapter
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.iview.IMainHomeView
import com.bf.shanmi.mvp.presenter.MainHomePresenter
import com.trello.rxlifecycle2.LifecycleProvider
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CityHomeTwoFragment : BaseFragment(), IMainHomeView, PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Next page to request; onRefresh resets it to 0 and each successful result advances it by
     * one.
     */
    var page = 0

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Assigned in initView; reading it before then throws IllegalStateException from the notNull
     * delegate.
     */
    var adapter: VideoTwoAdapter by Delegates.notNull()

    /**
     * Assigned in initBundleData; onRefresh, onLoadMore and the first query all need it set.
     */
    private var presenter: MainHomePresenter by Delegates.notNull()

    /**
     * Kept so the ticker can be disposed before a restart and when the view is destroyed.
     */
    private var countdown: Disposable? = null



    override fun addCollectionVideoSuccess(videoCard: VideoCardAdapter.VideoCard) {

    }

    override fun addCollectionUserSuccess(position: Int) {

    }

    /**
     * Stops the spinner first, and turns load-more off when a page comes back empty.
     */
    override fun queryVideoListSuccess(list: List<VideoInfo>) {
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setPullLoadMoreCompleted()
        if (list.isEmpty()){
            findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setIsLoadMore(false)
        }
        // Post-increment compares the old value. After a refresh, page 0 replaces the adapter data
        // and page becomes 1, so the next load-more asks for page 1 and appends it.
        if (page++ == 0)
            adapter.initData(list)
        else
            adapter.addData(list)
    }

    /**
     * Only clears the spinner; page is not advanced, so the next load-more asks for the same page
     * again.
     */
    override fun queryVideoListError() {
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setPullLoadMoreCompleted()
    }

    override fun onLoadMore() {
        presenter.queryCityVideoList(page,"")
    }

    /**
     * Re-enables load-more, which an earlier empty page may have switched off.
     */
    override fun onRefresh() {
        page = 0
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setIsLoadMore(true)
        presenter.queryCityVideoList(page,"")
    }

    companion object {
        /**
         * The params go into the arguments Bundle so they survive fragment recreation;
         * initBundleData reads them back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CityHomeTwoFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun initLayout(): Int {
        return R.layout.fragment_main_city_two
    }

    @SuppressLint("CheckResult")
    override fun initView() {

        // mActivity!! throws if no activity is attached at this point.
        adapter = VideoTwoAdapter(mActivity!!)


        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setGridLayout(2)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setOnPullLoadMoreListener(this)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).adapter = adapter

        // 倒计时
        val d2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .parse("2018-12-03 00:12:00")
        // Ticks every second, starting at once, and stops when this view is destroyed. The cast
        // throws if the activity is not a LifecycleProvider<Long>.
        countdown?.dispose()
        // The dispose call above keeps a repeated initView from leaving two tickers writing to the
        // same views.
        countdown = Observable.interval(0,1,TimeUnit.SECONDS)
                .compose((activity as LifecycleProvider<Long>).bindToLifecycle<Long>())
                .observeOn(AndroidSchedulers.mainThread())//如果要进行UI相关的操作,必须加这句
                .doOnSubscribe {  }
                .subscribe{ aLong: Long? ->
                    val diff = maxOf(d2.time - Date().time, 0L) //这样得到的差值是毫秒级别


                    // diff is clamped at zero, so every field reads 0 once the target time has
                    // passed. For example, diff = 90061000 ms gives days 1, hours 1, minutes 1 and
                    // second 1.
                    val days = diff / (1000 * 60 * 60 * 24)

                    val hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)

                    val minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)

                    val second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)- minutes * (1000 * 60))/1000

                    findViewById<TextView>(R.id.tvTimeOne).text = "剩余：$days"+"日"
                    // Hours include the whole days, so the example prints 25:1:1, and minutes and
                    // seconds are not zero-padded.
                    findViewById<TextView>(R.id.tvTimeTwo).text = "${hours + days * 24}:$minutes:$second"
                }


        // Shows the spinner; setPullLoadMoreCompleted in either query callback clears it.
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setRefreshing(true)

    }

    /**
     * The ticker's callback looks up the text views on every tick, so it is stopped before the
     * view goes away. Nulling it lets a later initView start fresh.
     */
    override fun onDestroyView() {
        countdown?.dispose()
        countdown = null
        super.onDestroyView()
    }

    /**
     * The first query asks for page 0; its result comes through queryVideoListSuccess, which
     * increments page.
     */
    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        presenter = MainHomePresenter(this,this)

        /*
        * 拉取城市榜单
        * */
        presenter.queryCityVideoList(page,"")
    }
}
