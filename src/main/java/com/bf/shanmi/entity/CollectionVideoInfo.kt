/*
 * Serializable record pairing a VideoInfo with a collection id and creation time.
 */
package com.bf.shanmi.entity

import java.io.Serializable

data class CollectionVideoInfo(
   var video: VideoInfo?,
   var collectionVideoId: Int?,
   var createTime: String?
) : Serializable
