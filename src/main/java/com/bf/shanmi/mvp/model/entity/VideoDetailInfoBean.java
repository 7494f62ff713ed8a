/*
 * A Parcelable pair of Strings, sixIndexType and userId, that can be passed between Android
 * components. writeToParcel and the Parcel constructor use the same order, sixIndexType then
 * userId. CREATOR rebuilds instances through that constructor.
 */
package com.bf.shanmi.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetailInfoBean implements Parcelable {
    private String sixIndexType;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSixIndexType() {
        return sixIndexType;
    }

    public void setSixIndexType(String sixIndexType) {
        this.sixIndexType = sixIndexType;
    }

    public VideoDetailInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. Both values are Strings, so swapping these
        // two writes would not fail; it would silently swap the values on read.
        dest.writeString(this.sixIndexType);
        dest.writeString(this.userId);
    }

    protected VideoDetailInfoBean(Parcel in) {
        this.sixIndexType = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<VideoDetailInfoBean> CREATOR = new Creator<VideoDetailInfoBean>() {
        @Override
        public VideoDetailInfoBean createFromParcel(Parcel source) {
            return new VideoDetailInfoBean(source);
        }

        @Override
        public VideoDetailInfoBean[] newArray(int size) {
            return new VideoDetailInfoBean[size];
        }
    };
}
