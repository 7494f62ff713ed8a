/*
 * Holds four integer values for a video entry: a position, a review value, a count and a receive
 * count. Each is filled one at a time through its setter.
 */
package com.bf.shanmi.event;

public class TopicDetailEvents {
    /**
     * The class declares no constructor, so only the implicit no-argument one exists and every
     * field reads as 0 until its setter is called.
     */
    private int videoPosition;
    private int videoReview;
    private int num;
    private int people_receive_count;

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public int getVideoReview() {
        return videoReview;
    }

    public void setVideoReview(int videoReview) {
        this.videoReview = videoReview;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPeople_receive_count() {
        return people_receive_count;
    }

    public void setPeople_receive_count(int people_receive_count) {
        this.people_receive_count = people_receive_count;
    }
}
