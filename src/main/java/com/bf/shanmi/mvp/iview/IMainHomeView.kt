/*
 * View callbacks for the home feed: a video list loaded or failed, a video card added to
 * collections, and a user collected at an adapter position.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.adapter.VideoCardAdapter
import com.bf.shanmi.entity.VideoInfo

interface IMainHomeView : IBaseView {
    fun addCollectionVideoSuccess(videoCard: VideoCardAdapter.VideoCard)
    fun queryVideoListError()
    fun queryVideoListSuccess(list: List<VideoInfo>)
    fun addCollectionUserSuccess(position:Int)
}
