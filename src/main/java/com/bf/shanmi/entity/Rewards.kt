/*
 * Mutable holder of seven nullable strings, with the sunshine count kept as text.
 */
package com.bf.shanmi.entity

data class Rewards(
        var code: String?,
        var message: String?,
        var userId: String?,
        var nickName: String?,
        var headImg: String?,
        var phone: String?,
        var rewardsSunshineCount: String?
)
