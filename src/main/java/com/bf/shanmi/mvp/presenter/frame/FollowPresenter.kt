package com.bf.shanmi.mvp.presenter.frame

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.CollectionUser
import com.bf.shanmi.entity.User1
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.fragment.main.FollowFragment
import com.bf.shanmi.mvp.iview.IFollowView

/**
 * 关注
 */
class FollowPresenter(val iview: IFollowView, fragment: FollowFragment) : BasePresenter<IFollowView, FollowFragment>(iview, fragment) {

    /**
     * 分页查询当前用户关注的用户
     */
    fun queryCollectionUser(page: Int) {
        val observer = object : HttpRxObserver<HttpResponse<Any, CollectionUser>>("queryCollectionUser", iview, false) {
            override fun onSuccess(response: HttpResponse<Any, CollectionUser>) {
                // 每条关注记录只取其中的用户，缺少用户的记录跳过
                val list = ArrayList<User1>()
                response.result?.list?.forEach { collectionUser ->
                    collectionUser.user1?.let { list.add(it) }
                }
                iview.queryCollectionUserSuccess(list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                iview.queryCollectionUserError()
            }
        }
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryCollectionUser(page, Constants.user?.userId), activity)
            .subscribe(observer)
    }
}
