/*
 * Shows a swipeable stack of video cards loaded page by page through MainHomePresenter, and plays
 * the top card's video with a Tencent VOD player. Presenter results arrive in
 * queryVideoListSuccess, which adds cards, attaches the adapter to swipeCardsView on the first
 * data and advances page. onShow then fetches ahead and starts playback. The fields page, index,
 * typeId, isBack and evenChange are shared by the swipe callbacks, the EventBus subscribers and
 * the click handlers, and most actions pick their video through index. Choosing a category, every
 * resume after the first, and running out of pages all clear the list and reload from page 0.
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
import java.io.IOException
import java.io.Serializable
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.fragment_same_city.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the view for MainHomePresenter and as the listener for swipes, top-card changes, card
 * button clicks and category picks, so all these callbacks read and change the same fields.
 */
class MainHomeFragment : BaseFragment(),
    LeftVideoSelectPopuWindow.OnItemClickListener,
    IMainHomeView, SwipeCardsView.CardsSlideListener,
    SwipeCardsView.OnTopViewChangeListener,
    VideoCardAdapter.OnVideoCardClickListener {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in initView, and reading it earlier throws IllegalStateException, so presenter
     * results that touch it must arrive after initView.
     */
    private var adapter by Delegates.notNull<VideoCardAdapter>()
    /**
     * Next page to request; it is incremented only after a non-empty result.
     */
    var page = 0
    /**
     * Position in adapter.list of the current card, used for playback, the profile jump,
     * full-screen and redraws.
     */
    var index = 0
    /**
     * Set by the pageChange event. While true, onShow starts no player, and the next event of the
     * playing player swaps in the video at index and clears the flag.
     */
    var evenChange = false

    /**
     * -1 means no category, so loadVideo asks for the latest list; any other value comes from a
     * category pick.
     */
    var typeId: Int? = -1

    var presenter by Delegates.notNull<MainHomePresenter>()
    override fun initLayout(): Int {
        return R.layout.fragment_same_city
    }


    @SuppressLint("CheckResult")
    override fun initView() {
        // Pairs with the unregister in onDestroy; this enables the pageChange and stop_tuijian
        // subscribers.
        EventBus.getDefault().register(this)
        adapter = VideoCardAdapter()
        adapter.listener = this
        swipeCardsView.retainLastCard(true)
        swipeCardsView.enableSwipe(true)
        swipeCardsView.setCardsSlideListener(this)
        swipeCardsView.setTopViewChangeListener(this)

        ivReLoad.setOnClickListener {
            page = 0
            loadVideo()
        }
        // The left and right buttons share one flow with activityId "1" and "2". Logged-out users
        // get LoginActivity and the host activity is finished; logged-in users without a phone get
        // a prompt to complete their profile.
        left.setOnClickListener {
            if (App.appInstance.isLogin()) {
                if (Constants.user?.phone.isNullOrEmpty()) {
                    showToast("请完善个人信息")
                } else {
                    var intent = Intent(context, ActivityActivity::class.java)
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
                    var intent = Intent(context, ActivityActivity::class.java)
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
     * Picks the endpoint by typeId, always passing the current page and an empty second argument.
     */
    private fun loadVideo() {
        if (typeId == -1) {
            presenter.queryVideoList(page, "")                  //最新视频列表
        } else {
            presenter.queryVideoByVideoCategories(page, "")    //筛选分類视频列表
        }

    }

    /**
     * The presenter is created here before the first query, which passes true as its extra
     * argument, unlike loadVideo.
     */
    override fun initBundleData(savedInstanceState: Bundle?) {
        presenter = MainHomePresenter(this, this)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        presenter.queryVideoList(page, "", true)   //初始化获取首页视频列表
    }

    /**
     * Set by toPrevious so the next onShow keeps the rewound index instead of taking the shown
     * one, and then redraws at it.
     */
    private var isBack = false

    /**
     * Example: if page is 2 and ten videos come back, they are added, the stack is redrawn at
     * index and page becomes 3. An empty page 0 changes nothing, so an empty feed shows no cards.
     */
    override fun queryVideoListSuccess(list: List<VideoInfo>) {
        if (list.isEmpty() && page == 0) {
            return
        }
        // An empty later page means the end was reached: start over from the first page
        if (list.isEmpty()) {
            adapter.list.clear()
            page = 0
            index = 0
            loadVideo()
            return
        }
        adapter.addData(if (list.isEmpty()) adapter.list else list)
        // The adapter is attached only once; later pages only trigger a redraw.
        if (swipeCardsView.adapter == null && list.isNotEmpty()) {
            swipeCardsView.adapter = adapter
        }
        if (adapter.list.isNotEmpty())
            swipeCardsView.notifyDatasetChanged(index)
        page++
    }

    override fun queryVideoListError() {
        showToast("加载失败")
    }

    override fun onItemClick(cardImageView: View, index: Int) {
    }

    /**
     * On the last card it redraws two cards back and returns without touching index or isBack.
     * Otherwise index steps back by one, stopping at 0, so from 5 it becomes 4.
     */
    override fun toPrevious(index: Int, changedView: View) {
        if (index == adapter.list.lastIndex) {
            swipeCardsView.notifyDatasetChanged(index - 2)
            return
        }
        if (index > 0)
            this.index = index - 1
        else
            this.index = 0
        isBack = true
    }

    override fun onCardVanish(index: Int, type: SwipeCardsView.SlideType?) {
        MLogger.e("$index $type")
    }

    /**
     * Fetches ahead when the second-to-last card is shown: with ten cards, showing index 8 calls
     * loadVideo. The check is an exact equality, so other positions never trigger it.
     */
    override fun onShow(index: Int) {
        if (adapter.list.isEmpty()) {
            return
        }
        if (adapter.list.size == index + 2) {
            loadVideo()
        }
        // Fades the stack by depth: the top card is opaque, the second is 0.4 and the third 0.2.
        if (swipeCardsView.viewList.size > 0) {
            swipeCardsView.viewList[0].findViewById<ImageView>(R.id.ivVideo).alpha = 1f
            swipeCardsView.viewList[0].alpha = 1f
        }
        if (swipeCardsView.viewList.size > 1) {
            swipeCardsView.viewList[1].findViewById<ImageView>(R.id.ivVideo).alpha = 0.4f
            swipeCardsView.viewList[1].alpha = 0.4f
        }
        if (swipeCardsView.viewList.size > 2) {
            swipeCardsView.viewList[2].findViewById<ImageView>(R.id.ivVideo).alpha = 0.2f
            swipeCardsView.viewList[2].alpha = 0.2f
        }
        if (!isBack) {
            this.index = index
        }
        // After a pageChange event, the player already on the top view is switched inside
        // onPlayEvent instead.
        if (!evenChange) {
            var itemView = VideoCardAdapter.VideoCard(swipeCardsView.topView)
            startVideo(itemView, this.index)
        }
        if (isBack) {
            isBack = false
            swipeCardsView.notifyDatasetChanged(this.index)
        }
    }

    /**
     * pos must be a decimal integer string; toInt throws NumberFormatException otherwise.
     */
    @Subscriber(tag = "pageChange")
    fun pageChange(pos: String) {
        evenChange = true
        index = pos.toInt()
        swipeCardsView.notifyDatasetChanged(pos.toInt())
    }


    /**
     * Builds a player only when the view has none. The player loops, starts by itself and plays
     * the file id at position, which must be a valid index in adapter.list.
     */
    private fun startVideo(itemView: VideoCardAdapter.VideoCard, position: Int) {
        if (itemView.videoView.player == null) {
            val mTXVodPlayer = TXVodPlayer(mActivity as Context?)
            mTXVodPlayer.setLoop(true)
            mTXVodPlayer.setAutoPlay(true)
            val txPlayerAuthParam = TXPlayerAuthBuilder()
            txPlayerAuthParam.appId = VOD_APP_ID
            txPlayerAuthParam.fileId = adapter.list[position].videoId
            mTXVodPlayer.startPlay(txPlayerAuthParam)
            itemView.videoView.startPlay(mTXVodPlayer,
                object : MTXVideoView.IMTXVodPlayListener() {
                    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                        // Runs on every player event, so playback stops again while the fragment
                        // is not resumed or is hidden.
                        if (!isResumed ||
                            isHidden
                        ) {
                            itemView.videoView.pause()
                        }
                        // After a page change, switch the playing player to the newly selected video
                        if (evenChange && !swipeCardsView.mScrolling) {
                            try {
                                evenChange = false
                                var txPlayerAuthParam = TXPlayerAuthBuilder()
                                txPlayerAuthParam.appId = VOD_APP_ID
                                txPlayerAuthParam.fileId = adapter.list[index].videoId
                                player?.startPlay(txPlayerAuthParam)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        }
    }

    private fun releaseVideo(itemView: VideoCardAdapter.VideoCard) {
        itemView.videoView.release()
    }


    /**
     * When the top card leaves, its video view is released, the open switch is shown again and the
     * ball is hidden.
     */
    override fun onTopViewRelease(view: View) {
        val itemView = VideoCardAdapter.VideoCard(view)
        releaseVideo(itemView)
        itemView.ivSwitchOpen.visibility = View.VISIBLE
        itemView.videoBall.visibility = View.GONE
    }

    /**
     * Opens full-screen playback with the whole list, the callback's index and type "one".
     */
    override fun onTopScale(index: Int) {
        if (swipeCardsView.topView != null) {
            VideoCardAdapter.VideoCard(swipeCardsView.topView)
            val intent = Intent(mActivity as Context?, VideoActivity::class.java)
            intent.putExtra("list", adapter.list as Serializable)
            intent.putExtra("index", index)
            intent.putExtra("type", "one")
            startActivity(intent)
        }
    }

    /**
     * LEFT opens the category picker, RIGHT opens the current card's owner, and LONG posts 1 under
     * the tag "checkSwitchFragment".
     */
    override fun onTopIntercepted(slideType: SwipeCardsView.SlideType) {
        when (slideType) {
            SwipeCardsView.SlideType.LEFT -> {
                var window = LeftVideoSelectPopuWindow(mActivity, this)
                window.show()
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
     * Uses the field index, not a clicked position, so it always opens the current card's owner.
     */
    private fun goOtherUser() {
        var intent = Intent(mActivity as Context?, OtherUserActivity::class.java)
        intent.putExtra("user", adapter.list[index].user as Serializable)
        startActivity(intent)
    }

    /**
     * When the view already has a player, it only pauses that player.
     */
    private fun pauseVideo(itemView: VideoCardAdapter.VideoCard, position: Int) {
        if (itemView.videoView.player == null) {
            val mTXVodPlayer = TXVodPlayer(mActivity as Context?)
            mTXVodPlayer.setLoop(true)
            mTXVodPlayer.setAutoPlay(true)
            val txPlayerAuthParam = TXPlayerAuthBuilder()
            txPlayerAuthParam.appId = VOD_APP_ID
            txPlayerAuthParam.fileId = adapter.list[position].videoId
            mTXVodPlayer.startPlay(txPlayerAuthParam)
            mTXVodPlayer.stopPlay(true)
            itemView.videoView.pause()
        } else {
            itemView.videoView.player?.pause()
        }
    }

    /**
     * The first resume does not reload, because initBundleData already asked for page 0.
     */
    private var resumedOnce = false

    /**
     * Every resume after the first clears the cards and reloads from page 0, so the position is
     * reset to the first card.
     */
    override fun onResume() {
        super.onResume()
        // If both the switch and the ball are hidden on the top card, the switch is shown again.
        if (swipeCardsView.topView != null) {
            var itemView = VideoCardAdapter.VideoCard(swipeCardsView.topView)
            if (itemView.ivSwitchOpen.visibility == View.GONE && itemView.videoBall.visibility ==View.GONE) {
                itemView.ivSwitchOpen.visibility = View.VISIBLE
            }
        }
        if (resumedOnce) {
            adapter.list.clear()
            page = 0
            index = 0
            loadVideo()
        }
        resumedOnce = true
    }

    /**
     * Dispatches card button clicks by view id. position is the card's place in adapter.list,
     * while several branches use the field index.
     */
    override fun onItemCardClick(view: View, videoCard: VideoCardAdapter.VideoCard, position: Int) {
        when (view.id) {
            R.id.ivAdd -> {
                // The success callback marks every card by the same user as followed.
                presenter.addCollectionUser(adapter.list[position].user.userId, videoCard.ivAdd, position)
            }
            2131296599 -> {
                showToast("暂未开放，敬请期待")
            }
            R.id.ivContent -> {
                goOtherUser()
            }
            // Needs login and a phone, like the top buttons. A card without an id opens the
            // message window with 0.
            R.id.ivMessage, R.id.llMessage -> {
                if (App.appInstance.isLogin()) {
                    if (Constants.user?.phone.isNullOrEmpty()) {
                        showToast("请完善个人信息")
                    } else {
                        var window = MessagePopuWindow(mActivity, adapter.list[position].id ?: 0, this)
                        window.show()
                    }
                } else {
                    goActivity(LoginActivity::class.java)
                    mActivity.finish()
                }

            }
            R.id.ivShare, R.id.llShare -> {
                var sharePopupWindow = SharePopupWindow(mActivity, this, adapter.list[position])
                sharePopupWindow.show()
            }
            R.id.ivVideoZhaoMu -> {
                startActivity(Intent(context, TCVideoRecordActivity::class.java))
            }
            // Only a press that leaves the button liked sends a like, and only for logged-in users
            // with a phone. Unliking sends nothing.
            R.id.ivLike -> {
                if (view !is LikeButton) {
                    return
                }
                if (view.isLiked) {
                    if (App.appInstance.isLogin()) {
                        if (Constants.user?.phone.isNullOrEmpty()) {
                            showToast("请完善个人信息")
                        } else {
                            presenter.videoLikeCount(adapter.list[position].id)
                        }
                    } else {
                        goActivity(LoginActivity::class.java)
                        mActivity.finish()
                    }
                }
            }
            R.id.ivSwitchClose -> {
                videoCard.videoBall.exitAnimation()
                videoCard.ivSwitchOpen.visibility = View.VISIBLE
            }
            // position -1 goes to the storage-permission check and upload popup. Any other
            // position shows the video ball.
            R.id.ivSwitchOpen -> {
                if (position == -1) {
                    methodRequiresTwoPermission()
                } else {
                    videoCard.ivSwitchOpen.visibility = View.GONE
                    videoCard.videoBall.startAnimation()
                }
            }
            // Request code 198 is sent, but onActivityResult only logs it. type carries param1
            // from newInstance.
            R.id.tv_full -> {
                val intent = Intent(context, VideoActivity::class.java)
                intent.putExtra("list", adapter.list as Serializable)
                intent.putExtra("index", index)
                intent.putExtra("type", param1)
                startActivityForResult(intent, 198)
            }
            R.id.kind -> {
                var window = LeftVideoSelectPopuWindow(mActivity, this)
                window.listener = this
                window.show()
            }
            else -> showToast("暂未开放")
        }
    }

    /**
     * Marks every loaded card whose user matches the card at position with state 1, then redraws
     * at index so duplicate authors update together.
     */
    override fun addCollectionUserSuccess(position: Int) {
        adapter.list.forEach {
            if (adapter.list[position].user.userId == it.user.userId) {
                it.user.userCollectionUserState = 1
            }
        }
        swipeCardsView.notifyDatasetChanged(index)
    }

    override fun addCollectionVideoSuccess(videoCard: VideoCardAdapter.VideoCard) {
        (videoCard.videoBall.findViewById(R.id.ivLike) as LikeButton).isLiked = true
    }


    /**
     * The request code 1010 matches the annotation, so EasyPermissions can call this again once
     * both storage permissions are granted. The popup then opens on that call.
     */
    @AfterPermissionGranted(1010)
    private fun methodRequiresTwoPermission() {
        val perms = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(mActivity as Context, *perms)) {
            VideoUpPopupWindow(mActivity).show()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "读取文件",
                1010,
                *perms
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MLogger.e("requestCode:$requestCode  resultCode:$resultCode")
    }

    override fun onPause() {
        super.onPause()
        if (swipeCardsView.topView != null) {
            var itemView = VideoCardAdapter.VideoCard(swipeCardsView.topView)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Restarts paging at 0 and clears the loaded cards and index.
     */
    override fun onItemClick(typeId: Int?) {
        // Clears the loaded cards, resets index and page, and reloads with the picked category.
        adapter.list.clear()
        index = 0
        page = 0
        this.typeId = typeId
        loadVideo()
    }

    /**
     * Pauses the top card's video, looking up its video by the field index.
     */
    @Subscriber(tag = "stop_tuijian")
    fun stop_tuijian(code: String) {
        if (swipeCardsView.topView != null) {
            var itemView = VideoCardAdapter.VideoCard(swipeCardsView.topView)
            pauseVideo(itemView, index);
        }
    }

    companion object {
        // Tencent VOD app id
        private const val VOD_APP_ID = 0

        /**
         * Stores both arguments, which initBundleData reads back into param1 and param2.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MainHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
