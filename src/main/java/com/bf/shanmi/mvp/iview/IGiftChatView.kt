/*
 * View callbacks with no payload, signalling only whether a query succeeded or failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IGiftChatView : IBaseView {
    fun querySuccess()
    fun queryError()
}
