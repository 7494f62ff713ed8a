/*
 * RongCloud custom message content registered under the tag on the class, with flag NONE so the
 * SDK neither stores it nor counts it as unread. It moves in two forms. encode writes the
 * non-empty fields plus sender user info as a UTF-8 JSON object, and the byte[] constructor reads
 * that JSON back. The Parcel constructor and writeToParcel copy the same eleven strings and then
 * the UserInfo in a fixed order. obtain builds a message with only type set, and setters fill the
 * rest before sending. Because encode omits empty strings and the decoder only assigns keys that
 * are present, an empty field arrives as null.
 */
package com.bf.shanmi.live.message;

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
 * 直播间（聊天室）内的状态消息，type区分：进入、点赞、连麦申请/同意/结束、观看人数与热度、下播等，连麦时带上连麦用户与推拉流地址
 */
@MessageTag(value = "SM:LiveJoinMsg", flag = MessageTag.NONE)
public class CustomLiveJoinMessage extends MessageContent {
    /**
     * Log tag for charset and JSON errors in encode and decode.
     */
    private static final String TAG = "CustomLiveJoinMessage";

    private String type;//消息类型
    private String watchNum;//观看人数
    private String watchHeat;//热度
    private String watchTime;//直播时长
    private String lmType;//连麦类型 0视频1音频
    private String lmUserId;//连麦用户id
    private String lmUserNickName;//连麦用户昵称
    private String lmUserAvatar;//连麦用户头像
    private String lmPushUrl;//连麦推流地址
    private String lmPullUrl;//连麦拉流地址
    private String lmMixedFlowId;//混流id

    /**
     * Leaves every field null; obtain starts from this and then sets type.
     */
    public CustomLiveJoinMessage() {
    }

    /**
     * Sets only type. For example, obtain(t) followed by setWatchNum("120") encodes to
     * {"type":t,"watchNum":"120"}, plus a user key if user info is set.
     */
    public static CustomLiveJoinMessage obtain(String type) {
        CustomLiveJoinMessage message = new CustomLiveJoinMessage();
        message.type = type;
        return message;
    }

    /**
     * Decodes the JSON written by encode. If the bytes cannot be turned into text or the text is
     * empty, it returns early and the message exists with every field null.
     */
    public CustomLiveJoinMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Must use the same charset as encode; UTF-8 is a charset every Java platform
            // supports, so the catch only logs.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            // Malformed JSON throws here, before any field is assigned, so every field stays null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Checking has() first keeps an absent key as null; optString alone would turn it into
            // an empty string.
            if (jsonObj.has("type")) {
                type = jsonObj.optString("type");
            }
            if (jsonObj.has("watchNum")) {
                // optString turns a non-string JSON value into text, so a numeric watchNum of 120
                // is stored as "120".
                watchNum = jsonObj.optString("watchNum");
            }
            if (jsonObj.has("watchHeat")) {
                watchHeat = jsonObj.optString("watchHeat");
            }
            if (jsonObj.has("watchTime")) {
                watchTime = jsonObj.optString("watchTime");
            }
            if (jsonObj.has("lmType")) {
                lmType = jsonObj.optString("lmType");
            }
            if (jsonObj.has("lmUserId")) {
                lmUserId = jsonObj.optString("lmUserId");
            }
            if (jsonObj.has("lmUserNickName")) {
                lmUserNickName = jsonObj.optString("lmUserNickName");
            }
            if (jsonObj.has("lmUserAvatar")) {
                lmUserAvatar = jsonObj.optString("lmUserAvatar");
            }
            if (jsonObj.has("lmPushUrl")) {
                lmPushUrl = jsonObj.optString("lmPushUrl");
            }
            if (jsonObj.has("lmPullUrl")) {
                lmPullUrl = jsonObj.optString("lmPullUrl");
            }
            if (jsonObj.has("lmMixedFlowId")) {
                lmMixedFlowId = jsonObj.optString("lmMixedFlowId");
            }
            // getJSONObject throws if user is not an object; the catch then logs, but every field
            // parsed above is kept because user is read last.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Writes each non-empty field under its own key, then the user info. If a put throws, the keys
     * added so far are still encoded. The method returns null only if UTF-8 encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
            }
            if (!TextUtils.isEmpty(watchNum)) {
                jsonObj.put("watchNum", watchNum);
            }
            if (!TextUtils.isEmpty(watchHeat)) {
                jsonObj.put("watchHeat", watchHeat);
            }
            if (!TextUtils.isEmpty(watchTime)) {
                jsonObj.put("watchTime", watchTime);
            }
            if (!TextUtils.isEmpty(lmType)) {
                jsonObj.put("lmType", lmType);
            }
            if (!TextUtils.isEmpty(lmUserId)) {
                jsonObj.put("lmUserId", lmUserId);
            }
            if (!TextUtils.isEmpty(lmUserNickName)) {
                jsonObj.put("lmUserNickName", lmUserNickName);
            }
            if (!TextUtils.isEmpty(lmUserAvatar)) {
                jsonObj.put("lmUserAvatar", lmUserAvatar);
            }
            if (!TextUtils.isEmpty(lmPushUrl)) {
                jsonObj.put("lmPushUrl", lmPushUrl);
            }
            if (!TextUtils.isEmpty(lmPullUrl)) {
                jsonObj.put("lmPullUrl", lmPullUrl);
            }
            if (!TextUtils.isEmpty(lmMixedFlowId)) {
                jsonObj.put("lmMixedFlowId", lmMixedFlowId);
            }
            // putOpt ignores a null value, so the user key appears only when user info is set.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field must
     * change both methods, or every later value shifts into the wrong field.
     */
    protected CustomLiveJoinMessage(Parcel in) {
        type = ParcelUtils.readFromParcel(in);
        watchNum = ParcelUtils.readFromParcel(in);
        watchHeat = ParcelUtils.readFromParcel(in);
        watchTime = ParcelUtils.readFromParcel(in);
        lmType = ParcelUtils.readFromParcel(in);
        lmUserId = ParcelUtils.readFromParcel(in);
        lmUserNickName = ParcelUtils.readFromParcel(in);
        lmUserAvatar = ParcelUtils.readFromParcel(in);
        lmPushUrl = ParcelUtils.readFromParcel(in);
        lmPullUrl = ParcelUtils.readFromParcel(in);
        lmMixedFlowId = ParcelUtils.readFromParcel(in);
        // UserInfo is read last, matching its position in writeToParcel.
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Parcelable creator that rebuilds messages through the Parcel constructor.
     */
    public static final Creator<CustomLiveJoinMessage> CREATOR = new Creator<CustomLiveJoinMessage>() {
        @Override
        public CustomLiveJoinMessage createFromParcel(Parcel source) {
            return new CustomLiveJoinMessage(source);
        }

        @Override
        public CustomLiveJoinMessage[] newArray(int size) {
            return new CustomLiveJoinMessage[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven strings in declaration order and then UserInfo; this order is the contract
     * the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, watchNum);
        ParcelUtils.writeToParcel(dest, watchHeat);
        ParcelUtils.writeToParcel(dest, watchTime);
        ParcelUtils.writeToParcel(dest, lmType);
        ParcelUtils.writeToParcel(dest, lmUserId);
        ParcelUtils.writeToParcel(dest, lmUserNickName);
        ParcelUtils.writeToParcel(dest, lmUserAvatar);
        ParcelUtils.writeToParcel(dest, lmPushUrl);
        ParcelUtils.writeToParcel(dest, lmPullUrl);
        ParcelUtils.writeToParcel(dest, lmMixedFlowId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getType() {
        return type;
    }

    /**
     * Setters change only the in-memory fields; encode reads them at send time, so set them before
     * the message is encoded.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getWatchHeat() {
        return watchHeat;
    }

    public void setWatchHeat(String watchHeat) {
        this.watchHeat = watchHeat;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    /**
     * Kept as a String, so compare it with "0" or "1" through equals rather than parsing it as an
     * int.
     */
    public String getLmType() {
        return lmType;
    }

    public void setLmType(String lmType) {
        this.lmType = lmType;
    }

    public String getLmUserId() {
        return lmUserId;
    }

    public void setLmUserId(String lmUserId) {
        this.lmUserId = lmUserId;
    }

    public String getLmUserNickName() {
        return lmUserNickName;
    }

    public void setLmUserNickName(String lmUserNickName) {
        this.lmUserNickName = lmUserNickName;
    }

    public String getLmUserAvatar() {
        return lmUserAvatar;
    }

    public void setLmUserAvatar(String lmUserAvatar) {
        this.lmUserAvatar = lmUserAvatar;
    }

    public String getLmPushUrl() {
        return lmPushUrl;
    }

    public void setLmPushUrl(String lmPushUrl) {
        this.lmPushUrl = lmPushUrl;
    }

    public String getLmPullUrl() {
        return lmPullUrl;
    }

    public void setLmPullUrl(String lmPullUrl) {
        this.lmPullUrl = lmPullUrl;
    }

    public String getLmMixedFlowId() {
        return lmMixedFlowId;
    }

    public void setLmMixedFlowId(String lmMixedFlowId) {
        this.lmMixedFlowId = lmMixedFlowId;
    }


}
