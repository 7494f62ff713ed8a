/*
 * View callbacks for account number lookup results and a completed account number update.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView
import com.bf.shanmi.entity.Accounts

interface IChangeAccountsView: IBaseView {
    fun showAccountsState(list:List<Accounts>)
    fun upNumSuccess()
}
