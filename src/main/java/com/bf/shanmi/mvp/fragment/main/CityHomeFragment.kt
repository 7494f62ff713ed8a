/*
 * Shows a swipeable stack of video cards for a city feed or a chosen category, and plays the video
 * on the top card. initBundleData creates the presenter and asks for page 0 of the city list. Each
 * result comes back through queryVideoListSuccess, which appends it to the adapter, attaches the
 * adapter on the first non-empty page and advances page. onShow fades the cards behind the top
 * one, fetches the next page when the second-to-last card shows, and starts playback. Swipes, card
 * taps and the EventBus tags "pageChange" and "stop_city" all update the shared index, page,
 * typeId, isBack and evenChange fields.
 */
package com.bf.shanmi.mvp.fragment.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bf.frame.base.BaseFragment
import com.bf.frame.tools.logger.MLogger
import com.bf.shanmi.App
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.VideoCardAdapter
import com.bf.shanmi.adapter.VideoCardAdapter.VideoCard
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.activity.OtherUserActivity
import com.bf.shanmi.mvp.activity.login.LoginActivity
import com.bf.shanmi.mvp.activity.main.ActivityActivity
import com.bf.shanmi.mvp.activity.video.VideoActivity
import com.bf.shanmi.mvp.iview.IMainHomeView
import com.bf.shanmi.mvp.presenter.MainHomePresenter
import com.bf.shanmi.widget.LeftVideoSelectPopuWindow
import com.bf.shanmi.widget.MTXVideoView
import com.bf.shanmi.widget.MessagePopuWindow
import com.bf.shanmi.widget.SharePopupWindow
import com.bf.shanmi.widget.SwipeCardsView
import com.bf.shanmi.widget.VideoUpPopupWindow
import com.like.LikeButton
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity
import com.tencent.rtmp.TXPlayerAuthBuilder
import com.tencent.rtmp.TXVodPlayer

import java.io.Serializable

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.fragment_same_city1.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the popup, presenter-view, swipe and card-click callbacks itself, so it passes this
 * as the listener to each of those components.
 */
class CityHomeFragment : BaseFragment(), LeftVideoSelectPopuWindow.OnItemClickListener,
    IMainHomeView, SwipeCardsView.CardsSlideListener, SwipeCardsView.OnTopViewChangeListener,
    VideoCardAdapter.OnVideoCardClickListener {
    override fun initLayout(): Int {
        return R.layout.fragment_same_city1
    }


    /**
     * Filled from the arguments that newInstance writes; param1 is later sent as the "type" extra
     * when the full-screen player opens.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Delegates.notNull throws IllegalStateException if the adapter is read before initView
     * assigns it.
     */
    private var adapter by Delegates.notNull<VideoCardAdapter>()
    /**
     * Next page number to request; it goes up after each successful response and is reset to 0
     * when a category is picked.
     */
    var page = 0
    /**
     * loadVideo treats -1 as the city list; any other value, null included, uses the category
     * query.
     */
    var typeId: Int? = -1
    var presenter: MainHomePresenter by Delegates.notNull()

    @SuppressLint("CheckResult")
    override fun initView() {
        EventBus.getDefault().register(this)

        adapter = VideoCardAdapter().apply {
            listener = this@CityHomeFragment
        }
        swipeCardsView.retainLastCard(true)
        swipeCardsView.enableSwipe(true)
        swipeCardsView.setCardsSlideListener(this@CityHomeFragment)
        swipeCardsView.setTopViewChangeListener(this@CityHomeFragment)


        // Re-requests the current page with the current list choice.
        ivReLoad.setOnClickListener {
            loadVideo()
        }

        // The left and right buttons differ only in the activityId extra, "1" or "2". Logged-out
        // users go to login and the host activity finishes; logged-in users without a phone get
        // only a toast.
        left.setOnClickListener {
            if (App.appInstance.isLogin()) {
                if (Constants.user?.phone.isNullOrEmpty()) {
                    showToast("请完善个人信息")
                } else {
                    val intent = Intent(context, ActivityActivity::class.java)
                    intent.putExtra("activityId", "1")
                    startActivity(intent)
                }
            } else {
                goActivity(LoginActivity::class.java)
                activity!!.finish()
            }
        }
        right.setOnClickListener {
            if (App.appInstance.isLogin()) {
                if (Constants.user?.phone.isNullOrEmpty()) {
                    showToast("请完善个人信息")
                } else {
                    val intent = Intent(context, ActivityActivity::class.java)
                    intent.putExtra("activityId", "2")
                    startActivity(intent)
                }

            } else {
                goActivity(LoginActivity::class.java)
                activity!!.finish()
            }
        }
    }

    /**
     * Position in adapter.list of the card treated as current. goOtherUser, tv_full, stop_city and
     * the notifyDatasetChanged calls all read it.
     */
    var index = 0

    override fun initBundleData(savedInstanceState: Bundle?) {
        presenter = MainHomePresenter(this, this)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // The first request passes an extra true flag, which later pages sent through loadVideo do
        // not.
        presenter.queryCityVideoList(page, "", true)
    }


    override fun onItemClick(cardImageView: View, index: Int) {
    }

    /**
     * Set by a "pageChange" event. While it is true, onShow starts no new player, and the existing
     * player's next play event switches to adapter.list[index] and clears it.
     */
    var evenChange = false
    override fun queryVideoListSuccess(list: List<VideoInfo>) {
        // An empty page adds nothing to the adapter, and page is still incremented below.
        adapter.addData(list)
        // The adapter is attached only once, when the first non-empty page arrives; later pages
        // only need the stack rebuilt.
        if (swipeCardsView.adapter == null && !list.isEmpty()) {
            swipeCardsView.adapter = adapter
        }
        if (adapter.list.isNotEmpty()) {
            // Rebuilding from index keeps the same card on top after the list grows.
            swipeCardsView.notifyDatasetChanged(index)
        }
        page++
    }

    override fun queryVideoListError() {
        showToast("加载失败")
    }

    /**
     * Set by toPrevious, so the next onShow keeps the stepped-back index instead of the one the
     * view reports, then rebuilds the stack at it.
     */
    private var isBack = false

    /**
     * On the last card the stack is rebuilt two positions back and index is left unchanged.
     * Otherwise index steps back one and stops at 0: a reported 3 gives 2, and 0 stays 0.
     */
    override fun toPrevious(index: Int, changedView: View) {
        if (index == adapter.list.lastIndex) {
            swipeCardsView.notifyDatasetChanged(index - 2)
            return
        }
        if (index > 0) {
            this.index = index - 1
        } else {
            this.index = 0
        }
        isBack = true
    }

    override fun onCardVanish(index: Int, type: SwipeCardsView.SlideType?) {
        MLogger.e("$index $type")
    }


    /**
     * 卡片显示时调整透明度，并播放顶部卡片的视频
     */
    override fun onShow(index: Int) {
        if (adapter.list.isEmpty()) {
            return
        }
        // Prefetch happens when the shown card is second-to-last: with 10 cards loaded, showing
        // index 8 gives 10 == 8 + 2, so the next page is requested. The test needs exact equality,
        // so it fires once for each list size.
        if (adapter.list.size == (index + 2)) {
            loadVideo()
        }

        // The top three views get alpha 1, 0.4 and 0.2. Each step checks the view count, so a
        // stack of one or two cards still works.
        if (swipeCardsView.viewList.size > 0) {
            val video = swipeCardsView.viewList[0].findViewById<ImageView>(R.id.ivVideo)
            video.alpha = 1.0f
            swipeCardsView.viewList[0].alpha = 1.0f
        }
        if (swipeCardsView.viewList.size > 1) {
            val video = swipeCardsView.viewList[1].findViewById<ImageView>(R.id.ivVideo)
            video.alpha = 0.4f
            swipeCardsView.viewList[1].alpha = 0.4f
        }
        if (swipeCardsView.viewList.size > 2) {
            val video = swipeCardsView.viewList[2].findViewById<ImageView>(R.id.ivVideo)
            video.alpha = 0.2f
            swipeCardsView.viewList[2].alpha = 0.2f
        }
        if (!isBack) {
            this.index = index
        }
        // startVideo returns without doing anything if the top card already has a player.
        if (!evenChange) {
            startVideo(VideoCard(swipeCardsView.topView), this.index)
        }

        if (isBack) {
            isBack = false
            swipeCardsView.notifyDatasetChanged(this.index)
        }
    }

    /**
     * pos arrives as a string; toInt throws NumberFormatException if it is not numeric. evenChange
     * is set first so that the onShow triggered by the rebuild does not start a player.
     */
    @Subscriber(tag = "pageChange")
    fun pageChange(pos: String) {
        evenChange = true
        index = pos.toInt()
        swipeCardsView.notifyDatasetChanged(pos.toInt())
    }



    /**
     * 开始播放视频
     * itemView 填入视频
     */
    private fun startVideo(itemView: VideoCard, position: Int) {
        // A player is built only for a card that has none. It loops, starts on its own and plays
        // adapter.list[position].videoId through the VOD auth builder.
        if (itemView.videoView.player == null) {
            val mPlayer = TXVodPlayer(mActivity)
            //播放器开启循环播放
            mPlayer.setLoop(true)
            //播放器设置自动播放
            mPlayer.setAutoPlay(true)

            val authBuilder = TXPlayerAuthBuilder()
            authBuilder.appId = VOD_APP_ID
            authBuilder.fileId = adapter.list[position].videoId
            mPlayer.startPlay(authBuilder)

            itemView.videoView
                .startPlay(mPlayer, object : MTXVideoView.IMTXVodPlayListener() {
                    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                        // Every play event re-checks visibility, so a video that starts while the
                        // fragment is paused or hidden is paused at its next event.
                        if (!isResumed || isHidden) {
                            itemView.videoView.pause()
                        }
                        // A pending "pageChange" waits until the stack has stopped scrolling, then
                        // replays the same player on the card at index.
                        if (evenChange && !swipeCardsView.mScrolling) {
                            evenChange = false
                            val authBuilder = TXPlayerAuthBuilder()
                            authBuilder.appId = VOD_APP_ID
                            authBuilder.fileId = adapter.list[index].videoId
                            player?.startPlay(authBuilder)

                        }

                    }


                })
        }
    }

    /**
     * 关闭播放器并且释放所有资源
     */
    private fun releaseVideo(itemView: VideoCard) {
        itemView.videoView.release()
    }

    /**
     * Releasing clears the card's player, so startVideo builds a new one if this view reaches the
     * top again. The switch button comes back and the ball hides.
     */
    override fun onTopViewRelease(view: View) {
        val itemView = VideoCard(view)
        releaseVideo(itemView)
        itemView.ivSwitchOpen.visibility = View.VISIBLE
        itemView.videoBall.visibility = View.GONE
    }

    /**
     * Opens the full-screen player with the whole loaded list and the index reported by the view.
     */
    override fun onTopScale(index: Int) {
        if (swipeCardsView.topView != null) {
            val itemView = VideoCard(swipeCardsView.topView)

            val intent = Intent(mActivity as Context, VideoActivity::class.java)
            intent.putExtra("list", adapter.list as Serializable)
            intent.putExtra("index", index)
            intent.putExtra("type", "one")
            startActivity(intent)
        }
    }

    /**
     * A left swipe opens the category picker, whose choice comes back in onItemClick(typeId). A
     * right swipe opens the profile of the uploader at index. A long swipe posts 1 under
     * "checkSwitchFragment".
     */
    override fun onTopIntercepted(slideType: SwipeCardsView.SlideType) {
        when (slideType) {
            SwipeCardsView.SlideType.LEFT -> {
                LeftVideoSelectPopuWindow(mActivity, this).show()
            }
            SwipeCardsView.SlideType.RIGHT -> {
                goOtherUser()
            }
            SwipeCardsView.SlideType.LONG -> {
                EventBus.getDefault().post(1, "checkSwitchFragment")
            }
        }
    }

    /**
     * Uses the field index rather than a clicked position, so it shows the uploader of the current
     * card.
     */
    private fun goOtherUser() {
        val intent = Intent(mActivity as Context, OtherUserActivity::class.java)
        intent.putExtra("user", adapter.list[index].user as Serializable)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
// 返回的时候恢复控制按钮
        if (swipeCardsView.topView != null) {
            val videoCard = VideoCard(swipeCardsView.topView)
            // The switch button is shown again only when both it and the ball are hidden, so an
            // open ball stays open.
            if (videoCard.ivSwitchOpen.visibility == View.GONE && videoCard.videoBall.visibility == View.GONE) {
                videoCard.ivSwitchOpen.visibility = View.VISIBLE
            }
        }
    }

    /*
    * 点击事件
    *
    * */
    override fun onItemCardClick(view: View, videoCard: VideoCard, position: Int) {
        when (view.id) {
            R.id.ivLike -> {
                // Only a button that reads as liked after the tap sends a request; unliking sends
                // nothing. Sending needs a login and a phone number.
                if (view is LikeButton && view.isLiked) {
                    if (App.appInstance.isLogin()) {
                        if (Constants.user?.phone.isNullOrEmpty()) {
                            showToast("请完善个人信息")
                            return
                        }
                        presenter.videoLikeCount(adapter.list[position].id)
                    } else {
                        goActivity(LoginActivity::class.java)
                        mActivity.finish()
                    }
                }
            }
            R.id.ivLoVe -> {
                showToast("暂未开放，敬请期待")
                return
            }
            R.id.ivPhone -> goOtherUser()
            R.id.ivBack -> {
                videoCard.videoBall.exitAnimation()
                videoCard.ivSwitchOpen.visibility = View.VISIBLE
            }
            R.id.ivMsg -> {
                if (App.appInstance.isLogin()) {
                    if (Constants.user?.phone.isNullOrEmpty()) {
                        showToast("请完善个人信息")
                        return
                    }
                    val videoId = adapter.list[position].id

                    // A null video id is sent to the message popup as 0.
                    MessagePopuWindow(mActivity, videoId ?: 0, this).show()
                } else {
                    goActivity(LoginActivity::class.java)
                    mActivity.finish()
                }
            }
            R.id.kind -> {
                val leftPopupWindow = LeftVideoSelectPopuWindow(mActivity, this)
                leftPopupWindow.listener = this
                leftPopupWindow.show()
            }
            // The position goes to the presenter and comes back in addCollectionUserSuccess, which
            // then marks that user's follow state as 1.
            R.id.ivAdd -> presenter.addCollectionUser(
                adapter.list[position].user.userId,
                videoCard.ivAdd,
                position
            )
            R.id.tv_full -> {
                val intent = Intent(context, VideoActivity::class.java)
                intent.putExtra("list", adapter.list as Serializable)
                intent.putExtra("index", index)
                intent.putExtra("type", param1)
                // Request code 198; onActivityResult only logs the result.
                startActivityForResult(intent, 198)
            }
            R.id.ll_intent -> {
                SharePopupWindow(mActivity, this, adapter.list[position]).show()
            }
            R.id.ivVideo -> {
                val intent = Intent(context, TCVideoRecordActivity::class.java)
                startActivity(intent)
            }
            R.id.ivSwitchOpen -> {
                // A position of -1 leads to the storage-permission check and the upload popup
                // instead of opening the card's ball.
                if (position == -1) {
                    methodRequiresTwoPermission()
                } else {
                    videoCard.ivSwitchOpen.visibility = View.GONE
                    videoCard.videoBall.startAnimation()
                }
            }
            else -> showToast("暂未开放")
        }
    }

    override fun addCollectionUserSuccess(position: Int) {
        adapter.list[position].user.userCollectionUserState = 1
    }

    override fun addCollectionVideoSuccess(videoCard: VideoCard) {
        videoCard.videoBall.findViewById<LikeButton>(R.id.ivLike).isLiked = true
    }

    /**
     * Because of the annotation, EasyPermissions runs this method again once request 1010 is
     * granted, so the popup then opens.
     */
    @AfterPermissionGranted(1010)
    private fun methodRequiresTwoPermission() {
        val perms = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(mActivity, *perms)) {
            VideoUpPopupWindow(mActivity).show()
        } else {
            EasyPermissions.requestPermissions(this, "读取文件", 1010, *perms)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MLogger.e("requestCode:" + requestCode + "  resultCode:" + resultCode)
    }

    override fun onPause() {
        super.onPause()
        if (swipeCardsView.topView != null) {
            val itemView = VideoCard(swipeCardsView.topView)
        }
    }

    /**
     * Unregisters the EventBus subscriber that initView registered, so events stop reaching a
     * destroyed fragment.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Called back by LeftVideoSelectPopuWindow with the chosen category.
     */
    override fun onItemClick(typeId: Int?) {
        // Picking a category clears the loaded cards and index and restarts paging from 0 before
        // loading.
        adapter.list.clear()
        index = 0
        page = 0
        this.typeId = typeId
        loadVideo()
    }

    private fun loadVideo() {
        // The city list (typeId -1) and category lists both use the running page counter.
        if (typeId != null && typeId == -1) {
            presenter.queryCityVideoList(page, "")
        } else {
            presenter.queryVideoByVideoCategories(page, "")
        }
    }

    /**
     * Pauses the current card's player when a "stop_city" event arrives; the string payload is not
     * read.
     */
    @Subscriber(tag = "stop_city")
    fun stop_city(code: String) {
        if (swipeCardsView.topView != null) {
            val itemView = VideoCard(swipeCardsView.topView)
            pauseVideo(itemView,index)
        }
    }
    /**
     * Pauses the card's player. A card with no player yet has nothing playing, so it is left as it
     * is and startVideo still builds its player when the card is shown.
     */
    private fun pauseVideo(itemView: VideoCard,position: Int) {
        itemView.videoView.player?.pause()
    }


    /**
     * newInstance stores both strings in the arguments bundle, and initBundleData reads them back
     * into param1 and param2.
     */
    companion object {
        // Tencent VOD app id
        private const val VOD_APP_ID = 0

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CityHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
