/*
 * Serializable holder for one talk list entry: author fields, location, media address and ids,
 * status strings and several counts. Nearly every member is a direct getter and setter.
 * getPusherCount is the only one with logic: it turns a null or literal "null"/"NULL" value into
 * "0". Snake_case and camelCase names sit side by side. Two pairs, videoType with video_type and
 * remaining_sun with remainingSun, are separate fields that nothing here keeps in step.
 */
package com.bf.shanmi.mvp.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 聊一聊列表 bean
 */

public class TalkListBean implements Serializable {

    /**
     * pusherCount 推流数量
     * fansCount 粉丝数量
     */

    private String play_url;
    /**
     * A long that reads 0 when never set. This class fixes no unit for it.
     */
    private long create_time;
    private String pass_status;
    private String city;
    private String tag_name;
    private String sex;
    /**
     * sm_num is an int, while the similar remaining_sun and sun values are strings.
     */
    private int sm_num;
    private String avatar;
    private String title;
    private String cover;
    private int commentNum;
    private String province;
    private String province_id;
    private String file_id;
    private String nick_name;
    private String tag_id;
    private String id;
    private String state;
    private String city_id;
    private String status;
    private String user_id;
    private String remaining_sun;
    /**
     * An int that reads 0 when never set.
     */
    private int review;
    /**
     * videoType and video_type are independent. Setting one leaves the other unchanged, so readers
     * must use the same field as writers.
     */
    private String videoType;
    private String video_type;
    /**
     * Unlike fansCount, people_count and people_receive_count, which are ints, pusherCount is a
     * String whose getter replaces missing values.
     */
    private String pusherCount;
    private int fansCount;
    private int people_count;
    private int people_receive_count;

    /**
     * sun, remainingSun and fileType use camelCase. remainingSun is a different field from
     * remaining_sun above.
     */
    private String sun;
    private String remainingSun;
    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getRemainingSun() {
        return remainingSun;
    }

    public void setRemainingSun(String remainingSun) {
        this.remainingSun = remainingSun;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSm_num() {
        return sm_num;
    }

    public void setSm_num(int sm_num) {
        this.sm_num = sm_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRemaining_sun() {
        return remaining_sun;
    }

    public void setRemaining_sun(String remaining_sun) {
        this.remaining_sun = remaining_sun;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }


    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getPusherCount() {
        // TextUtils.equals handles null and compares case-sensitively, so only exactly "null" or
        // "NULL" match. For example, a null field or the text "NULL" both yield "0", while "Null"
        // or "" is returned as it is.
        if (pusherCount == null || TextUtils.equals(pusherCount, "null") || TextUtils.equals(pusherCount, "NULL")) {
            return "0";
        }
        // Any other value, including text that is not a number, is returned untouched, so callers
        // parsing it still need their own guard.
        return pusherCount;
    }

    public void setPusherCount(String pusherCount) {
        // Stores the raw value. The mapping to "0" happens only on read, so the field itself can
        // still hold null or "null".
        this.pusherCount = pusherCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getPeople_count() {
        return people_count;
    }

    public void setPeople_count(int people_count) {
        this.people_count = people_count;
    }

    public int getPeople_receive_count() {
        return people_receive_count;
    }

    public void setPeople_receive_count(int people_receive_count) {
        this.people_receive_count = people_receive_count;
    }
}
