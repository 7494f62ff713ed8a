/*
 * View callbacks for a login outcome, success or error, neither carrying data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IStartView : IBaseView {
    fun loginSuccess()
    fun loginError()
}
