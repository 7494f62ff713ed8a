/*
 * View callbacks for search results, with video and user results delivered separately and a single
 * error callback.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.VideoInfo

interface IFindView : IBaseView {
    fun queryError()
    fun queryVideoSuccess(list: List<VideoInfo>)
    fun queryUserSuccess(list: List<User>)
}
