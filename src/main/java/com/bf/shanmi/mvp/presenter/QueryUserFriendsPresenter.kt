/*
 * Fetches one page of friend records for the current user, pulls the user1 of each into a User
 * list and hands it to queryUserFriendsSuccess. Errors reach queryUserFriendsError after the base
 * observer's handling.
 */
package com.bf.shanmi.mvp.presenter

import android.util.Log

import com.bf.frame.base.BaseActivity
import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Friends
import com.bf.shanmi.entity.User
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IFriendStateListView
import com.trello.rxlifecycle2.LifecycleProvider

class QueryUserFriendsPresenter(val iview: IFriendStateListView, activity: BaseActivity) : BasePresenter<IFriendStateListView,BaseActivity>(iview,activity) {


    /**
     * 查询好友用户列表
     */
    fun queryUserFriends(page: Int) {
        val observer = object : HttpRxObserver<HttpResponse<Any,Friends>>("queryUserFriends",iview,false) {
            override fun onSuccess(response: HttpResponse<Any,Friends>) {
                Log.e("~~~","")
                // Requires result to be non-null and every record to have user1 set. Either null
                // throws NullPointerException inside onSuccess, and then queryUserFriendsSuccess
                // is not called for that reply.
                val list = response.result!!.list
                val list1 = arrayListOf<User>()
                // Order is kept, so the nth User is the user1 of the nth record, and an empty page
                // gives an empty list.
                for (friends in list){
                    list1.add(friends.user1!!)
                }
                iview.queryUserFriendsSuccess(list1)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                iview.queryUserFriendsError()
            }
        }
        // page and the current user id, null when no user is stored, are sent unchanged. The cast
        // throws ClassCastException if the activity is not a LifecycleProvider.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryUserFriends(page,Constants.getUser()?.userId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

}
