package com.bf.shanmi.entity

import java.io.Serializable

/**
 * Holds every field in the constructor, so data-class equality compares all of them, token
 * included. Serializable with no serialVersionUID, so adding, removing or retyping a field changes
 * the computed ID, and instances serialized before then fail to deserialize. Every new field type
 * must also be Serializable.
 */
data class User(
    var userSunshine: String?,//阳光
    var userId: Int?,//用户id
    var userNum: String?,
    var createTime: String?,//时间戳
    var realname: String?,//真实姓名
    var nickName: String?,//昵称
    var ages: Int?,//年龄
    var userSex: Int?,//1女2男
    var phone: String?,//手机号
    var cardId: String?,//身份证
    var wxId: String?,//vx
    var token: String?,
    var distinguish: String,//客服电话
    var headImg: String,  //头像
    var invitationCode: String?,   //个人邀请码
    var sign: String? = null,  //签名
    var province: String? = null,  //省
    var city: String? = null,   //城市
    var constellation: String? = null,   //星座
    var fansCount: Int = 0,  //粉丝数
    var followCount: Int = 0,    //关注数
    var likeCount: Int = 0,  //被赞数
    var loginTime: String? = null,  //登陆时间
    var invitationCodeParent: String? = null,   //父级邀请
    var inviteCodeRecord: String? = null,
    var videoCount: Int = 0,  //作品数
    var longitude: String? = null,   //经度
    var latitude: String? = null,    //纬度
    var balance: String? = null, //余额
    var isBig: String? = null,   //是否是大咖
    var isShare: String? = null, //是否分享
    var videoTime: String? = null, //视频时常
    var isInvited: String? = null,     //是否被认证加 是否已申请金牌
    var commentCount: Int = 0,  //评论
    var lockNum: Double = 0.0,  //人气值
    var commission: String? = null,
    var bail: String? = null,
    var forward: Int = 0,  //被转发数
    var state: String? = null,
    var reportCount: Int = 0,//活跃度
    var collectionCount: Int = 0,//累计收到被赞数
    var alipayId: String? = null,   //支付宝号
    var userLevel: String? = null,   //用户等级  1普通，2加心，3 vip, 4大咖
    var payType: String? = null,   //1 余额支付  2支付宝剩余时间没有用了
    var userType: String? = null,
    var userCollectionUserState: Int? = 0
) : Serializable
