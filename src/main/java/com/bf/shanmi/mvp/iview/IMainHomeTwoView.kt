/*
 * Declares no members beyond those inherited from IBaseView.
 */
package com.bf.shanmi.mvp.iview

import com.bf.frame.base.IBaseView

interface IMainHomeTwoView : IBaseView {
}
