/*
 * Sends an order string to the Alipay SDK's PayTask on an IO thread, then reads the result status
 * on the main thread, notifies an optional listener and shows a toast. Call setListener before pay
 * to get callbacks; without one, only the toast appears.
 */
package com.bf.frame.tools.pay.ali

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AliPayTool {
    private var listener: PayListener? = null

    @SuppressLint("CheckResult")
    fun pay(orderInfo: String, context: Activity) {
        Flowable.just(orderInfo).observeOn(Schedulers.io())
                .map {
                    // PayTask is built and payV2 is called inside map, so both run on the IO
                    // scheduler rather than on the caller's thread.
                    val aliPay = PayTask(context)
                    aliPay.payV2(orderInfo, true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val payResult = PayResult(it)
                    payResult.getResult()// 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        listener?.paySuccess()
                        Toast.makeText(context,"支付成功",Toast.LENGTH_SHORT).show()
                    } else {
                        listener?.payFail()
                        Toast.makeText(context,"支付失败",Toast.LENGTH_SHORT).show()
                    }
                }
    }

    fun setListener(listener: PayListener) {
        this.listener = listener
    }

    /**
     * paySuccess must be implemented, while payFail has an empty default body, so an implementer
     * can leave failures unhandled.
     */
    interface PayListener {
        abstract fun paySuccess()
        fun payFail() {}
    }
}
