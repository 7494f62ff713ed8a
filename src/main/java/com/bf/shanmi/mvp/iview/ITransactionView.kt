/*
 * View callbacks delivering Deals records for the transaction list, or a signal that loading
 * failed.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.Deals

/**
 * Description 交易
 * <p>
 */
interface ITransactionView : IBaseView {
    fun queryDealsListSuccess(list: List<Deals>)
    fun queryDealsListError()
}
