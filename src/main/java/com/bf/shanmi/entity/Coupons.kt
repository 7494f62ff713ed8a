/*
 * Holds three nullable integer coupon counts as an immutable data class, compared by value.
 */
package com.bf.shanmi.entity

data class Coupons(val unlockCoupons: Int?, val giftTalkCoupons: Int?, val videoCommentCoupons: Int?)
