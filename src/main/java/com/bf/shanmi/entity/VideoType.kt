/*
 * A video category with a nullable numeric id, a name and a creation-time string.
 */
package com.bf.shanmi.entity

data class VideoType(var videoTypeId: Int?, var typeName: String?, var createTime: String?)
