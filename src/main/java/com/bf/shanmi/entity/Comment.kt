/*
 * Comment tree node: commentChildList holds nested Comments, and commentId defaults to 0.
 */
package com.bf.shanmi.entity

data class Comment(
   val commentId: Int? = 0,
   val videoComment: String?,
   val videoUrl: String?,
   val videoImageUrl: String?,
   val createTime: String?,
   val commentChildList: List<Comment>?,
   val user: User?
)
