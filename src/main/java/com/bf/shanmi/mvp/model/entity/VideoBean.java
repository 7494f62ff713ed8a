/*
 * Carries one video entry: media URLs, author data, location, counters, pricing ints and several
 * flag ints, plus a list of nested comment entries. Parcelable lets the whole object be passed
 * between Android components. writeToParcel and the Parcel constructor are a matched pair: they
 * write and read the same fields with the same types in one fixed order, starting with top and
 * ending with the comment list. CREATOR rebuilds instances through that constructor. The nested
 * VideoComentListBean follows the same pattern for its five fields and is parcelled entry by entry
 * inside the outer list. Most fields are plain getter/setter pairs, but width, height and
 * videoDuration are public fields without accessors.
 */
package com.bf.shanmi.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频信息实体表
 */
public class VideoBean implements Parcelable {
    private String addressBookFriends;
    private String approve;
    private int attention;
    private int audit;
    private String avatar;
    private int award;
    private String bgmId;
    private String city;
    private int collect;
    /**
     * commentNum, likeCount, shareCount, watchCount, unlockCount and misCount are Strings, not
     * numbers. They are parcelled with writeString, so any change to a numeric type must be made
     * in both parcel methods at once.
     */
    private String commentNum;
    private String cover;
    private String distance;
    private String dlUrl;
    /**
     * This field is separate from the public videoDuration field further down. Both are parcelled
     * independently, so setting one never updates the other.
     */
    private int duration;
    private String fileId;
    private int forbidComment;
    private String imId;
    /**
     * lat and lgt are doubles and travel with writeDouble/readDouble. Changing either one's type
     * means changing the matching write and read together.
     */
    private double lat;
    private double lgt;
    private String likeCount;
    private int locked;

    private String miAwardId;
    private String misCount;
    private String misEndTime;
    private int perm;
    private String playUrl;
    private int praise;
    private String province;
    private String publishTime;
    private int recommend;
    private String shareCount;
    private int star;
    private String tagId;
    private String tags;
    private String uid;
    private int unlock;
    private String unlockCount;
    /**
     * userMoney, videoCommentMoney and videoUnlockMoney are ints, so they cannot hold fractional
     * amounts.
     */
    private int userMoney;
    private String userName;
    private int videoCommentMoney;
    private String videoId;
    private String videoName;
    private int videoUnlockMoney;
    private String watchCount;
    /**
     * This list may be null while unset. After a parcel round trip it is always a non-null
     * ArrayList, because the Parcel constructor creates one before filling it.
     */
    private List<VideoComentListBean> videoComentList;
    private String smNum;
    private String onLine;//是否显示在线状态
    private int authType;//0 普通用户 1女神

    private int top;//是否置顶此标签，1是，0否

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getOnLine() {
        return onLine;
    }

    public void setOnLine(String onLine) {
        this.onLine = onLine;
    }

    public String getSmNum() {
        return smNum;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }


    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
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

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getBgmId() {
        return bgmId;
    }

    public void setBgmId(String bgmId) {
        this.bgmId = bgmId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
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

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getForbidComment() {
        return forbidComment;
    }

    public void setForbidComment(int forbidComment) {
        this.forbidComment = forbidComment;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLgt() {
        return lgt;
    }

    public void setLgt(double lgt) {
        this.lgt = lgt;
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

    public String getMiAwardId() {
        return miAwardId;
    }

    public void setMiAwardId(String miAwardId) {
        this.miAwardId = miAwardId;
    }

    public String getMisCount() {
        return misCount;
    }

    public void setMisCount(String misCount) {
        this.misCount = misCount;
    }

    public String getMisEndTime() {
        return misEndTime;
    }

    public void setMisEndTime(String misEndTime) {
        this.misEndTime = misEndTime;
    }

    public int getPerm() {
        return perm;
    }

    public void setPerm(int perm) {
        this.perm = perm;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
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

    public String getUnlockCount() {
        return unlockCount;
    }

    public void setUnlockCount(String unlockCount) {
        this.unlockCount = unlockCount;
    }


    public int getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVideoCommentMoney() {
        return videoCommentMoney;
    }

    public void setVideoCommentMoney(int videoCommentMoney) {
        this.videoCommentMoney = videoCommentMoney;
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

    public int getVideoUnlockMoney() {
        return videoUnlockMoney;
    }

    public void setVideoUnlockMoney(int videoUnlockMoney) {
        this.videoUnlockMoney = videoUnlockMoney;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public List<VideoComentListBean> getVideoComentList() {
        return videoComentList;
    }

    public void setVideoComentList(List<VideoComentListBean> videoComentList) {
        this.videoComentList = videoComentList;
    }

    public static class VideoComentListBean implements Parcelable {

        /**
         * Gson maps this field to the JSON key "cover" instead of the field name coverX.
         */
        @SerializedName("cover")
        private String coverX;
        private String createTime;
        /**
         * Gson maps this field to the JSON key "attention" instead of attentionX.
         */
        @SerializedName("attention")
        private int attentionX;
        private String userId;
        private String content;

        public String getCoverX() {
            return coverX;
        }

        public void setCoverX(String coverX) {
            this.coverX = coverX;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getAttentionX() {
            return attentionX;
        }

        public void setAttentionX(int attentionX) {
            this.attentionX = attentionX;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coverX);
            dest.writeString(this.createTime);
            dest.writeInt(this.attentionX);
            dest.writeString(this.userId);
            dest.writeString(this.content);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor. This
         * explicit one keeps plain construction with setters possible.
         */
        public VideoComentListBean() {
        }

        /**
         * Reads exactly what writeToParcel wrote, in the same order and with the same types.
         */
        protected VideoComentListBean(Parcel in) {
            this.coverX = in.readString();
            this.createTime = in.readString();
            this.attentionX = in.readInt();
            this.userId = in.readString();
            this.content = in.readString();
        }

        /**
         * Parcel looks up this static CREATOR to rebuild entries. The outer readList depends on it
         * to recreate each comment in videoComentList.
         */
        public static final Parcelable.Creator<VideoComentListBean> CREATOR = new Parcelable.Creator<VideoComentListBean>() {
            @Override
            public VideoComentListBean createFromParcel(Parcel source) {
                return new VideoComentListBean(source);
            }

            @Override
            public VideoComentListBean[] newArray(int size) {
                return new VideoComentListBean[size];
            }
        };
    }

    /**
     * On an instance built with the no-arg constructor, width and height start at -1 rather than
     * 0. The Parcel constructor overwrites them with whatever was written, so -1 survives a round
     * trip only if it was still -1 when written.
     */
    public int width = -1;
    public int height = -1;
    /**
     * This field starts at 0. It is parcelled right after height and before the comment list.
     */
    public int videoDuration = 0;//单位ms

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.top);
        dest.writeString(this.addressBookFriends);
        dest.writeString(this.approve);
        dest.writeInt(this.attention);
        dest.writeInt(this.audit);
        dest.writeString(this.avatar);
        dest.writeInt(this.award);
        dest.writeString(this.bgmId);
        dest.writeString(this.city);
        dest.writeInt(this.collect);
        dest.writeString(this.commentNum);
        dest.writeString(this.cover);
        dest.writeString(this.distance);
        dest.writeString(this.dlUrl);
        dest.writeInt(this.duration);
        dest.writeString(this.fileId);
        dest.writeInt(this.forbidComment);
        dest.writeString(this.imId);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lgt);
        dest.writeString(this.likeCount);
        dest.writeInt(this.locked);
        dest.writeString(this.miAwardId);
        dest.writeString(this.misCount);
        dest.writeString(this.misEndTime);
        dest.writeInt(this.perm);
        dest.writeString(this.playUrl);
        dest.writeInt(this.praise);
        dest.writeString(this.province);
        dest.writeString(this.publishTime);
        dest.writeInt(this.recommend);
        dest.writeString(this.shareCount);
        dest.writeInt(this.star);
        dest.writeString(this.tagId);
        dest.writeString(this.tags);
        dest.writeString(this.uid);
        dest.writeInt(this.unlock);
        dest.writeString(this.unlockCount);
        dest.writeInt(this.userMoney);
        dest.writeString(this.userName);
        dest.writeInt(this.videoCommentMoney);
        dest.writeString(this.videoId);
        dest.writeString(this.videoName);
        dest.writeInt(this.videoUnlockMoney);
        dest.writeString(this.watchCount);
        dest.writeString(this.smNum);
        dest.writeString(this.onLine);
        dest.writeInt(this.authType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.videoDuration);
        // writeList writes the size and then each entry with its class name, so each comment goes
        // through its own writeToParcel. A null list is written with size -1.
        dest.writeList(this.videoComentList);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-arg constructor. This explicit one
     * keeps `new VideoBean()` available to code that fills the object through setters.
     */
    public VideoBean() {
    }

    /**
     * Reads the fields in exactly the order and with the types writeToParcel used. Any field added
     * to or removed from one method must be mirrored here at the same position.
     */
    protected VideoBean(Parcel in) {
        this.top = in.readInt();
        this.addressBookFriends = in.readString();
        this.approve = in.readString();
        this.attention = in.readInt();
        this.audit = in.readInt();
        this.avatar = in.readString();
        this.award = in.readInt();
        this.bgmId = in.readString();
        this.city = in.readString();
        this.collect = in.readInt();
        this.commentNum = in.readString();
        this.cover = in.readString();
        this.distance = in.readString();
        this.dlUrl = in.readString();
        this.duration = in.readInt();
        this.fileId = in.readString();
        this.forbidComment = in.readInt();
        this.imId = in.readString();
        this.lat = in.readDouble();
        this.lgt = in.readDouble();
        this.likeCount = in.readString();
        this.locked = in.readInt();
        this.miAwardId = in.readString();
        this.misCount = in.readString();
        this.misEndTime = in.readString();
        this.perm = in.readInt();
        this.playUrl = in.readString();
        this.praise = in.readInt();
        this.province = in.readString();
        this.publishTime = in.readString();
        this.recommend = in.readInt();
        this.shareCount = in.readString();
        this.star = in.readInt();
        this.tagId = in.readString();
        this.tags = in.readString();
        this.uid = in.readString();
        this.unlock = in.readInt();
        this.unlockCount = in.readString();
        this.userMoney = in.readInt();
        this.userName = in.readString();
        this.videoCommentMoney = in.readInt();
        this.videoId = in.readString();
        this.videoName = in.readString();
        this.videoUnlockMoney = in.readInt();
        this.watchCount = in.readString();
        this.smNum = in.readString();
        this.onLine = in.readString();
        this.authType = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.videoDuration = in.readInt();
        // readList adds into an existing list rather than returning a new one, so the list must
        // exist first. As a result, a list written as null, with size -1, comes back here as an
        // empty list, not null.
        this.videoComentList = new ArrayList<VideoComentListBean>();
        // This class loader is passed so each stored class name can be resolved to
        // VideoComentListBean and its CREATOR. If the loader cannot see that class, unparcelling
        // fails.
        in.readList(this.videoComentList, VideoComentListBean.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild a VideoBean from a parcel, for example when it is read
     * from an Intent extra.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
