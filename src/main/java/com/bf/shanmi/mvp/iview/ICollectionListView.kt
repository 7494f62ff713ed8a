/*
 * View callbacks for a loaded page of collected videos, or a signal that loading failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.VideoInfo

interface ICollectionListView : IBaseView {
    fun queryCollectionVideoSuccess(list: List<VideoInfo>)

    fun queryCollectionVideoError()
}
