/*
 * Shows a centred, dimmed popup that collects a payee account and name for a withdrawal and sends
 * them to the server. type picks the account hint and is also sent as the payee type, while
 * sunshine is passed through unchanged. Both fields must be non-empty before submit issues the
 * withdraw request, whose outcome is reported back through iview. Tapping llOut dismisses the
 * popup.
 */
package com.bf.shanmi.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.bf.frame.base.IBaseView
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.ITixianView

class WithdrawPopupWindow(val activity: Activity, val type: Int, val sunshine: String, val iview: ITixianView) : PopupWindow() {
    private var mMenuView: View? = null

    init {
        initViewSetting(activity)
        this.contentView = mMenuView
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
        this.isFocusable = true
        this.isOutsideTouchable = true
    }

    fun show() {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val h = activity.window.decorView.height
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    private fun initViewSetting(context: Activity) {
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = mLayoutInflater.inflate(R.layout.layout_withdraw, null)
        val etNum = mMenuView?.findViewById<EditText>(R.id.etNum)
        if (etNum != null) {
            // type 1 shows the Alipay-account hint. Any other value, including 0, shows the
            // bank-card hint, and the value itself is sent unchanged in submit.
            if (type == 1) {
                etNum.hint = SpannableStringBuilder("请输入支付宝账号")
            } else {
                etNum.hint = SpannableStringBuilder("请输入银行卡号")
            }
        }
        val etName = mMenuView?.findViewById<EditText>(R.id.etName)
        mMenuView?.findViewById<TextView>(R.id.tvSure)?.setOnClickListener {
            // Only empty text is rejected, so a value made of spaces passes. The account is
            // checked first, so if both fields are empty only the account message shows.
            if (etNum?.text == null || etNum.text.isEmpty()) {
                Toast.makeText(activity, "账号必填", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (etName?.text == null || etName.text.isEmpty()) {
                Toast.makeText(activity, "姓名必填", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The popup is not dismissed here; it stays open while the request runs and after it
            // returns.
            submit(sunshine, type.toString(), etNum?.text.toString(), etName?.text.toString())
        }
        mMenuView?.findViewById<LinearLayout>(R.id.llOut)?.setOnClickListener {
            dismiss()
        }
    }

    private fun submit(sunshine: String, payeeType: String, payeeAccount: String, payeeName: String) {
        // Constants.user may be null, in which case a null user id is passed to withdraw. The
        // observer needs iview as an IBaseView, and the cast throws ClassCastException at submit
        // time if the passed view does not implement it.
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().withdraw(Constants.user?.userId, sunshine,
                payeeType, payeeAccount, payeeName)).subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("addComments", iview as IBaseView) {
            // Every successful response calls submitSuccess with the fixed argument "0"; the
            // response body is not read.
            override fun onSuccess(data: HttpResponse<Any, Any>) {
                iview.submitSuccess("0")
            }

            override fun onError(e: Throwable) {
                // Runs the base observer's error handling before iview.submitError is called.
                super.onError(e)
                iview.submitError()
            }
        })
    }

}
