/*
 * Value holder whose four nullable strings default to empty when omitted.
 */
package com.bf.shanmi.entity

data class Referee(
        val head: String? = "",
        val nickName: String? = "",
        val id: String? = "",
        val phone: String? = ""
)
