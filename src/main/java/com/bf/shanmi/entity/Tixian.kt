package com.bf.shanmi.entity

/**
 * Withdrawable sunshine of the user; userWithdraw may be null or empty.
 */
data class Tixian(
        var userWithdraw: String?
)
