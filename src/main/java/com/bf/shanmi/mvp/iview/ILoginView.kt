/*
 * View callback for a completed login; it carries no data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface ILoginView : IBaseView {
    fun loginSuccess()
}
