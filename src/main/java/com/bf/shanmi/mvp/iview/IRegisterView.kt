/*
 * View callbacks for registration success, smsStart, a loaded city list and a text passed to
 * showTime.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.Citys

interface IRegisterView : IBaseView {
    fun registerSuccess()
    fun smsStart()
    fun queryCitysListSuccess(list: List<Citys>)
    fun showTime(text: String)
}
