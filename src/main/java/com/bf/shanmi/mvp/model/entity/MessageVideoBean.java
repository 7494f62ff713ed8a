/*
 * Describes one video together with its uploader's profile fields: counts, links, tags, approval
 * and online status. Almost every field is a String, including the numeric counts, so sorting or
 * adding them needs parsing first; only locked, unlock and authType are ints. toString lists every
 * field for logging, and the rest of the class is bare getters and setters with no checks.
 */
package com.bf.shanmi.mvp.model.entity;

public class MessageVideoBean {
    private String addressBookFriends; //通讯录好友权限：0没有权限 1有权限
    private String approve; //认证状态：0待审核 1已通过 2未通过 3未认证
    private String avatar; //头像
    private String commentNum; //评论数量
    private String cover; //封面
    /**
     * Distance is stored as given, with no unit or number format enforced here.
     */
    private String distance; //距离
    private String imId; //im的id
    private String likeCount; //点赞数量
    /**
     * An int defaults to 0, so an instance whose locked value was never set reads as not locked
     * under the meaning given beside it.
     */
    private int locked; //版权：1上锁 0不上锁
    private String playUrl; //视频播放链接
    private String shareCount; // 分享数量
    /**
     * Tags are held as a single String rather than a list, so this class does no splitting.
     */
    private String tags; // 标签列表
    private String uid; // 用户id
    /**
     * Likewise, an unset unlock reads 0, the not-yet-unlocked value; it is independent of locked,
     * so both must be read to know the video's state.
     */
    private int unlock; // 已解锁：1已解锁 0还未解锁
    private String userName; //用户昵称
    private String videoId; //视频id
    private String videoName; //视频名称
    private String watchCount; //查看数量
    /**
     * This value is compared as text, so Y and N are case-sensitive strings, and null means the
     * state was never set.
     */
    private String onLine; //在线状态  在线：Y 离线：N
    /**
     * No value mapping is given for authType, and it reads 0 until set.
     */
    private int authType;
    /**
     * Builds a one-line dump in declaration order. String fields are wrapped in single quotes and
     * ints are not, so with avatar unset and locked set to 1 the text contains avatar='null' and
     * locked=1. A null field and the literal text null print identically.
     */
    @Override
    public String toString() {
        return "MessageVideoBean{" +
                "addressBookFriends='" + addressBookFriends + '\'' +
                ", approve='" + approve + '\'' +
                ", avatar='" + avatar + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", cover='" + cover + '\'' +
                ", distance='" + distance + '\'' +
                ", imId='" + imId + '\'' +
                ", likeCount='" + likeCount + '\'' +
                ", locked=" + locked +
                ", playUrl='" + playUrl + '\'' +
                ", shareCount='" + shareCount + '\'' +
                ", tags='" + tags + '\'' +
                ", uid='" + uid + '\'' +
                ", unlock=" + unlock +
                ", userName='" + userName + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", watchCount='" + watchCount + '\'' +
                ", onLine='" + onLine + '\'' +
                ", authType=" + authType +
                '}';
    }

    public String getAddressBookFriends() {
        return addressBookFriends;
    }

    public void setAddressBookFriends(String addressBookFriends) {
        this.addressBookFriends = addressBookFriends;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getOnLine() {
        return onLine;
    }

    public void setOnLine(String onLine) {
        this.onLine = onLine;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
