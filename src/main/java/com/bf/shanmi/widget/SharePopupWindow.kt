/*
 * Shows a full-screen popup of share actions for one video. Tapping a platform icon builds
 * ShareSDK parameters from the video and hands them to that platform; the other icons open a
 * report screen, copy the link, or add the video to the user's collection through the video API.
 * ShareSDK reports back to this popup, and a completed share or a posted shareCallBack event both
 * call share(), which records the share on the server. The instance registers with EventBus on
 * construction and stays registered until dismiss() runs.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bf.frame.base.IBaseView
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.tools.logger.MLogger
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.jubao.JuBaoActivity
import com.bf.shanmi.utils.CopyUtil
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.util.HashMap

/**
 * The popup is its own click listener and ShareSDK action listener, so every callback below runs
 * on this one instance and reads the same videoInfo.
 */
class SharePopupWindow(val activity: Activity, val iview: IBaseView, val videoInfo: VideoInfo) : PopupWindow(), View.OnClickListener, PlatformActionListener {

    private var mMenuView: View? = null
    val title: String
    val titleUrl: String
    val text: String
    val imageUrl: String
    val site: String
    val siteUrl: String

    init {
        // Registration happens before the views are inflated, so a shareCallBack event can reach
        // this instance from construction until dismiss() unregisters it.
        EventBus.getDefault().register(this)
        initViewSetting(activity)
        contentView = mMenuView
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        // Being focusable lets the popup receive key events such as back.
        isFocusable = true
        isOutsideTouchable = true
        title = videoInfo.videoTitle.toString()
        titleUrl = videoInfo.videoTitle.toString()
        text = videoInfo.videoTitle.toString()
        // The link joins the current user's id, the video's id and its videoId; if Constants.user
        // is null, string concatenation inserts the text null. Despite the name, this value is
        // used as the title URL, the page URL and the copied link, while the share image comes
        // from videoInfo.img.
        imageUrl = "http://www.share-host.example/" + "xianmishare?userId=" + Constants.user?.userId + "&shareVideoId=" + videoInfo.id + "&video_url=" + videoInfo.videoId
        site = videoInfo.videoTitle.toString()
        siteUrl = videoInfo.videoTitle.toString()
    }

    /**
     * ShareSDK calls this after a platform reports success, and it then records the share on the
     * server through share().
     */
    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
        Log.e("~~~", "")
        share()
    }

    override fun onCancel(platform: Platform?, action: Int) {
        Log.e("~~~", "")

    }

    /**
     * Errors are only logged; no toast or server call follows.
     */
    override fun onError(platform: Platform?, action: Int, t: Throwable?) {
        MLogger.e(platform?.toString() + action.toString() + t?.toString())
    }

    /**
     * The popup is anchored to the bottom of the decor view with zero offsets, and its
     * MATCH_PARENT size makes it cover the window.
     */
    fun show() {
        var rect: Rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        activity.window.decorView.height
        showAtLocation(activity?.window?.decorView, android.view.Gravity.BOTTOM, 0, 0)
    }

    /**
     * The layout is inflated without a parent, and each icon is wired to this popup's onClick; an
     * id absent from the layout is skipped by the safe calls.
     */
    private fun initViewSetting(context: Activity) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.layout_share, null)
        mMenuView?.findViewById<ImageView>(R.id.ivRePort)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivCopyLink)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivRq)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivCollect)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivWebChat)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivFriend)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivWb)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivQq)?.setOnClickListener(this)
        mMenuView?.findViewById<ImageView>(R.id.ivQqPlace)?.setOnClickListener(this)
        mMenuView?.findViewById<TextView>(R.id.tvCancle)?.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Parameters are built on every click, even for non-share icons, and are used only if a
        // branch below picks a platform.
        val shareParams = Platform.ShareParams()
        shareParams.setTitle(title)
        shareParams.setTitleUrl(imageUrl)
        shareParams.setText(text)
        shareParams.setImageUrl(videoInfo.img.toString())
        shareParams.setSite(site)
        shareParams.setSiteUrl(siteUrl)
        shareParams.setUrl(imageUrl)
        var platform: Platform? = null
        // Only the five platform branches assign platform; the report, copy, ivRq, collect and
        // cancel branches leave it null, so the share call at the end does nothing.
        when (v?.id) {
            R.id.ivRePort -> {
                val intent1 = Intent(activity, JuBaoActivity::class.java)
                intent1.putExtra("reportedVideoId", videoInfo.id)
                intent1.putExtra("reportedUserId", videoInfo.user.userId)
                intent1.putExtra("reportedVideoImageURL", videoInfo.videoId)
                intent1.putExtra("reportedNickName", videoInfo.user.nickName)
                activity.startActivity(intent1)
            }
            R.id.ivCopyLink -> {
                CopyUtil.copy(imageUrl, activity)
                iview?.showToast("复制成功")
            }
            R.id.ivRq -> {
                iview?.showToast("暂未开放")
            }
            R.id.ivCollect -> {
                // Any non-zero state counts as already collected; a successful request sets it to
                // 1, so a second tap lands here.
                if (videoInfo.userCollectionVideoState != 0) {
                    iview.showToast("您已收藏")
                } else
                    addCollectionVideo()
            }
            R.id.ivWebChat -> {
                shareParams.setShareType(Platform.SHARE_WEBPAGE)
                platform = ShareSDK.getPlatform(Wechat.NAME)
            }
            R.id.ivFriend -> {
                shareParams.setShareType(Platform.SHARE_WEBPAGE)
                platform = ShareSDK.getPlatform(WechatMoments.NAME)
            }
            // Unlike the other platforms, no share type is set here.
            R.id.ivWb -> {
                platform = ShareSDK.getPlatform(SinaWeibo.NAME)
            }
            R.id.ivQq -> {
                shareParams.setShareType(Platform.SHARE_WEBPAGE)
                platform = ShareSDK.getPlatform(QQ.NAME)
            }
            R.id.ivQqPlace -> {
                shareParams.setShareType(Platform.SHARE_WEBPAGE)
                platform = ShareSDK.getPlatform(QZone.NAME)
            }
            R.id.tvCancle -> {
                dismiss()
            }
        }
        // The listener is set before share() so that onComplete, onCancel and onError report back
        // to this popup.
        platform?.setPlatformActionListener(this) // 设置分享事件回调
        platform?.share(shareParams)
    }

    /**
     * Holds the most recent collection observer; each call to addCollectionVideo() replaces it.
     */
    var addCollectionVideo: HttpRxObserver<HttpResponse<Any, Any>>? = null
    fun addCollectionVideo() {

        addCollectionVideo = object : HttpRxObserver<HttpResponse<Any, Any>>("addCollectionVideo", iview) {
            override fun onSuccess(data: HttpResponse<Any, Any>) {
                // This mutates the videoInfo object passed in, so the caller's instance sees the
                // new collection state.
                videoInfo.userCollectionVideoState = 1
                iview?.showToast("收藏成功")

            }
        }
        HttpRxObservable.getObservable(ApiUtils.videoApi
                .addCollectionVideo(videoInfo.id, Constants.user?.userId)).subscribe(addCollectionVideo!!)
    }

    /**
     * Reports a share of this video for the current user. It is called from onComplete and from
     * the shareCallBack event.
     */
    fun share() {
        HttpRxObservable.getObservable(ApiUtils.videoApi
                .share(videoInfo.id, Constants.user?.userId)).subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("share", iview) {
            override fun onSuccess(data: HttpResponse<Any, Any>) {
                iview?.showToast("分享成功")

            }
        })
    }

    /**
     * EventBus delivers events posted with the tag shareCallBack to this method, and the code
     * value is ignored.
     */
    @Subscriber(tag = "shareCallBack")
    private fun shareCallBack(code: Int) {
        share()
    }

    /**
     * Unregistering happens here, after the base dismiss; the cancel text also reaches this path.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }
}
