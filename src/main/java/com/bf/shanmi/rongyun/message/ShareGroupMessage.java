/*
 * Message content for sharing a circle: its id, name, cover, description and tag, plus the
 * sender's user info. Between clients it travels as UTF-8 JSON, written by encode and read back by
 * the byte[] constructor, so both must use the same key names. Inside the process it moves as a
 * Parcel, where writeToParcel and the Parcel constructor must keep the same field order. The
 * MessageTag registers it under the type name SM:ShareGroupMsg and marks it as counted toward
 * unread.
 */
package com.bf.shanmi.rongyun.message;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 分享圈子的消息：圈子id、名称、封面、简介、标签
 */
@MessageTag(value = "SM:ShareGroupMsg", flag = MessageTag.ISCOUNTED)
public class ShareGroupMessage extends MessageContent {
    private static final String TAG = "ShareGroupMessage";

    private String groupId;//圈子id
    private String groupName;//圈子名称
    private String cover;//封面
    private String descr;//简介
    private String tag;//标签

    /**
     * Used to build an outgoing message through the setters before encode runs.
     */
    public ShareGroupMessage() {
    }


    /**
     * Decodes the bytes received from the SDK. If decoding fails or the text is empty, the object
     * is still created with every field null, so readers must handle null fields.
     */
    public ShareGroupMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read only when present, so a missing key leaves the field null instead
            // of the empty string optString would give.
            if (jsonObj.has("groupId")) {
                groupId = jsonObj.optString("groupId");
            }
            if (jsonObj.has("groupName")) {
                groupName = jsonObj.optString("groupName");
            }
            if (jsonObj.has("cover")) {
                cover = jsonObj.optString("cover");
            }
            if (jsonObj.has("descr")) {
                descr = jsonObj.optString("descr");
            }
            if (jsonObj.has("tag")) {
                tag = jsonObj.optString("tag");
            }
            // The sender's user info is parsed by the MessageContent helper and set on this
            // message.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // A malformed value stops parsing at that point; fields read before it keep their
            // values.
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Null or empty fields are left out of the JSON, so on the receiving side they decode as
        // null, not as empty strings.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(groupId)) {
                jsonObj.put("groupId", groupId);
            }
            if (!TextUtils.isEmpty(groupName)) {
                jsonObj.put("groupName", groupName);
            }
            if (!TextUtils.isEmpty(cover)) {
                jsonObj.put("cover", cover);
            }
            if (!TextUtils.isEmpty(descr)) {
                jsonObj.put("descr", descr);
            }
            if (!TextUtils.isEmpty(tag)) {
                jsonObj.put("tag", tag);
            }
            // User info is written only when the base class holds one.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // Keys added before the error are still encoded below.
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding throws; the SDK then gets null instead of bytes.
        return null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every value.
     */
    protected ShareGroupMessage(Parcel in) {
        groupId = ParcelUtils.readFromParcel(in);
        groupName = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
        descr = ParcelUtils.readFromParcel(in);
        tag = ParcelUtils.readFromParcel(in);
        // User info is read last, matching the last write.
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Required by the Parcelable contract to rebuild the message from a Parcel.
     */
    public static final Creator<ShareGroupMessage> CREATOR = new Creator<ShareGroupMessage>() {
        @Override
        public ShareGroupMessage createFromParcel(Parcel source) {
            return new ShareGroupMessage(source);
        }

        @Override
        public ShareGroupMessage[] newArray(int size) {
            return new ShareGroupMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, groupName);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, descr);
        ParcelUtils.writeToParcel(dest, tag);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


}
