/*
 * Holds an immutable deal record in which every field is nullable except dealMoney, which is a
 * String.
 */
package com.bf.shanmi.entity

data class Deals(val dealId: Int?, val userSunshine: String?, val dealMoney: String, val dealType: String?, val userOfferId: String?, val createTime: String?, val city: String?, val bankName: String?, val bankNum: String?)
