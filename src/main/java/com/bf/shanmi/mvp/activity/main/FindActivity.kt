/*
 * Searches by keyword in two paged fragments, a user list and a video list, and records each new
 * keyword in a shared "history" preference. The pager's page callback keeps select_index current,
 * so the search button and onResume send the trimmed keyword to whichever fragment is showing. The
 * stored history is one string joined by split_key, newest first and at most five entries. It must
 * use the same preference file, key and delimiter as FindBeforeActivity, which reads it back.
 */
package com.bf.shanmi.mvp.activity.main

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.Editable
import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.R
import com.bf.shanmi.adapter.MViewPageAdapter
import com.bf.shanmi.mvp.fragment.find.FindUserFragment
import com.bf.shanmi.mvp.fragment.find.FindVideoFragment
import kotlinx.android.synthetic.main.activity_find.*

class FindActivity : BaseActivity(), View.OnClickListener {

    // Index of the visible page: 0 routes searches to findUserFragment, and any other value routes
    // them to findVideoFragment.
    var select_index = 0
    // Delimiter between history entries, so a keyword containing this text would come back as
    // several entries.
    var split_key = "!-!-!samplename-!-!"
    private val tabArray = arrayListOf("用户", "闪拍")

    // These same instances are handed to the pager adapter, which is what lets onClick and
    // onResume call loadData on them directly.
    var findUserFragment = FindUserFragment.newInstance("", "")
    var findVideoFragment = FindVideoFragment.newInstance("", "")

    override fun getContentViewId(): Int = R.layout.activity_find

    override fun initBundleData() {

    }

    override fun initView() {

        // A keyword from the caller only fills the field here, and onResume then runs the search
        // for it.
        val key = intent.getStringExtra("key")
        if (key != null) {
            etFind.setText(Editable.Factory.getInstance().newEditable(key))
        }

        ivBack.setOnClickListener(this)
        tvFind.setOnClickListener(this)

        // The page order must match tabArray and the select_index check, so position 0 is the user
        // fragment.
        viewPage.adapter = MViewPageAdapter(supportFragmentManager, arrayListOf<Fragment>(findUserFragment, findVideoFragment),
                tabArray)

        slidingTab.setCustomTabLineSizeAndTopPadding(DensityUtil.dip2px(mContext, 10f)
                , DensityUtil.dip2px(mContext, 8f))
        slidingTab.setViewPager(viewPage)

        slidingTab.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                select_index = position
            }
        })

    }

    override fun initLoadData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvFind -> {
                // Blank or whitespace-only input is rejected before anything is saved or loaded.
                if (etFind.text.toString().trim().isEmpty()) {
                    showToast("请输入关键字")
                    return
                }
                saveHistoryToSp()

                if (select_index == 0) {
                    findUserFragment.loadData(etFind.text.toString().trim())
                } else {
                    findVideoFragment.loadData(etFind.text.toString().trim())
                }
            }
        }
    }


    // Unless the trimmed keyword is already stored, this writes back a new list with the keyword
    // first. For example, stored a,b,c,d,e plus f gives f,a,b,c,d, and the fifth entry drops off.
    // Sizes 4 and 5 build the same string, since with four entries nothing needs dropping.
    private fun saveHistoryToSp() {
        val sp = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val history = sp.getString("history", "")

        if (history == "") {
            saveHistory(etFind.text.toString().trim())
        } else {

            val histories = history.split(split_key)

            var isSames = false
            // Any match leaves the stored order unchanged, so a repeated keyword is not moved to
            // the front.
            for (value in histories) {
                if (value == etFind.text.toString().trim()) {
                    isSames = true
                }
            }

            if (!isSames) {
                // newest entry first, at most five entries kept
                var value = ""
                when {
                    histories.size == 5 -> {
                        value = etFind.text.toString().trim() + split_key + histories[0] + split_key +
                                histories[1] +
                                split_key + histories[2] + split_key + histories[3]
                    }
                    histories.size == 4 -> {
                        value = etFind.text.toString().trim() + split_key + histories[0] + split_key +
                                histories[1] +
                                split_key + histories[2] + split_key + histories[3]
                    }
                    histories.size == 3 -> {
                        value = etFind.text.toString().trim() + split_key + histories[0] + split_key +
                                histories[1] +
                                split_key + histories[2]
                    }
                    histories.size == 2 -> {
                        value = etFind.text.toString().trim() + split_key + histories[0] + split_key +
                                histories[1]
                    }
                    histories.size == 1 -> {
                        value = etFind.text.toString().trim() + split_key + histories[0]
                    }
                }

                saveHistory(value)
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Runs each time the screen returns to the front, re-saving and re-running the search for
        // the field's text. The duplicate check keeps a repeated keyword from being stored twice.
        if (etFind.text.toString().trim().isEmpty()) {
            return
        }

        saveHistoryToSp()

        if (select_index == 0) {
            findUserFragment.loadData(etFind.text.toString().trim())
        } else {
            findVideoFragment.loadData(etFind.text.toString().trim())
        }

    }


    // Replaces the whole stored list with the given string, and commit writes it synchronously.
    private fun saveHistory(history: String) {
        val sp = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("history", history)
        editor.commit()
    }
}
