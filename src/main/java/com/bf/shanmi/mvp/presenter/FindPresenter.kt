/*
 * Runs title-keyword searches for videos and for users against the user API and passes each page
 * of results to the IFindView. Both methods send the keyword, the page number and the stored
 * user's id. That id is null when Constants.user is null. Each result reaches the view only
 * through its matching success callback.
 */
package com.bf.shanmi.mvp.presenter

import android.app.Activity

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IFindView

import java.util.ArrayList

class FindPresenter(val iview: IFindView, activity: Activity) : BasePresenter<IFindView, Activity>(iview, activity) {

    fun queryVideoListByTitle(key:String?, pageNum:Int?) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryVideoListByTitle(key, pageNum, Constants.user?.userId))
                .subscribe(object : HttpRxObserver<HttpResponse<Any, VideoInfo>>("queryVideoListByTitle", iview, false) {
                    override fun onSuccess(response: HttpResponse<Any, VideoInfo>) {
                        // A null result or null list becomes an empty ArrayList, so a search with
                        // no matches gives the view an empty page instead of null.
                        val videoList = response.result?.list ?: ArrayList()
                        iview.queryVideoSuccess(videoList)
                    }
                })
    }

    fun queryUserListByTitle(key:String?, pageNum:Int?) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryUserListByTitle(key, pageNum, Constants.user?.userId))
                .subscribe(object : HttpRxObserver<HttpResponse<Any, User>>("queryUserListByTitle", iview, false) {
                    override fun onSuccess(response: HttpResponse<Any, User>) {
                        val userList = response.result?.list ?: ArrayList()
                        iview.queryUserSuccess(userList)
                    }
                })
    }
}
