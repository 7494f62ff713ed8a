/*
 * Carries a video and its cover path from the launching intent into a publish form, then sends the
 * form to ReleaseVideoPresenter for upload. initBundleData reads the extras, creates the presenter
 * and shows the first cover. onClick routes each button. The visibility choice comes back through
 * onActivityResult with request 91, and the category comes back through the popup's onItemClick
 * callback. Release is refused while no category has been picked, and upVideoSuccess closes the
 * screen once the presenter reports success.
 */
package com.bf.shanmi.mvp.activity.release

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.frame.tools.glide.GlideUtil
import com.bf.frame.tools.logger.MLogger
import com.bf.frame.widget.ChooseTakePhoto
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.IReleaseVideoView
import com.bf.shanmi.mvp.presenter.ReleaseVideoPresenter
import com.bf.shanmi.widget.LeftVideoSelectPopuWindow
import kotlinx.android.synthetic.main.activity_release_video.*
import org.devio.takephoto.model.TResult
import kotlin.properties.Delegates

class ReleaseVideoActivity : BaseActivity(), IReleaseVideoView, View.OnClickListener, LeftVideoSelectPopuWindow.OnItemClickListener {

    //公开程度 1私密，2好友可见，3公开
    var openState = 3
    /**
     * -1 marks "no category picked yet". The release branch of onClick checks for it, and
     * onItemClick overwrites it.
     */
    private var typeId: Int? = -1
    private var mVideoSource: Int = 0 // 视频来源
    private var mVideoPath: String? = null
    private var mCoverImagePath: String? = null
    private var mVideoDuration: Long = 0 //视频时长
    private var mVideoResolution: Int = 0 //视频分辨率

    /**
     * Delegates.notNull throws IllegalStateException if this is read before initBundleData assigns
     * it.
     */
    var presenter: ReleaseVideoPresenter by Delegates.notNull()
    /**
     * Filled from the OpenStateActivity result. It stays empty if no result or extra arrives.
     */
    var canSee = ""
    var keyWord = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_release_video
    }

    override fun initView() {
        titleView.initTitle(this, "发布视频")
        tvCover.setOnClickListener(this)
        llOpenState.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvRelease.setOnClickListener(this)
        tvKind.setOnClickListener(this)
    }

    override fun initBundleData() {
        presenter = ReleaseVideoPresenter(this, this)

        // Missing extras fall back to type 4, duration 0 and resolution -1.
        mVideoSource = intent.getIntExtra("type", 4)
        mVideoPath = intent.getStringExtra("path")
        mCoverImagePath = intent.getStringExtra("coverpath")
        mVideoDuration = intent.getLongExtra("duration", 0)
        mVideoResolution = intent.getIntExtra("resolution", -1)

        GlideUtil.ImageLoad(mContext, mCoverImagePath, ivCover)
    }

    override fun initLoadData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCover -> {//封面
                // The picked or taken photo arrives in takeSuccess.
                ChooseTakePhoto(this, getTakePhoto()).show()
            }
            R.id.tvSave -> {
                // Closes the screen without calling the presenter.
                finish()
            }
            R.id.tvRelease -> {//发布
                if (typeId == -1) {
                    showToast("请选择视频分类")
                    return
                }
                // The lock switch maps checked to 2 and unchecked to 1. keyWord is always "" here
                // because nothing in this class assigns it.
                presenter.upVideo(mVideoPath, mCoverImagePath, etMessage.text.toString(), canSee
                        , keyWord, if (switchLock.isChecked) 2 else 1, openState, typeId)
            }
            R.id.llOpenState -> {
                // Request code 91 must match the branch in onActivityResult, or the visibility
                // choice is ignored.
                startActivityForResult(Intent(mContext, OpenStateActivity::class.java), 91)
            }
            R.id.tvKind -> {
                LeftVideoSelectPopuWindow(this, this).apply {
                    // Without this listener the chosen category never reaches onItemClick, and
                    // release stays blocked.
                    listener = this@ReleaseVideoActivity
                    show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MLogger.e("requestCode:$requestCode resultCode:$resultCode data:${data?.getIntExtra("openState", -1)}")
        // A cancelled result leaves openState, its label and canSee unchanged.
        if (resultCode != Activity.RESULT_OK)
            return
        else when (requestCode) {
            91 -> {
                // A missing extra or null data yields -1, which keeps the previous openState. For
                // example, a returned 2 sets openState to 2 and the label to 好友可见.
                val mOpenState = data?.getIntExtra("openState", -1) ?: -1
                if (mOpenState != -1)
                    openState = mOpenState
                when (openState) {
                    1 -> tvOpenState.text = "私密"
                    2 -> tvOpenState.text = "好友可见"
                    3 -> tvOpenState.text = "公开"
                }
                // Replaced on every OK result, and reset to "" when the extra is absent.
                canSee = data?.getStringExtra("canSee") ?: ""
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun takeSuccess(result: TResult) {
        // The compressed path replaces the cover that the next release sends.
        mCoverImagePath = result.image.compressPath
        GlideUtil.ImageLoad(mContext, mCoverImagePath, ivCover)
    }

    override fun upVideoSuccess() {
        showToast("上传成功")
        finish()
    }

    override fun onItemClick(typeId: Int?) {
        this.typeId = typeId
    }
}
