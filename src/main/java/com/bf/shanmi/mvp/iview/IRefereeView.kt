/*
 * View callbacks receiving the whole Referee HttpResponse rather than just its payload, or an
 * error signal.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.entity.Referee

interface IRefereeView : IBaseView {
    fun addRefereeDataError()
    fun addRefereeData(response: HttpResponse<Any, Referee>)
}
