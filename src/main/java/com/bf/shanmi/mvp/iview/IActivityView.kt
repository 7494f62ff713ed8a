/*
 * Receives the single success callback ActivityPresenter fires after an activity application
 * request completes.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IActivityView : IBaseView {
    fun success()
}
