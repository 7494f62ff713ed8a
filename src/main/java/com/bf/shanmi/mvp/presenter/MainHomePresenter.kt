/*
 * Drives the home video screen. Each method builds an HttpRxObserver, wraps a video or user API
 * call with HttpRxObservable bound to the host activity as a LifecycleProvider, and subscribes.
 * The three list queries share one result path: an ArrayList of VideoInfo goes to
 * queryVideoListSuccess, or queryVideoListError is called, so the view cannot tell which query
 * answered. The collection and like methods read the current user id from Constants.getUser() on
 * every call and ignore the reply. The exception is addCollectionUser, which hides the tapped view
 * and reports its position.
 */
package com.bf.shanmi.mvp.presenter

import android.view.View

import com.bf.frame.base.BaseFragment
import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.App
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.entity.VideoList
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IMainHomeView
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * 主页视频
 */
class MainHomePresenter( val iview: IMainHomeView,fragment: BaseFragment) : BasePresenter<IMainHomeView, BaseFragment>(iview, fragment) {

    /**
     * 获取主页视频列表
     */
    fun queryVideoByVideoCategories(page: Int,city: String) {
        // Same tag and handling as queryVideoList, but built without the third argument that
        // queryVideoList passes.
        val observer = object : HttpRxObserver<HttpResponse<VideoList, Any>>("queryVideoList", iview) {
            override fun onSuccess(response: HttpResponse<VideoList, Any>) {
                val list = ArrayList<VideoInfo>()
                // A null detail or a null videoList yields an empty list, so the view always
                // receives a list. Copying into a new ArrayList hands it a fresh list holding
                // exactly those items.
                val videoList = response.detail?.videoList?:ArrayList()
                list.addAll(videoList);
                iview.queryVideoListSuccess(list)
            }

            override fun onError(e: Throwable) {
                // super.onError runs first, so the base observer's handling happens before the
                // view is told the load failed.
                super.onError(e)
                iview.queryVideoListError()
            }
        }

        // An empty city falls back to the app-wide city: "" sends App.getAppInstance().city, while
        // any non-empty city is sent as given. Because city is a non-null String, only the empty
        // case matters. The cast throws ClassCastException if the host activity is not a
        // LifecycleProvider.
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().queryVideoList(page,if(city.isNullOrEmpty())App.getAppInstance().city else city),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }


    /**
     * 获取主页视频列表
     */
    fun queryVideoList(page: Int,city: String,isShow:Boolean = false) {
        // isShow defaults to false and is forwarded as the observer's third argument; otherwise
        // this request matches queryVideoByVideoCategories.
        val observer = object : HttpRxObserver<HttpResponse<VideoList, Any>>("queryVideoList", iview, isShow) {
            override fun onSuccess(response: HttpResponse<VideoList, Any>) {
                val list = ArrayList<VideoInfo>()
                val videoList = response.detail?.videoList?:ArrayList()
                list.addAll(videoList);
                iview.queryVideoListSuccess(list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                iview.queryVideoListError()
            }
        }

        HttpRxObservable.getObservable(ApiUtils.getVideoApi().queryVideoList(page,if(city.isNullOrEmpty())App.getAppInstance().city else city),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

    /**
     * 同城查询接口
     */
    fun queryCityVideoList(page: Int,city: String,isShow:Boolean = false) {
        val observer = object : HttpRxObserver<HttpResponse<VideoList, Any>>("queryVideoList", iview, isShow) {
            override fun onSuccess(response: HttpResponse<VideoList, Any>) {
                val list = ArrayList<VideoInfo>()
                val videoList = response.detail?.videoList?:ArrayList()
                list.addAll(videoList);
                iview.queryVideoListSuccess(list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                iview.queryVideoListError()
            }
        }

        // Calls findCityList instead of queryVideoList, but with the same city fallback, tag and
        // view callbacks. City results therefore land in the same queryVideoListSuccess and
        // queryVideoListError pair.
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().findCityList(page,if(city.isNullOrEmpty())App.getAppInstance().city else city),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }



    /**
     * 添加收藏视频
     */
    fun addCollectionVideo(videoId: Int?) {
        val observer = object : HttpRxObserver<HttpResponse<Any,Any>>("addCollectionVideo", iview) {
            // The empty onSuccess means no view callback follows a successful reply.
            override fun onSuccess(response: HttpResponse<Any,Any>){

            }
        }
        // Sends videoId, then the current user id, which is null when Constants.getUser() returns
        // null.
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().addCollectionVideo(videoId,Constants.getUser()?.userId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

    /**
     * 取消收藏视频
     */
    fun updateCollectionVideo(videoId: Int?) {
        val observer = object : HttpRxObserver<HttpResponse<Any,Any>>("updateCollectionVideo", iview) {
            override fun onSuccess(response: HttpResponse<Any,Any>){

            }
        }
        // The order here is user id, then videoId, the reverse of addCollectionVideo, so each call
        // must keep matching its own API signature.
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().updateCollectionVideo(Constants.getUser()?.userId,videoId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

    /**
     * 添加收藏用户
     */
    fun addCollectionUser(collectionUserId: Int?,v : View,position: Int) {
        val observer = object : HttpRxObserver<HttpResponse<Any,Any>>("addCollectionUser", iview) {
            override fun onSuccess(response: HttpResponse<Any,Any>){
                // The tapped view is hidden only after the server replies with success; then the
                // view is told which list position changed.
                v.visibility = View.GONE
                iview.addCollectionUserSuccess(position)
            }
        }
        HttpRxObservable.getObservable(ApiUtils.getUserApi().addCollectionUser(collectionUserId,Constants.getUser()?.userId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

    /**
     * 取消收藏用户
     */
    fun updateCollectionUser(collectionUserId: Int?) {
        val observer = object : HttpRxObserver<HttpResponse<Any,Any>>("updateCollectionUser", iview) {
            override fun onSuccess(response: HttpResponse<Any,Any>){

            }
        }
        HttpRxObservable.getObservable(ApiUtils.getUserApi().updateCollectionUser(collectionUserId,Constants.getUser()?.userId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

    /**
     * 视频点赞计数
     */
    fun videoLikeCount(videoId: Int?) {
        // Unlike every other observer in this class, no view is passed here, only the tag.
        val observer = object : HttpRxObserver<HttpResponse<Any,Any>>("videoLikeCount") {
            override fun onSuccess(response: HttpResponse<Any,Any>){

            }
        }
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().videoLikeCount(videoId,Constants.getUser()?.userId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

}
