/*
 * View callback receiving a Coupons detail that may be null.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.Coupons

interface IGiftListView : IBaseView {
    fun queryCouponsSuccess(detail: Coupons?)
}
