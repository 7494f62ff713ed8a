/*
 * View callbacks delivering followed users as User1 entries, or a signal that loading failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.User1

interface IFollowView : IBaseView {
    fun queryCollectionUserSuccess(list: List<User1>)
    fun queryCollectionUserError()
}
