package com.bf.shanmi.mvp.presenter.frame

import com.bf.frame.base.BasePresenter
import com.bf.shanmi.mvp.activity.StartActivity
import com.bf.shanmi.mvp.iview.IStartView

/**
 * 启动页
 */
class StartPresenter(val iview: IStartView, activity: StartActivity) : BasePresenter<IStartView, StartActivity>(iview, activity)
