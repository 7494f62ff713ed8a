/*
 * View callbacks reporting whether a submission succeeded or failed, without any data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IJubaoView : IBaseView {
    fun submitSuccess()
    fun submitError()
}
