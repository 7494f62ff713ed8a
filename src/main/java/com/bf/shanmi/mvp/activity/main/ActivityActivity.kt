/*
 * Shows one event screen chosen by the "activityId" intent extra and signs the user up for it when
 * the main area is tapped. The extra sets both the background image and the skill text sent to
 * ActivityPresenter, and success() closes the screen with a toast.
 */
package com.bf.shanmi.mvp.activity.main

import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.IActivityView
import com.bf.shanmi.mvp.presenter.ActivityPresenter

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_activity.*

class ActivityActivity : BaseActivity(), View.OnClickListener, IActivityView {
    override fun getContentViewId(): Int {
        return R.layout.activity_activity
    }

    override fun initLoadData() {

    }

    // Assigned in initView; it throws IllegalStateException if read earlier.
    private var presenter: ActivityPresenter by Delegates.notNull<ActivityPresenter>()

    override fun initView() {
        presenter = ActivityPresenter(this, this)

        ll_main.setOnClickListener(this)
        backView.setOnClickListener(this)
    }

    override fun initBundleData() {
        // Only ids "1" and "2" get an image; any other value leaves the layout's own background.
        if (intent.getStringExtra("activityId") == "1") {
            ll_main.background = resources.getDrawable(R.mipmap.icon_bg_activity_1_big)
        } else if (intent.getStringExtra("activityId") == "2") {
            ll_main.background = resources.getDrawable(R.mipmap.icon_bg_activity_2_big)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_main) {
            // Stays empty for ids other than "1" and "2", and is then sent empty.
            var skill = ""
            when {
                intent.getStringExtra("activityId") == "1" -> {
                    skill = "跳舞"
                }
                intent.getStringExtra("activityId") == "2" -> {
                    skill = "唱歌"
                }

            }
            // The extra must hold an integer string here, since toInt throws on a missing or
            // non-numeric value.
            presenter.userActivityApply(intent.getStringExtra("activityId").toInt(), skill, 4000)
        }
        if (v?.id == R.id.backView) {
            finish()
        }
    }


    override fun success() {
        showToast("报名成功")
        // Closes the screen only after the presenter reports a successful application.
        finish()
    }
}
