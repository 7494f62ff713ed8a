/*
 * View callbacks delivering Comment items, or a signal that the query failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.Comment

interface IQueryCommentsUserView : IBaseView {
    fun queryError()
    fun querySuccess(list: List<Comment>)
}
