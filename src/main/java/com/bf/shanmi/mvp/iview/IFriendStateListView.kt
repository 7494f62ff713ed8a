/*
 * View callbacks delivering a list of friend users, or a signal that loading them failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.User

interface IFriendStateListView : IBaseView {
    fun queryUserFriendsSuccess(list: List<User>)
    fun queryUserFriendsError()
}
