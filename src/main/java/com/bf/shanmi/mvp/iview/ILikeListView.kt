/*
 * View callbacks delivering Like entries for a liked list, or a signal that loading failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.Like

interface ILikeListView : IBaseView {
    fun queryVideoLikedListSuccess(list: List<Like>)
    fun queryVideoLikedListError()
}
