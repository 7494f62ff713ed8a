/*
 * Plays a fixed list of videos passed in the intent in a pager, with no refresh, loading or tap
 * handling. initView copies the "list" and "index" extras into the adapter. It pairs a page
 * listener with a transformer: the transformer resumes the centered page's MTXVideoView and keeps
 * its player, and onPageSelected rewinds and pauses that player. The lifecycle methods pause,
 * resume and stop whichever player was last kept.
 */
package com.bf.shanmi.mvp.activity.video

import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.MVideoPagerAdapter
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.widget.MTXVideoView
import com.tencent.rtmp.TXVodPlayer
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_video_list_no_more.*

class VideoListNoMoreActivity : BaseActivity() {

    var mTXVodPlayer: TXVodPlayer? = null

    //要播放的视频列表
    var list:List<VideoInfo> = ArrayList()
    var index = 0
    var adapter: MVideoPagerAdapter by Delegates.notNull()
    var type = "0"

    override fun initView() {
        list = intent.getSerializableExtra("list") as List<VideoInfo>
        index = intent.getIntExtra("index",0)
        type = intent.getStringExtra("type")?:"0"
        adapter = MVideoPagerAdapter(this)
        adapter.startIndex = index
        // toMutableList hands the adapter a new list, separate from the list field.
        adapter.initList(list.toMutableList())

        // Two pages on each side stay attached, so nearby video views survive short swipes.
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
                // index follows the leftmost visible page while scrolling and sets where nothing
                // else reads it here beyond the pager setup.
                index = position
                Log.e("viewPage", "onPageScrolled:$position     $positionOffsetPixels")
            }

            override fun onPageSelected(position: Int) {
                Log.i("onPageSelected", "mVerticalViewPager, onPageSelected position = $position")
                //列表中前面的正在播放的或者暂停的视频回到第一帧
                mTXVodPlayer?.seek(0)
                // The previously kept player is rewound to its first frame and paused before a new
                // page becomes current.
                mTXVodPlayer?.pause()
            }
        })

        viewPage.setPageTransformer(false,
            object : ViewPager.PageTransformer {
                override fun transformPage(page: View, position: Float) {
                    Log.i("onPageSelected", "setPageTransformer, onPageSelected position")
                    // Only the exactly centered page gets 0f, so partly visible neighbours never
                    // start playing.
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
        // Opens the pager on the tapped video.
        viewPage.currentItem = index
    }

    override fun onResume() {
        super.onResume()
        mTXVodPlayer?.resume()
    }

    override fun onPause() {
        // The player is paused before the base class handles the pause.
        mTXVodPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Playback stops and the last frame is cleared before the base class tears the activity
        // down.
        mTXVodPlayer?.stopPlay(true) // true 是清除最后一帧画面
        super.onDestroy()
    }

    override fun getContentViewId(): Int = R.layout.activity_video_list_no_more

    private var isInit = true

    override fun initBundleData() {}

    override fun initLoadData() {}
}
