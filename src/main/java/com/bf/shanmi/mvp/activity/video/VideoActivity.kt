/*
 * Shows videos handed in through the intent in a pager, keeps one TXVodPlayer reference for the
 * page fully on screen, and turns taps on a page into follow, profile, message, share and category
 * actions. initView builds the adapter from the "list" and "index" extras before the pager gets
 * it. The page transformer then resumes the centered page's MTXVideoView and stores its player.
 * onPageSelected rewinds and pauses that player, and the lifecycle callbacks resume, pause or stop
 * it. Follow and category requests go through VideoPresenter, whose success callbacks update
 * follow state or replace the list.
 */
package com.bf.shanmi.mvp.activity.video

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.MVideoPagerAdapter
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.activity.OtherUserActivity
import com.bf.shanmi.mvp.iview.IVideoView
import com.bf.shanmi.mvp.presenter.VideoPresenter
import com.bf.shanmi.widget.LeftVideoSelectPopuWindow
import com.bf.shanmi.widget.MTXVideoView
import com.bf.shanmi.widget.MessagePopuWindow
import com.bf.shanmi.widget.SharePopupWindow
import com.tencent.rtmp.TXVodPlayer
import java.io.Serializable
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_video.*
import org.simple.eventbus.EventBus

class VideoActivity : BaseActivity(), LeftVideoSelectPopuWindow.OnItemClickListener, IVideoView,
    SwipeRefreshLayout.OnRefreshListener, MVideoPagerAdapter.ItemListener {

    /**
     * presenter is a Delegates.notNull property, so reading it before this assignment throws
     * IllegalStateException.
     */
    override fun initBundleData() {
        presenter = VideoPresenter(this, this)
    }

    /**
     * Message and share read the item at the passed position, while follow and profile read the
     * item at index, the page last reported by onPageScrolled.
     */
    override fun onItemClick(position: Int, videoInfo: VideoInfo, view: View) {
        when(view.id){
            R.id.ivAdd -> { //添加关注
                presenter.addCollectionUser(adapter.list[index].user.userId,view,position)
            }
            R.id.videoView -> { //看他的主页
                val intent = Intent(this, OtherUserActivity::class.java)
                intent.putExtra("user", adapter.list[index].user as Serializable)
                startActivity(intent)
            }
            R.id.ivHead -> { //头像点击进个人主页
                val intent = Intent(this, OtherUserActivity::class.java)
                intent.putExtra("user", adapter.list[index].user as Serializable)
                startActivity(intent)
            }
            R.id.ivMessage -> {
                // A null video id is passed on as 0.
                MessagePopuWindow(this,adapter.list[position].id?:0,this).show()
            }
            R.id.ivShare -> {
                SharePopupWindow(this,this,adapter.list[position]).show()
            }
            R.id.tvContent -> {
                showToast("暂未开启,敬请期待")
            }
            R.id.tvKind -> {
                val popuWindow = LeftVideoSelectPopuWindow(this, this)
                // Registering this activity routes the chosen category to onItemClick(typeId).
                popuWindow.listener = this
                popuWindow.show()
            }
        }
    }

    /**
     * Every item by the same userId is marked followed, not just the tapped one. If items 2 and 5
     * share an uploader, following from item 2 updates both before the redraw.
     */
    override fun addCollectionUserSuccess(position: Int) {
        showToast("关注成功")
        adapter.list.forEach {
            if (it.user.userId == adapter.list[position].user.userId)
                it.user.userCollectionUserState = 1
        }
        adapter.notifyDataSetChanged()
    }

    override fun getContentViewId(): Int = R.layout.activity_video

    override fun onRefresh() {
    }

    override fun initLoadData() {
    }

    override fun onItemClick(typeId: Int?) {
        // page goes back to 0 so the new category is queried from its first page; the result
        // arrives in queryVideoListSuccess.
        page = 0
        this.typeId = typeId
        loadVideo()
    }

    override fun queryVideoListError() {
        TODO("not implemented")
    }

    var mTXVodPlayer: TXVodPlayer? = null

    var index = 0
    var page = 0
    var adapter: MVideoPagerAdapter by Delegates.notNull()
    var type = "0"

    override fun initView() {
        swipeRefreshLayout.isEnabled = false
        // index must be read before it seeds adapter.startIndex and viewPage.currentItem below.
        index = intent.getIntExtra("index", 0)
        type = intent.getStringExtra("type")?:"0"
        adapter = MVideoPagerAdapter(this)
        adapter.startIndex = index
        adapter.initList(intent.getSerializableExtra("list") as List<VideoInfo>)

        // Keeps two pages on each side attached, so their video views are not rebuilt when swiping
        // back by one or two pages.
        viewPage.offscreenPageLimit = 2

        viewPage.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Log.e("viewPage", "onPageScrollStateChanged:$state")
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // During a drag this is the leftmost visible page, so once scrolling settles it
                // holds the shown page; onDestroy posts this value.
                index = position
                Log.e("viewPage", "onPageScrolled:$position     $positionOffsetPixels")
                if (position != 0)
                    adapter.list.lastIndex
            }

            override fun onPageSelected(position: Int) {
                Log.i("onPageSelected", "mVerticalViewPager, onPageSelected position = $position")
                //列表中前面的正在播放的或者暂停的视频回到第一帧
                mTXVodPlayer?.seek(0)
                // At this point mTXVodPlayer still belongs to the previously shown page, so that
                // video is sent back to its start and paused before the transformer picks the new
                // one.
                mTXVodPlayer?.pause()
            }
        })

        viewPage.setPageTransformer(false,
            object : ViewPager.PageTransformer {
                override fun transformPage(page: View, position: Float) {
                    Log.i("onPageSelected", "setPageTransformer, onPageSelected position")
                    // Only the page exactly centered gets position 0f, so only a fully shown page
                    // resumes and becomes the tracked player.
                    if (position == 0f) {
                        //真正显示的才播放之前的暂停之后的播放
                        val mTXVideoView =
                            (page as ViewGroup).findViewById<MTXVideoView>(R.id.videoView)
                        mTXVideoView.resume()
                        mTXVodPlayer = mTXVideoView.player
                    } else {
                        isInit = false
                    }
                }
            })
        viewPage.adapter = adapter
        // Set after the adapter so the pager opens on the tapped video instead of page 0.
        viewPage.currentItem = index

        swipeRefreshLayout.setOnRefreshListener(this)

        adapter.setItemListener(this)
    }

    var typeId: Int? = -1
    override fun onResume() {
        super.onResume()
        mTXVodPlayer?.resume()
    }

    override fun onPause() {
        super.onPause()
        mTXVodPlayer?.pause()
    }

    override fun onDestroy() {
        // For type "one" the final index is posted as a string under the "pageChange" tag, so a
        // subscriber can move to the same item.
        if (type=="one")
            EventBus.getDefault().post("$index", "pageChange")
        super.onDestroy()
        mTXVodPlayer?.stopPlay(true) // true 是清除最后一帧画面
    }

    private var isInit = true
    var presenter: VideoPresenter by Delegates.notNull()

    private fun loadVideo() {
        presenter.queryVideoByVideoCategories(page, typeId)
    }

    override fun queryVideoListSuccess(list: List<VideoInfo>) {
        // Replaces the adapter's items with the query result and redraws all pages.
        adapter.initList(list)
        adapter.notifyDataSetChanged()
    }
}
