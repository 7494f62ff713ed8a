/*
 * Presenter for the friend-state list view, pairing IFriendStateListView with a BaseActivity
 * through BasePresenter.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BaseActivity
import com.bf.frame.base.BasePresenter
import com.bf.shanmi.mvp.iview.IFriendStateListView

class FriendStateListPresenter(val iview: IFriendStateListView, activity: BaseActivity) : BasePresenter<IFriendStateListView, BaseActivity>(iview, activity) {

    fun queryUserFriends(page: Int) {
    }
}
