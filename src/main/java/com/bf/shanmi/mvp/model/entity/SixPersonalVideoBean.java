/*
 * Bundles a personal page's data (the attention user, the user profile and a list of BaseVideoBean
 * videos) so it can pass between Android components as one Parcelable. writeToParcel writes the
 * three parts in a fixed order, and the Parcel constructor reads them back in that same order.
 * Each part is handed to its own type's Parcelable code. The two nested classes follow the same
 * pattern with plain strings, and the CREATOR on each type is what Android uses to rebuild an
 * instance. Any field added to a type must be written and read at the same position on both sides.
 */
package com.bf.shanmi.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 个人中心的视频
 */
public class SixPersonalVideoBean implements Parcelable {

    /**
     * May be null. writeParcelable records a null marker for it, and readParcelable turns that
     * back into null.
     */
    private AttentionUserBean attentionUser;
    private UserBean user;
    /**
     * Written with writeTypedList, so BaseVideoBean must be Parcelable and expose a CREATOR. A
     * null list is written as length -1 and comes back as null from createTypedArrayList, while an
     * empty list comes back empty.
     */
    private List<BaseVideoBean> video;

    public AttentionUserBean getAttentionUser() {
        return attentionUser;
    }

    public void setAttentionUser(AttentionUserBean attentionUser) {
        this.attentionUser = attentionUser;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<BaseVideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<BaseVideoBean> video) {
        this.video = video;
    }

    /**
     * Returns 0 because no file descriptors are carried in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (attentionUser, then user, then the video list) must match the Parcel
     * constructor. The flags are passed on to both nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.attentionUser, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.video);
    }

    /**
     * Leaves all three parts null; the Parcel constructor is the only other way to build an
     * instance.
     */
    public SixPersonalVideoBean() {
    }

    /**
     * Reads in write order. Each nested type is loaded with its own class loader so readParcelable
     * can find that type's CREATOR.
     */
    protected SixPersonalVideoBean(Parcel in) {
        this.attentionUser = in.readParcelable(AttentionUserBean.class.getClassLoader());
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        // Uses BaseVideoBean.CREATOR directly, so every list element is rebuilt as exactly a
        // BaseVideoBean.
        this.video = in.createTypedArrayList(BaseVideoBean.CREATOR);
    }

    /**
     * Android finds this field by name through reflection when unparcelling, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<SixPersonalVideoBean> CREATOR = new Parcelable.Creator<SixPersonalVideoBean>() {
        @Override
        public SixPersonalVideoBean createFromParcel(Parcel source) {
            return new SixPersonalVideoBean(source);
        }

        @Override
        public SixPersonalVideoBean[] newArray(int size) {
            // Only allocates an array of nulls of the requested size for the framework to fill.
            return new SixPersonalVideoBean[size];
        }
    };

    /**
     * Nickname and avatar pair, parcelled as two strings in declaration order.
     */
    public static class AttentionUserBean implements Parcelable {

        private String nickName;
        private String avatar;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString accepts null and readString returns it, so either field may be unset after a
         * round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickName);
            dest.writeString(this.avatar);
        }

        public AttentionUserBean() {
        }

        /**
         * Must read nickName before avatar, mirroring writeToParcel. Swapping the two reads would
         * put each value in the other field.
         */
        protected AttentionUserBean(Parcel in) {
            this.nickName = in.readString();
            this.avatar = in.readString();
        }

        public static final Parcelable.Creator<AttentionUserBean> CREATOR = new Parcelable.Creator<AttentionUserBean>() {
            @Override
            public AttentionUserBean createFromParcel(Parcel source) {
                return new AttentionUserBean(source);
            }

            @Override
            public AttentionUserBean[] newArray(int size) {
                return new AttentionUserBean[size];
            }
        };
    }

    /**
     * Profile of the user whose page is shown: seventeen string fields parcelled one after
     * another.
     */
    public static class UserBean implements Parcelable {

        /**
         * Counts such as fansNum, smNum, attNum and authNum are strings. They can be null and need
         * parsing before arithmetic.
         */
        private String fansNum;
        private String constellation;
        private String city;
        /**
         * Starts as an empty string rather than null. setLevel(null), or a parcel that carried
         * null, can still leave it null, while every other field starts as null.
         */
        private String level = "";
        private String nickName;
        private String authNum;
        private String avatar;
        private String authTagName;
        private String userId;
        private String sex;
        private String attentionStatus;
        private String smNum;
        private String attNum;
        private String onlineStatus;
        private String userOccupation;
        private String attribute;
        private String isNiceNum;

        public String getIsNiceNum() {
            return isNiceNum;
        }

        public void setIsNiceNum(String isNiceNum) {
            this.isNiceNum = isNiceNum;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(String attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public String getSmNum() {
            return smNum;
        }

        public void setSmNum(String smNum) {
            this.smNum = smNum;
        }

        public String getAttNum() {
            return attNum;
        }

        public void setAttNum(String attNum) {
            this.attNum = attNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAuthNum() {
            return authNum;
        }

        public void setAuthNum(String authNum) {
            this.authNum = authNum;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAuthTagName() {
            return authTagName;
        }

        public void setAuthTagName(String authTagName) {
            this.authTagName = authTagName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserOccupation() {
            return userOccupation;
        }

        public void setUserOccupation(String userOccupation) {
            this.userOccupation = userOccupation;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all seventeen fields in declaration order. A new field must be added at the same
         * point here and in the Parcel constructor, or every later value shifts by one. For
         * example, dropping the city write would load level's value into city and userOccupation's
         * value into onlineStatus.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fansNum);
            dest.writeString(this.constellation);
            dest.writeString(this.city);
            dest.writeString(this.level);
            dest.writeString(this.nickName);
            dest.writeString(this.authNum);
            dest.writeString(this.avatar);
            dest.writeString(this.authTagName);
            dest.writeString(this.userId);
            dest.writeString(this.sex);
            dest.writeString(this.attentionStatus);
            dest.writeString(this.smNum);
            dest.writeString(this.attNum);
            dest.writeString(this.onlineStatus);
            dest.writeString(this.userOccupation);
            dest.writeString(this.attribute);
            dest.writeString(this.isNiceNum);
        }

        public UserBean() {
        }

        /**
         * Reads the seventeen strings in writeToParcel's order. The value read here replaces the
         * empty-string default on level.
         */
        protected UserBean(Parcel in) {
            this.fansNum = in.readString();
            this.constellation = in.readString();
            this.city = in.readString();
            this.level = in.readString();
            this.nickName = in.readString();
            this.authNum = in.readString();
            this.avatar = in.readString();
            this.authTagName = in.readString();
            this.userId = in.readString();
            this.sex = in.readString();
            this.attentionStatus = in.readString();
            this.smNum = in.readString();
            this.attNum = in.readString();
            this.onlineStatus = in.readString();
            this.userOccupation = in.readString();
            this.attribute = in.readString();
            this.isNiceNum = in.readString();
        }

        /**
         * Lets readParcelable in the outer class rebuild a UserBean using the class loader passed
         * there.
         */
        public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel source) {
                return new UserBean(source);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }
}
