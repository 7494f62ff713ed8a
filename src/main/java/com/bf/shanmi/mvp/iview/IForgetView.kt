/*
 * View callbacks for password change success and for smsStart, neither carrying data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IForgetView : IBaseView {
    fun changePasswdSuccess()
    fun smsStart()
}
