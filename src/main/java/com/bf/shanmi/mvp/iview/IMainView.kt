/*
 * View callback fired once a token request succeeds; it carries no data.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IMainView : IBaseView {
    fun onTokenSuccess()
}
