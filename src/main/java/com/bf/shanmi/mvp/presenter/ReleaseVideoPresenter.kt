/*
 * Uploads a local video and cover in two stages, then records the uploaded video on the server.
 * upVideo first asks the server for an upload signature. When it arrives, a non-cancellable
 * progress dialog is shown and TXUGCPublish starts the upload. The listener moves the dialog's
 * progress bar, closes it on completion, and on retCode 0 sends the returned videoId and coverURL
 * to addVideo. The progress dialog is the state shared across these callbacks.
 */
package com.bf.shanmi.mvp.presenter

import android.annotation.SuppressLint
import android.app.ProgressDialog

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.App
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Signature
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.release.ReleaseVideoActivity
import com.bf.shanmi.mvp.iview.IReleaseVideoView
import com.bf.shanmi.tools.videoupload.TXUGCPublish
import com.bf.shanmi.tools.videoupload.TXUGCPublishTypeDef

import kotlin.properties.Delegates

class ReleaseVideoPresenter(val iview: IReleaseVideoView, val context: ReleaseVideoActivity) : BasePresenter<IReleaseVideoView, ReleaseVideoActivity>(iview, context) {
    /**
     * Delegates.notNull throws IllegalStateException if read before assignment. It is assigned
     * only in the signature callback, before publishVideo starts, so the publish listener runs
     * only after it is set.
     */
    var progressDialog: ProgressDialog by Delegates.notNull()

    //上传视频
    @SuppressLint("CheckResult")
    fun upVideo(mVideoPath: String?, mCoverImagePath: String?, videoTitle: String, canSee: String, keyWord: String, videoType: Int, openState: Int, typeId: Int?) {
        // Built first but subscribed only from onPublishComplete, after a successful upload.
        val upVideo = object : HttpRxObserver<HttpResponse<Any, Any>>("addVideo", iview) {
            override fun onSuccess(response: HttpResponse<Any, Any>) {
                iview.upVideoSuccess()
            }

        }
        val publish = TXUGCPublish(App.appInstance, "independence_android")
        publish.setListener(object : TXUGCPublishTypeDef.ITXVideoPublishListener {
            override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {
                // Multiplies before dividing so Long integer division keeps the percentage: 512 of
                // 2048 bytes gives 51200 / 2048 = 25. A totalBytes of zero would throw
                // ArithmeticException.
                val percent = uploadBytes * 100 / totalBytes
                progressDialog.progress = percent.toInt()
            }

            override fun onPublishComplete(result: TXUGCPublishTypeDef.TXPublishResult?) {
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                // The video is registered with the server only when the upload returns retCode 0;
                // any other result shows an error message to the user.
                if (result != null && result.retCode == 0) {
                    // A null typeId is sent as the string "null", because Int?.toString() returns
                    // that for null.
                    HttpRxObservable.getObservable(ApiUtils.getVideoApi().addVideo(Constants.user?.userId, videoTitle, Constants.user?.city, keyWord, videoType,
                            2, result.videoId, result.coverURL, canSee, openState, typeId.toString()))
                            .subscribe(upVideo)
                } else {
                    iview.showToast("上传失败")
                }
            }
        })
        // Left empty until the signature arrives, since the upload needs the server-issued
        // signature.
        val param = TXUGCPublishTypeDef.TXPublishParam()

        HttpRxObservable.getObservable(ApiUtils.getVideoApi().getSignature(Constants.user?.userId))
                .subscribe(object : HttpRxObserver<HttpResponse<Signature, Any>>("getSignature", iview) {
                    override fun onSuccess(response: HttpResponse<Signature, Any>) {
                        progressDialog = ProgressDialog(context)
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        progressDialog.setTitle("上传中")
                        progressDialog.setMessage("请稍后...")
                        progressDialog.progress = 0
                        progressDialog.max = 100
                        progressDialog.show()
                        // The user cannot dismiss the dialog. Only onPublishComplete closes it.
                        progressDialog.setCancelable(false)
                        param.signature = response.detail?.signature
                        param.videoPath = mVideoPath
                        param.coverPath = mCoverImagePath
                        // Starts the upload only after the signature, paths and dialog are all
                        // set, so every listener callback finds progressDialog assigned.
                        publish.publishVideo(param)
                    }
                })


    }
}
