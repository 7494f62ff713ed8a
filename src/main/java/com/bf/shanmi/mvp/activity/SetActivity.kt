/*
 * Settings screen. initView titles the page and registers this activity as click listener for the
 * clear, help, about and quit rows. onClick opens an ExitAlerDialog with a confirmation message
 * for the quit row, and the other three rows only show a not-yet-open toast.
 */
package com.bf.shanmi.mvp.activity

import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.widget.ExitAlerDialog
import kotlinx.android.synthetic.main.activity_set.*

class SetActivity : BaseActivity(),View.OnClickListener {
    override fun initBundleData() {
    }

    override fun initView() {
        titleView.initTitle(this,"设置")
        llClear.setOnClickListener(this)
        llHelp.setOnClickListener(this)
        llAbout.setOnClickListener(this)
        llQuit.setOnClickListener(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_set
    }

    override fun initLoadData() {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llQuit->{
                ExitAlerDialog(mContext,"您确定要注销用户吗？").show()
            }
            else->{
                showToast("暂未开放")
            }
        }
    }

}
