/*
 * Receives the outcome of a payment; fail may be given a null message.
 */
package com.bf.shanmi.app.utils.pay;

/**
 * 支付结果回调
 */
public interface OnPayResultListener {

    void success();

    void fail(String error);
}
