/*
 * One liker's user details, with code, message and like count, all nullable strings.
 */
package com.bf.shanmi.entity

data class VideoLike(var code: String?,

                var message: String?,

                var userId: String?,

                var nickName: String?,

                var headImg: String?,

                var phone: String?,

                var likeCount: String?)
