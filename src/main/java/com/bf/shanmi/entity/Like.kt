package com.bf.shanmi.entity

import java.io.Serializable

/**
 * 点赞信息
 */
data class Like(
        var id: Int?,
        var createTime: String?,
        var userId: String?,
        var videoId: String?,
        var videoLikeCountUserId: String?,
        var nickName: String?,
        var headImg: String?,
        var videoImageUrl: String?
) : Serializable
