/*
 * View callback signalling that wallet initialization finished, without any data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

/**
 * Description 钱包
 * <p>
 */
interface IWalletView : IBaseView {
    fun initWalletSuccess()
}
