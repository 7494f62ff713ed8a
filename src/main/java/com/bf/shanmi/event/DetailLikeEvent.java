/*
 * Read-only carrier of a video id, a like count and a like status; with no constructor or setters
 * here, the fields start as null and 0.
 */
package com.bf.shanmi.event;

/**
 * 详情页点赞后同步列表中的点赞数和状态
 */
public class DetailLikeEvent {
    private String videoId;
    private int likeCount;//点赞数
    private int likeStatus;//点赞状态

    public String getVideoId() {
        return videoId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }
}
