/*
 * Video record that Android can pass between components as a Parcelable. Most of its data is
 * strings, a few flags are booleans or ints, and an embedded ad question travels as a
 * Serializable. writeToParcel and the protected Parcel constructor walk the same 57 values in the
 * same order, and CREATOR calls that constructor to rebuild instances, so the two sequences must
 * be edited together. The four public int dimension fields sit outside that sequence and are not
 * carried across a parcel.
 */
package com.bf.shanmi.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseVideoBean implements Parcelable {
    /**
     * Every private field from here through isReceived is parceled, and the declaration order
     * matches the write order, which makes the two sequences easy to check against each other.
     */
    private String playUrl;
    private String id;
    private String smNum;
    private String checkStatus;
    private String attentionStatus;
    private String nickname;
    private String userId;
    private String avatar;
    private String intro;
    private String isMember;
    private String sex;
    private String userOccupation;
    /**
     * Counts such as commentNum, collectNum, praiseNum and watchCount are Strings, so changing one
     * means parsing the text, adjusting it and writing it back through its setter.
     */
    private String commentNum;
    private String cover;
    private String title;
    private String isCollect;
    private String releaseStatus;
    private String lockStatus;
    private String packageCheckStatus;
    private String totalSun;
    private String receiveNum;
    private String isTop;
    private String remainSun;
    private String collectNum;
    private String tagId;
    private String watchCount;
    private String addressFriendName;
    private String isPraise;
    private String praiseNum;
    private String authIconUrl;
    private String onLineStatus;
    private String tagName;
    private String certificationName;
    private String distance;
    private String videoType;
    private String fileType;
    /**
     * A boolean kept apart from the String isCollect; setting one does not update the other.
     */
    private boolean collectState;
    private String unlockNum;
    /**
     * The String height and width are separate from the public int imageHeight, imageWidth,
     * videoHeight and videoWidth fields below, and nothing here converts between them.
     */
    private String height;
    private String width;
    private String createTime;
    private String city;
    private String isLock;
    private boolean finishedPlayer;
    private String videoDesc;
    private String address;
    private String merchantName;
    private boolean merchantInfoShowState;
    private String lat;
    private String lgt;
    /**
     * Nested ad question, parceled with writeSerializable, so it and every object it references
     * must be Serializable.
     */
    private AdVideoRecommendVOBean adVideoRecommendVO;
    private String isRedPacket;
    private String packageGet;
    /**
     * hasPackage and isReceived are primitive ints written with writeInt, and they default to 0
     * when never assigned.
     */
    private int hasPackage;
    private String isFinished;
    /**
     * Plain boolean flag with a getter and setter, parceled as a single byte.
     */
    private boolean getPlayNumApiState;
    private int isReceived;
    /**
     * Public and not parceled: after a BaseVideoBean is rebuilt through CREATOR, these four read 0
     * whatever they held before.
     */
    public int imageHeight;
    public int imageWidth;
    public int videoHeight;
    public int videoWidth;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getSex() {
        return sex;
    }

    public String getUserOccupation() {
        return userOccupation;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getPackageCheckStatus() {
        return packageCheckStatus;
    }

    public void setPackageCheckStatus(String packageCheckStatus) {
        this.packageCheckStatus = packageCheckStatus;
    }

    public String getTotalSun() {
        return totalSun;
    }

    public void setTotalSun(String totalSun) {
        this.totalSun = totalSun;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getRemainSun() {
        return remainSun;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getTagId() {
        return tagId;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getAddressFriendName() {
        return addressFriendName;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getAuthIconUrl() {
        return authIconUrl;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public String getDistance() {
        return distance;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getFileType() {
        return fileType;
    }

    public boolean isCollectState() {
        return collectState;
    }

    public void setCollectState(boolean collectState) {
        this.collectState = collectState;
    }

    public String getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(String unlockNum) {
        this.unlockNum = unlockNum;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCity() {
        return city;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public boolean isFinishedPlayer() {
        return finishedPlayer;
    }

    public void setFinishedPlayer(boolean finishedPlayer) {
        this.finishedPlayer = finishedPlayer;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getAddress() {
        return address;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public boolean isMerchantInfoShowState() {
        return merchantInfoShowState;
    }

    public void setMerchantInfoShowState(boolean merchantInfoShowState) {
        this.merchantInfoShowState = merchantInfoShowState;
    }

    public String getLat() {
        return lat;
    }

    public String getLgt() {
        return lgt;
    }

    public AdVideoRecommendVOBean getAdVideoRecommendVO() {
        return adVideoRecommendVO;
    }

    public String getIsRedPacket() {
        return isRedPacket;
    }

    public String getPackageGet() {
        return packageGet;
    }

    public void setPackageGet(String packageGet) {
        this.packageGet = packageGet;
    }

    public int getHasPackage() {
        return hasPackage;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isGetPlayNumApiState() {
        return getPlayNumApiState;
    }

    public void setGetPlayNumApiState(boolean getPlayNumApiState) {
        this.getPlayNumApiState = getPlayNumApiState;
    }

    public int getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parceled fields in declaration order and does not consult flags. A Parcel stores
     * values without names, so any change here must be mirrored at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset strings survive the round trip as null.
        dest.writeString(this.playUrl);
        dest.writeString(this.id);
        dest.writeString(this.smNum);
        dest.writeString(this.checkStatus);
        dest.writeString(this.attentionStatus);
        dest.writeString(this.nickname);
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.intro);
        dest.writeString(this.isMember);
        dest.writeString(this.sex);
        dest.writeString(this.userOccupation);
        dest.writeString(this.commentNum);
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeString(this.isCollect);
        dest.writeString(this.releaseStatus);
        dest.writeString(this.lockStatus);
        dest.writeString(this.packageCheckStatus);
        dest.writeString(this.totalSun);
        dest.writeString(this.receiveNum);
        dest.writeString(this.isTop);
        dest.writeString(this.remainSun);
        dest.writeString(this.collectNum);
        dest.writeString(this.tagId);
        dest.writeString(this.watchCount);
        dest.writeString(this.addressFriendName);
        dest.writeString(this.isPraise);
        dest.writeString(this.praiseNum);
        dest.writeString(this.authIconUrl);
        dest.writeString(this.onLineStatus);
        dest.writeString(this.tagName);
        dest.writeString(this.certificationName);
        dest.writeString(this.distance);
        dest.writeString(this.videoType);
        dest.writeString(this.fileType);
        // Each boolean becomes one byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.collectState ? (byte) 1 : (byte) 0);
        dest.writeString(this.unlockNum);
        dest.writeString(this.height);
        dest.writeString(this.width);
        dest.writeString(this.createTime);
        dest.writeString(this.city);
        dest.writeString(this.isLock);
        dest.writeByte(this.finishedPlayer ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoDesc);
        dest.writeString(this.address);
        dest.writeString(this.merchantName);
        dest.writeByte(this.merchantInfoShowState ? (byte) 1 : (byte) 0);
        dest.writeString(this.lat);
        dest.writeString(this.lgt);
        // Uses Java serialization inside the parcel, so the reader gets a newly deserialized
        // object, not the same instance.
        dest.writeSerializable(this.adVideoRecommendVO);
        dest.writeString(this.isRedPacket);
        dest.writeString(this.packageGet);
        dest.writeInt(this.hasPackage);
        dest.writeString(this.isFinished);
        dest.writeByte(this.getPlayNumApiState ? (byte) 1 : (byte) 0);
        // The last value written. A new field can go anywhere as long as the constructor reads it
        // at the same position; appending after isReceived here and there is the simplest way to
        // keep both sequences aligned.
        dest.writeInt(this.isReceived);
    }

    /**
     * The no-argument constructor leaves every field at its Java default: null strings and
     * objects, false booleans and 0 ints.
     */
    public BaseVideoBean() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. For
     * example, if writeToParcel gained a string after playUrl but this constructor did not, id
     * would receive that string, smNum would receive the old id, and every later read would shift,
     * with type mismatches once a byte or int is reached.
     */
    protected BaseVideoBean(Parcel in) {
        this.playUrl = in.readString();
        this.id = in.readString();
        this.smNum = in.readString();
        this.checkStatus = in.readString();
        this.attentionStatus = in.readString();
        this.nickname = in.readString();
        this.userId = in.readString();
        this.avatar = in.readString();
        this.intro = in.readString();
        this.isMember = in.readString();
        this.sex = in.readString();
        this.userOccupation = in.readString();
        this.commentNum = in.readString();
        this.cover = in.readString();
        this.title = in.readString();
        this.isCollect = in.readString();
        this.releaseStatus = in.readString();
        this.lockStatus = in.readString();
        this.packageCheckStatus = in.readString();
        this.totalSun = in.readString();
        this.receiveNum = in.readString();
        this.isTop = in.readString();
        this.remainSun = in.readString();
        this.collectNum = in.readString();
        this.tagId = in.readString();
        this.watchCount = in.readString();
        this.addressFriendName = in.readString();
        this.isPraise = in.readString();
        this.praiseNum = in.readString();
        this.authIconUrl = in.readString();
        this.onLineStatus = in.readString();
        this.tagName = in.readString();
        this.certificationName = in.readString();
        this.distance = in.readString();
        this.videoType = in.readString();
        this.fileType = in.readString();
        // readByte() != 0 turns the stored 1 or 0 back into true or false.
        this.collectState = in.readByte() != 0;
        this.unlockNum = in.readString();
        this.height = in.readString();
        this.width = in.readString();
        this.createTime = in.readString();
        this.city = in.readString();
        this.isLock = in.readString();
        this.finishedPlayer = in.readByte() != 0;
        this.videoDesc = in.readString();
        this.address = in.readString();
        this.merchantName = in.readString();
        this.merchantInfoShowState = in.readByte() != 0;
        this.lat = in.readString();
        this.lgt = in.readString();
        // The cast is needed because readSerializable returns Serializable; a value of any other
        // type at this position would throw ClassCastException here.
        this.adVideoRecommendVO = (AdVideoRecommendVOBean) in.readSerializable();
        this.isRedPacket = in.readString();
        this.packageGet = in.readString();
        this.hasPackage = in.readInt();
        this.isFinished = in.readString();
        this.getPlayNumApiState = in.readByte() != 0;
        this.isReceived = in.readInt();
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field to rebuild
     * BaseVideoBean objects from a Parcel.
     */
    public static final Creator<BaseVideoBean> CREATOR = new Creator<BaseVideoBean>() {
        @Override
        public BaseVideoBean createFromParcel(Parcel source) {
            return new BaseVideoBean(source);
        }

        @Override
        public BaseVideoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects
            // from newArray.
            return new BaseVideoBean[size];
        }
    };

    /**
     * Ad question attached to a video, holding a link, a subject, answer options, a chosen-answer
     * string and a Double value. It is Serializable rather than Parcelable, which is why the outer
     * writeToParcel uses writeSerializable for it.
     */
    public static class AdVideoRecommendVOBean implements Serializable {
        private String adsLink;
        private String subject;
        /**
         * Holds AdVideoAnswerEntity items, which are Serializable; the list object itself must
         * also be Serializable for the outer writeSerializable call to succeed.
         */
        private List<AdVideoAnswerEntity> answerVOList;
        /**
         * Settable, and nothing here checks that it matches any entry in answerVOList.
         */
        private String mychoose;
        /**
         * A boxed Double, so it can be null; the class gives it a setter but no getter.
         */
        private Double meanSun;

        public String getAdsLink() {
            return adsLink;
        }

        public String getSubject() {
            return subject;
        }

        public List<AdVideoAnswerEntity> getAnswerVOList() {
            return answerVOList;
        }

        public String getMychoose() {
            return mychoose;
        }

        public void setMychoose(String mychoose) {
            this.mychoose = mychoose;
        }

        public void setMeanSun(Double meanSun) {
            this.meanSun = meanSun;
        }
    }
}
