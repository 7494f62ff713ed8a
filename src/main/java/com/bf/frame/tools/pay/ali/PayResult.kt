/*
 * Reads resultStatus and result from the raw result map. A null map or a missing key leaves the
 * matching getter returning null.
 */
package com.bf.frame.tools.pay.ali

/**
 * 支付宝PayTask.payV2的同步返回结果
 */
class PayResult(rawResult: Map<String, String>?) {
    private var resultStatus: String? = null
    private var result: String? = null

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
        }
    }

    /**
     * 结果码，9000为支付成功
     */
    fun getResultStatus(): String? = resultStatus

    /**
     * 同步返回需要验证的信息
     */
    fun getResult(): String? = result
}
