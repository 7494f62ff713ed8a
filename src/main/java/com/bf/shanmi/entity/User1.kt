/*
 * Holds one user's account and profile data (identity, contact details, social counters,
 * invitation chain, location and money fields) as a single mutable value object. Every property is
 * a constructor var, so the generated equals, hashCode, copy and toString cover all of them.
 * Serializable lets Java serialization write out an instance.
 */
package com.bf.shanmi.entity

import java.io.Serializable

/**
 * The first fifteen parameters have no default and must always be passed. distinguish and headImg
 * are the only non-null strings. Numeric fields default to 0 and the remaining strings to null.
 */
data class User1(
    var userSunshine : String?,//阳光币
    var userId: Int?,
    var userNum: String?,
    var createTime: String?,
    var realname: String?,
    var nickName: String?,
    var ages: Int?,
    var userSex: Int?,
    var phone: String?,
    var cardId: String?,
    var wxId: String?,
    var token: String?,
    var distinguish: String,
    var headImg: String,
    var invitationCode: String?,
    var sign :String? =null,//签名
    var province :String? =null,
    var city :String? =null,//城市
    var constellation :String? =null,//星座
    var fansCount :Int =0,//被关注数量
    var followCount :Int =0,//关注数量
    var likeCount :Int =0,//获赞数
    var loginTime :String? =null,//最后一次登录时间
    var invitationCodeParent :String? =null,//上级/推荐人邀请码
    var inviteCodeRecord :String? =null,//所有上级/推荐人邀请码
    var videoCount :Int =0,//视频作品数
    var longitude :String? =null,//经度
    var latitude :String? =null,//纬度
    var balance :String? =null,//可提现金额
    var isBig :String? =null,
    var isShare :String? =null,//是否分销
    var videoTime :String? =null,//最后一次发布视频时间
    var isInvited :String? =null,//是否接受过邀请/是否绑定了邀请码
    var commentCount :Int =0,//个人主页评论数量
    var lockNum :Double =0.0,
    var commission :String? =null,//分销收益
    var bail :String? =null,//提现保证金
    var forward :Int =0,//粉丝转发数
    var state :String? =null,

    var reportCount :Int =0,//用户被举报数量
    var collectionCount :Int =0,//用户被收藏视频数量
    var alipayId :String? =null,//支付宝账号

    var userLevel :String? =null,
    var payType :String? =null,
    var userType :String? =null,

    var userCollectionUserState: Int ? = 0//是否被关注

    ):Serializable
