/*
 * View callbacks delivering News items, or a signal that the query failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.News

interface INoticeView : IBaseView {
    fun queryNewError()
    fun queryNewSuccess(list: List<News>)
}
