/*
 * View callbacks for profile update success, a gift trade type string and the uploaded avatar
 * path.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IEditUserView : IBaseView {
    fun upDataSuccess()
    fun getGiftTradeTypeSuccess(any: String)
    fun updateHeadSuccess(compressPath: String?)
}
