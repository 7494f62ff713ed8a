/*
 * Serializable record linking a User1 to a collection id and creation time.
 */
package com.bf.shanmi.entity

import java.io.Serializable

data class CollectionUser(
   var user1: User1?,
   var collectionVideoId: Int?,
   var createTime: String?
) : Serializable
