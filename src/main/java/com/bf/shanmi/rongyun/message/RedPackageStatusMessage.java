/*
 * Carries the notice that a red envelope was claimed as a RongCloud custom message, holding the
 * sender and claimer ids plus sender user info from MessageContent. The two-argument constructor
 * builds one for sending, encode turns it into UTF-8 JSON, and the byte-array constructor parses
 * that JSON on arrival. The Parcel constructor and writeToParcel copy the same values in one fixed
 * order. The ISPERSISTED flag stores it without adding to the unread count.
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
 * 红包被领取的提示消息，会话中居中显示“领取了你的阳光”
 */
@MessageTag(value = "SM:RedPackageStatusMsg", flag = MessageTag.ISPERSISTED)
public class RedPackageStatusMessage extends MessageContent {
    private static final String TAG = "RedPackageStatusMessage";

    private String sendUserId;//红包发送者id
    private String receiveUserId;//领取者id

    public RedPackageStatusMessage() {
    }

    /**
     * Stores the ids as given, without checks. Null or empty ids are later omitted by encode.
     */
    public RedPackageStatusMessage(String sendUserId, String receiveUserId) {
        this.sendUserId = sendUserId;
        this.receiveUserId = receiveUserId;
    }

    /**
     * An empty payload leaves both ids null. A JSON error is logged and keeps any id already read.
     */
    public RedPackageStatusMessage(byte[] data) {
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
            if (jsonObj.has("sendUserId")) {
                sendUserId = jsonObj.optString("sendUserId");
            }
            if (jsonObj.has("receiveUserId")) {
                receiveUserId = jsonObj.optString("receiveUserId");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Only non-empty ids become keys, so new RedPackageStatusMessage("a", "") encodes to
     * {"sendUserId":"a"} and decodes with receiveUserId null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sendUserId)) {
                jsonObj.put("sendUserId", sendUserId);
            }
            if (!TextUtils.isEmpty(receiveUserId)) {
                jsonObj.put("receiveUserId", receiveUserId);
            }
            // Sender info nests under "user" and is read back by parseJsonToUserInfo in the
            // byte-array constructor.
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
     * Reads sendUserId, receiveUserId, then user info, the order writeToParcel writes them.
     */
    protected RedPackageStatusMessage(Parcel in) {
        sendUserId = ParcelUtils.readFromParcel(in);
        receiveUserId = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Android uses this Creator to rebuild the notice from a Parcel.
     */
    public static final Creator<RedPackageStatusMessage> CREATOR = new Creator<RedPackageStatusMessage>() {
        @Override
        public RedPackageStatusMessage createFromParcel(Parcel source) {
            return new RedPackageStatusMessage(source);
        }

        @Override
        public RedPackageStatusMessage[] newArray(int size) {
            return new RedPackageStatusMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout the protected constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, receiveUserId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }


}
