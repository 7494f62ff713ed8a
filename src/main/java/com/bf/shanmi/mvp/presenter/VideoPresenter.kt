/*
 * Backs the video activity: following a video's author, and paging through the videos of one
 * category. Each method subscribes an HttpRxObserver whose callbacks forward results to iview;
 * addCollectionUser also hides the View it is given once the follow succeeds, and the category
 * query reports failures to the view after the base error handling. The follow request is
 * subscribed without the activity, while the category query passes it.
 */
package com.bf.shanmi.mvp.presenter

import android.view.View
import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.entity.VideoList
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.video.VideoActivity
import com.bf.shanmi.mvp.iview.IVideoView

class VideoPresenter(val iview: IVideoView, activity: VideoActivity) : BasePresenter<IVideoView, VideoActivity>(iview, activity){

    /**
     * 添加关注
     */
    fun addCollectionUser(collectionUserId: Int?, view: View, position : Int){
        val o = object : HttpRxObserver<HttpResponse<Any, Any>>("addCollectionUser", iview) {
            override fun onSuccess(response: HttpResponse<Any, Any>) {
                // The position is echoed back unchanged so the view can update that item, and the
                // button view is hidden only after a successful reply, never on failure.
                iview.addCollectionUserSuccess(position)
                view.visibility = View.GONE
            }
        }
        HttpRxObservable.getObservable(ApiUtils.userApi.addCollectionUser(collectionUserId, com.bf.shanmi.Constants.user?.userId)).subscribe(o)
    }

    /**
     * 分页查询分类视频
     */
    fun queryVideoByVideoCategories(page : Int, typeId : Int?){
        val o = object : HttpRxObserver<HttpResponse<VideoList, Any>>("queryVideoList", iview) {
            override fun onSuccess(response: HttpResponse<VideoList, Any>) {
                // A null detail or a null videoList yields an empty list, so the view always
                // receives a fresh ArrayList, never null.
                val list = ArrayList<VideoInfo>()
                list.addAll(response.detail?.videoList ?: ArrayList())
                iview.queryVideoListSuccess(list)
            }

            override fun onError(e: Throwable) {
                // The base onError runs first, then the view is told separately so it can end its
                // own loading state for this query.
                super.onError(e)
                iview.queryVideoListError()
            }
        }
        HttpRxObservable.getObservable(ApiUtils.videoApi.queryVideoByVideoCategories(page, typeId), activity).subscribe(o)
    }


}
