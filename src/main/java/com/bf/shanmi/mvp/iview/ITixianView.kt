/*
 * View callbacks for a submission result; the success callback passes the money string back.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface ITixianView : IBaseView {
    fun submitSuccess(money: String)
    fun submitError()
}
