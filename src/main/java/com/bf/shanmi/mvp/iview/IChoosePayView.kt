/*
 * View callbacks delivering the Alipay payload string or the WXPay detail, either possibly null.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.damai.bixin.bean.WXPay

interface IChoosePayView : IBaseView {
    fun aliPay(detail: String?)

    fun wxPay(detail: WXPay?)
}
