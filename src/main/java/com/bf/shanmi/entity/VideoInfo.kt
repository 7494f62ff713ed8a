/*
 * Describes one video record read from JSON through Gson: the uploader, the title and text fields,
 * a set of counters, and the current user's like and collection states. It is Serializable, so
 * Java serialization can carry the whole object.
 */
package com.bf.shanmi.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The SerializedName keys do not match the property names: JSON videoId fills id, videoUrl fills
 * videoId, and videoImageUrl fills img.
 */
data class VideoInfo(
    @SerializedName(value = "user")
    var user: User,

    @SerializedName(value = "videoId")
    var id: Int?,
    @SerializedName(value = "videoImageUrl")
    var img: Any?,
    @SerializedName(value = "videoUrl")
    var videoId: String?,
    var videoTitle: String?,
    var introduction: String?,
    var city: String?,
    var keyWord: String?,
    var videoType: Int?,
    var videoType1: Int?,
    var canSee: String?,
    var videoState: Int?,
    var videoClassIfication: Int,
    var createTime: String?,
    var reportCount: Int?,
    var collectionCount: Int?,
    var commentCount: Int?,
    var likeCount: Int?,
    var followCount: Int?,
    var playCount: Int?,

    var fansCount: Int?,
    //分享数
    var shareCount: Int?,
    var orderNum: Int?,
    var videoFreezing: Int?,
    var userLikeVideoState: Int?,
    var userCollectionVideoState: Int?
) : Serializable
