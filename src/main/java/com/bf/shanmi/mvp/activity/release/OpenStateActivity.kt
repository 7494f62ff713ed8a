/*
 * Lets the user set who may see a post: public, chosen friends, or private, shown as three boxes.
 * Choosing friends starts FriendStateListActivity with request code 111. A RESULT_OK reply stores
 * its "canSee" string and leaves only the friend box ticked. The confirm button returns openState,
 * taken from getCheck, together with canSee.
 */
package com.bf.shanmi.mvp.activity.release

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.widget.TitleView
import kotlinx.android.synthetic.main.activity_open_state.*

class OpenStateActivity : BaseActivity(), View.OnClickListener {

    override fun getContentViewId(): Int {
        return R.layout.activity_open_state
    }

    override fun initBundleData() {
    }

    // Friend selection from the last RESULT_OK reply; it stays empty until then. It is returned on
    // confirm whichever box is ticked.
    var canSee: String = ""

    override fun initView() {
        titleView.initTitle(this, "设置可见")
        titleView.setRightText("确定", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.putExtra("openState", getCheck())
                intent.putExtra("canSee", canSee)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        checkOpen.setOnClickListener(this)
        checkFriend.setOnClickListener(this)
        checkPrivate.setOnClickListener(this)
    }

    override fun initLoadData() {
    }

    override fun onClick(v: View?) {
        // The open and private branches set all three boxes; the friend branch keeps the earlier
        // choice until the friend list returns RESULT_OK.
        when (v?.id) {
            R.id.checkPrivate -> {
                checkOpen.isChecked = false
                checkFriend.isChecked = false
                checkPrivate.isChecked = true
            }
            R.id.checkFriend -> {
                // 111 is the request code that onActivityResult matches to read the friend
                // selection.
                startActivityForResult(Intent(mContext, FriendStateListActivity::class.java), 111)
                checkFriend.isChecked = !checkFriend.isChecked
            }
            R.id.checkOpen -> {
                checkOpen.isChecked = true
                checkFriend.isChecked = false
                checkPrivate.isChecked = false
            }
        }
    }

    /**
     * 获取选择选项
     */
    fun getCheck(): Int {
        // Maps the boxes to a code by precedence: open gives 3, friend gives 2, and anything else
        // gives 1. With no box ticked, the result is also 1, the same as private.
        return when {
            checkOpen.isChecked -> 3
            checkFriend.isChecked -> 2
            else -> 1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, such as backing out of the friend list, are dropped
        // without reaching super, so canSee and the boxes stay as they were.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    111 -> {
                        canSee = data?.getStringExtra("canSee") ?: ""
                        checkOpen.isChecked = false
                        checkFriend.isChecked = true
                        checkPrivate.isChecked = false
                    }
                    else -> {
                        super.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
        }
    }

}
