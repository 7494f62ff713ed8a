package com.bf.shanmi.mvp.fragment.main

import android.annotation.SuppressLint
import android.os.Bundle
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
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_main_home_two.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MainHomeTwoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MainHomeTwoFragment : BaseFragment(), IMainHomeView, PullLoadMoreRecyclerView.PullLoadMoreListener {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    var page: Int = 0
    var adapter: VideoTwoAdapter by Delegates.notNull()
    private var presenter: MainHomePresenter by Delegates.notNull()
    private var timerDisposable: Disposable? = null

    override fun onDestroyView() {
        timerDisposable?.dispose()
        timerDisposable = null
        super.onDestroyView()
    }

    override fun queryVideoListSuccess(list: List<VideoInfo>) {
        rcVideo.setPullLoadMoreCompleted()
        // An empty result turns load-more off, yet page still advances and the list still goes
        // through initData or addData.
        if(list.isEmpty()){
            rcVideo.setIsLoadMore(false)
        }
        // On page 0 the data is replaced, which empties the grid when the list is empty.
        if (page++ == 0) {
            adapter.initData(list)
        } else {
            adapter.addData(list)
        }
    }

    override fun queryVideoListError() {
        rcVideo.setPullLoadMoreCompleted()
    }

    override fun onLoadMore() {
        presenter.queryVideoList(page,"")
    }

    override fun onRefresh() {
        page = 0
        rcVideo.setIsLoadMore(true)
        // Page 0 makes the next success replace the grid rather than append to it.
        presenter.queryVideoList(page,"")
    }

    /**
     * 视频收藏
     */
    override fun addCollectionVideoSuccess(videoCard: VideoCardAdapter.VideoCard) {
    }

    override fun addCollectionUserSuccess(position: Int) {
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        adapter = VideoTwoAdapter(mActivity!!)
        rcVideo.setGridLayout(2)
        rcVideo.setOnPullLoadMoreListener(this)
        rcVideo.setAdapter(adapter)

        // Parsing uses the device default time zone, so the target instant depends on it.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        //活动时间 常用于写死时间
        val d2 = formatter.parse("2018-12-03 00:12:00")
        // Ticks once a second starting at once. The cast requires the host activity to be a
        // LifecycleProvider; onDestroyView ends the ticks with this view.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose((activity as LifecycleProvider<Long>).bindToLifecycle<Long>())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                //doOnSubscribe 可以尝试开启一个progress弹窗
            }
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long?) {
                    //距离活动时间的剩余毫秒数
                    val diff = maxOf(d2.time - Date().time, 0L)
                    // Example: diff 90,061,000 ms gives days 1, hours 1, minutes 1, second 1.
                    // After the target time passes, diff stays at 0 and so does every field.
                    val days = diff / (1000 * 60 * 60 * 24)
                    val hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                    val minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
                    val second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000

                    tvTimeOne.text = "剩余：${days}日"
                    // Hours include the days: 1 day and 1 hour shows as "25:1:1", with no zero
                    // padding.
                    tvTimeTwo.text = "${hours + days * 24}:$minutes:$second"
                }
            })


        rcVideo.setRefreshing(true)

    }

    override fun initBundleData(savedInstanceState: Bundle?) {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        presenter = MainHomePresenter(this,this)
        // The first page is requested as soon as the presenter exists; this fragment has no
        // refresh on resume.
        presenter.queryVideoList(page,"")

    }


    override fun initLayout(): Int {
        return R.layout.fragment_main_home_two
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MainHomeTwoFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MainHomeTwoFragment().apply {
                    // Values go in the arguments Bundle so they are still there when the fragment
                    // is recreated.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
