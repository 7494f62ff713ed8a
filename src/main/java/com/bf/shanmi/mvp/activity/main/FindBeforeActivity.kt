/*
 * Shows past search keywords as tappable text chips and opens FindActivity with a keyword, either
 * typed here or taken from a tapped chip. The list is read from the same preference file,
 * "history" key and split_key delimiter that FindActivity writes. It is rebuilt on every resume,
 * so keywords saved during a search appear on return. A newly typed keyword is stored newest first
 * and capped at five entries before FindActivity starts.
 */
package com.bf.shanmi.mvp.activity.main

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.DensityUtil
import com.bf.shanmi.R
import kotlinx.android.synthetic.main.activity_before.*

class FindBeforeActivity : BaseActivity(), View.OnClickListener {

    // Must equal FindActivity's split_key, because both screens split and join the same stored
    // string.
    var split_key = "!-!-!samplename-!-!"
    override fun getContentViewId(): Int = R.layout.activity_before

    override fun initBundleData() {
    }

    override fun initView() {

        ivBack.setOnClickListener(this)
        tvFind.setOnClickListener(this)

        // These are set before resetHistory because getTextView reads them to pad each chip.
        rlPadding = DensityUtil.dip2px(this, 8f)
        tbPadding = DensityUtil.dip2px(this, 4f)

        resetHistory()

    }

    private fun resetHistory() {
        // Clears the old chips first, so repeated calls from initView and onResume do not stack
        // duplicates.
        mLinear?.removeAllViews()

        val sp = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val history = sp.getString("history", "")

        // An empty stored value means there is no history. Without this return, splitting it would
        // yield one blank entry and draw an empty chip.
        if (history == "") {
            return
        }
        // Entries come back newest first, and chips are added in that order.
        val histories = history?.split(split_key)

        if (histories != null) {
            if (histories.isNotEmpty()) {
                for (h: String in histories!!) {
                    val textView = getTextView(h)
                    textView.isFocusable = true
                    // Starts the search when the finger lifts, sending this chip's keyword h. It
                    // returns true for every event, which consumes the whole touch sequence.
                    textView.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_UP) {
                                val intent = Intent(this@FindBeforeActivity, FindActivity::class.java)
                                intent.putExtra("key", h)
                                startActivity(intent)
                            }
                            return true
                        }
                    })
                    mLinear?.addView(textView)
                }
            }
        }
    }

    override fun initLoadData() {
    }

    // Horizontal and vertical chip padding in pixels, converted from 8dp and 4dp in initView. Both
    // stay 0 until then.
    var rlPadding = 0
    var tbPadding = 0
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvFind -> {
                if (etFind.text.toString().trim().isEmpty()) {
                    showToast("请输入关键字")
                    return
                }

                // Applies the same de-duplicating, newest-first, five-entry update as
                // FindActivity. For example, stored a,b,c,d,e plus f becomes f,a,b,c,d, while an
                // existing keyword leaves the list untouched.
                val sp = getSharedPreferences(packageName, Context.MODE_PRIVATE)
                val history = sp.getString("history", "")
                if (history == "") {
                    saveHistory(etFind.text.toString().trim())
                } else {
                    val histories = history.split(split_key)

                    var isSames = false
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


                // The keyword travels as the "key" extra, and FindActivity puts it in its field
                // and searches for it from onResume.
                val intent = Intent(this, FindActivity::class.java)
                intent.putExtra("key", etFind.text.toString().trim())
                startActivity(intent)
            }
        }
    }

    private fun saveHistory(history: String) {
        val sp = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("history", history)
        editor.commit()
    }

    // Builds one history chip. The text is coloured with colorTextG4 over its full length, sized
    // 18sp, padded with rlPadding and tbPadding, and given the find-edit background.
    private fun getTextView(text: String): TextView {
        val tv = TextView(this)

        tv.text = text
        val builder = SpannableStringBuilder(tv.text.toString())
        val foregroundColorSpan = ForegroundColorSpan(this.resources.getColor(R.color.colorTextG4))
        builder.setSpan(foregroundColorSpan, 0, tv.text.length, 18)
        tv.text = builder
        tv.textSize = 18f
        tv.setPadding(rlPadding, tbPadding, rlPadding, tbPadding)

        tv.setBackgroundResource(R.drawable.bg_find_edit_find)

        return tv
    }

    // Rebuilds the chips on each return so that keywords saved by FindActivity show up.
    override fun onResume() {
        super.onResume()
        resetHistory()
    }
}
