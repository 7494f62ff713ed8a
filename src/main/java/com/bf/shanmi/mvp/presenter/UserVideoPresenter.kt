/*
 * Loads one page of a given user's videos for a fragment and hands the list to the view, with a
 * missing detail turned into an empty list so the view's callback always receives a non-null list.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.fragment.video.UserVideoFragment
import com.bf.shanmi.mvp.iview.IUserVideoView

class UserVideoPresenter(val iview: IUserVideoView, activity: UserVideoFragment) : BasePresenter<IUserVideoView, UserVideoFragment>(iview, activity){

    /**
     * 分页查询用户视频
     */
    fun queryVideoByUserId(userId : Int?, pageNum : Int){
        // The third constructor argument is false here, while the other presenters' observers omit
        // it.
        val o = object : HttpRxObserver<HttpResponse<List<VideoInfo>, Any>>("queryVideoByUserId", iview, false) {
            override fun onSuccess(response: HttpResponse<List<VideoInfo>, Any>) {
                iview.queryVideoByUserIdSuccess(response.detail ?: ArrayList())
            }
        }
        // Bound to the fragment's lifecycle, as the activity presenters bind theirs.
        HttpRxObservable.getObservable(ApiUtils.videoApi.queryVideoByUserId(userId, pageNum), activity).subscribe(o)
    }
}
