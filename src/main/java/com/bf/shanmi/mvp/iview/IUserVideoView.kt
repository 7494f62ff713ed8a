/*
 * View callback delivering a user's VideoInfo list; no error callback is declared.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.VideoInfo

interface IUserVideoView : IBaseView {
    fun queryVideoByUserIdSuccess(list: List<VideoInfo>)
}
