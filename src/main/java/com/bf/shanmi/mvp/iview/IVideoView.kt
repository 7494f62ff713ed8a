/*
 * View callbacks for loading a video list and for a user collected at a list position.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.VideoInfo

interface IVideoView : IBaseView {
    fun queryVideoListSuccess(list: List<VideoInfo>)
    fun queryVideoListError()
    fun addCollectionUserSuccess(position: Int)
}
