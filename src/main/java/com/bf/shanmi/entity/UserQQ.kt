/*
 * Holds one user's profile record (identity, contact, social counters, location and account
 * fields) as a mutable data class that Java serialization can write and read.
 */
package com.bf.shanmi.entity

import java.io.Serializable

/**
 * Every parameter before sign, and the non-null strings from objectid to qqOpenId, has no default,
 * so each call must pass them; counters default to 0. Every property is a var used by the
 * generated equals and hashCode, so mutating an instance held in a hash-based set or map breaks
 * lookups.
 */
data class UserQQ(
        var userSunshine: String?, var userId: Int?, var userNum: String?, var createTime: String?, var realname: String?, var nickName: String?,
        var ages: Int?, var userSex: Int?, var phone: String?, var cardId: String?, var wxId: String?, var token: String?, var distinguish: String,
        var headImg: String, var invitationCode: String?, var sign: String? = null, var province: String? = null, var city: String? = null,
        var constellation: String? = null, var fansCount: Int = 0, var followCount: Int = 0, var likeCount: Int = 0, var loginTime: String? = null,
        var invitationCodeParent: String? = null, var inviteCodeRecord: String? = null, var videoCount: Int = 0, var longitude: String? = null, var latitude: String? = null,
        var balance: String? = null, var isBig: String? = null, var isShare: String? = null, var videoTime: String? = null, var isInvited: String? = null,
        var commentCount: Int = 0, var lockNum: Double = 0.0, var commission: String? = null, var bail: String? = null, var forward: Int = 0,
        var state: String? = null, var reportCount: Int = 0, var collectionCount: Int = 0, var alipayId: String? = null, var userLevel: String? = null,
        var payType: String? = null, var userType: String? = null, var objectid: String, var oldUserNum: String, var userNumState: String,
        var income: String, var broker: String, var contract: String, var giftTradeType: String, var shareCount: String,
        var rongToken: String, var qqOpenId: String, var userCollectionUserState: Int? = 0
) : Serializable
