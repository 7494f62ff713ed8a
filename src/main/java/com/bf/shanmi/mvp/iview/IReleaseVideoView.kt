/*
 * View callback for a completed video upload; it carries no data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IReleaseVideoView: IBaseView {
    fun upVideoSuccess()
}
