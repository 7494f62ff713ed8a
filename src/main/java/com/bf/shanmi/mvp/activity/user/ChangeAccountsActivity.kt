/*
 * Lets the user propose five candidate account numbers, check which are free and submit one as a
 * change request. The flow has two phases, switched by isOk. In the first, tapping ivUp checks
 * that every field has at least min characters and sends all five joined by commas to
 * queryUserNum. The presenter answers through showAccountsState, which marks taken slots and
 * enables the radio buttons of free ones. After that, the next tap submits the selected slot's
 * text through upNum, and upNumSuccess closes the screen. The three view lists are parallel, so
 * index i in each one refers to the same slot.
 */
package com.bf.shanmi.mvp.activity.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.SoftHideKeyBoardUtil
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.entity.Accounts
import com.bf.shanmi.mvp.iview.IChangeAccountsView
import com.bf.shanmi.mvp.presenter.ChangeAccountsPresenter
import kotlinx.android.synthetic.main.activity_change_accounts.*
import kotlin.properties.Delegates

class ChangeAccountsActivity : BaseActivity(), IChangeAccountsView, TextWatcher, View.OnClickListener {
    private val min = 6
    /**
     * Becomes true in showAccountsState once any slot is free. From then on, ivUp submits instead
     * of querying.
     */
    var isOk = false
    var presenter: ChangeAccountsPresenter by Delegates.notNull()
    /**
     * Filled in initView. Slot order must match the comma-joined query order.
     */
    var etNums: java.util.ArrayList<EditText> = arrayListOf()
    var tvNums: java.util.ArrayList<TextView> = arrayListOf()
    var rbNums: java.util.ArrayList<RadioButton> = arrayListOf()

    override fun getContentViewId(): Int {
        return R.layout.activity_change_accounts
    }

    override fun initView() {
        backView.finish(this)

        etNums = arrayListOf(
                etNumOne, etNumTwo, etNumThree, etNumFour, etNumFive
        )

        tvNums = arrayListOf(
                tvNumOne, tvNumTwo, tvNumThree, tvNumFour, tvNumFive
        )

        rbNums = arrayListOf(rbOne, rbTwo, rbThree, rbFour, rbFive)

        ivUp.setOnClickListener(this)
        SoftHideKeyBoardUtil.assistActivity(this)
    }

    override fun initBundleData() {
        presenter = ChangeAccountsPresenter(this, this)
    }

    override fun initLoadData() {

    }

    /**
     * The list must line up with the five slots and hold at most five entries, or indexing throws.
     * Example: states 0,1,1,0,0 disable slots 0, 3 and 4 and enable slots 1 and 2. Assuming these
     * buttons sit in rgNum (as getRGPosition implies), checking one unchecks the others, so slot 2
     * ends up selected.
     */
    override fun showAccountsState(list: List<Accounts>) {
        val size = list.size
        for (i in 0 until size) {
            // Any state other than "1" counts as taken.
            if (list[i].userNumState != "1") {
                tvNums[i].text = "您填写的号码已被别人注册"
                etNums[i].isEnabled = false
            } else {
                rbNums[i].isEnabled = true
                rbNums[i].isChecked = true
                isOk = true
            }
        }
        // With no free slot, every field is cleared and re-enabled for new input.
        if (!isOk) {
            showToast("号码已全被选择请重新输入")
            initEdit()
        }
    }

    override fun upNumSuccess() {
        showToast("修改申请成功")
        finish()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivUp -> {
                if (isOk) {
                    // Sends only the text of the slot chosen by getRGPosition.
                    presenter.upNum(Constants.user?.userId, etNums[getRGPosition()].text.toString())
                } else {
                    etNums.forEach {
                        // The first short field stops the tap, so no query is sent.
                        if (it.text.length < min) {
                            showToast("请保证每项输入" + min + "位以上的数字")
                            return
                        }
                    }
                    presenter.queryUserNum(etNumOne.text.toString() + "," + etNumTwo.text.toString() + "," + etNumThree.text.toString() + "," + etNumFour.text.toString() + "," + etNumFive.text.toString())
                }
            }
        }
    }

    /**
     * Returns every slot to the entry state: empty, editable, no message, radio disabled.
     */
    private fun initEdit() {
        val size = etNums.size
        for (i in 0 until size) {
            etNums[i].text.clear()
            etNums[i].isEnabled = true
            tvNums[i].text = ""
            rbNums[i].isSelected = false
            rbNums[i].isEnabled = false
        }
    }

    /**
     * Maps the checked button to a slot index. rbFive and "none checked" (-1) both give 4.
     */
    private fun getRGPosition(): Int {
        var position = 4
        return when (rgNum.checkedRadioButtonId) {
            R.id.rbOne -> 0
            R.id.rbTwo -> 1
            R.id.rbThree -> 2
            R.id.rbFour -> 3
            else -> position
        }
    }
}
