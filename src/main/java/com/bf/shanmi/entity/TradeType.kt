package com.bf.shanmi.entity

/**
 * Gift trade type of the user; null when the server leaves it out.
 */
data class TradeType(
        var giftTradeType: String?
)
