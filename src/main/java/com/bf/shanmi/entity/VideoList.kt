/*
 * Wraps two nullable VideoInfo lists, videoList and videoList1, in one payload.
 */
package com.bf.shanmi.entity

data class VideoList(val videoList:List<VideoInfo>?,val videoList1:List<VideoInfo>?)
