/*
 * Carries a red-envelope card as a RongCloud custom message: envelope number, blessing text,
 * sunshine amount, sender id and receiver id, plus sender user info from MessageContent. The
 * amount is kept as a string, not a number, on every path. Wire transfer is UTF-8 JSON through the
 * byte-array constructor and encode. Parcel transfer goes through the protected constructor and
 * writeToParcel in one fixed order. ISCOUNTED counts it toward unread.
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
 * 阳光红包消息：红包编号、祝福语、阳光数量、发送者与接收者。领取状态存放在消息的extra中
 */
@MessageTag(value = "SM:RedEnvelopesMsg", flag = MessageTag.ISCOUNTED)
public class RedEnvelopesMessage extends MessageContent {
    private static final String TAG = "RedEnvelopesMessage";

    private String packageNum;//红包编号
    private String bless;//祝福语
    /**
     * Held as text. A numeric JSON value such as 100 is read by optString as "100", and encode
     * sends it back as a JSON string.
     */
    private String sun;//阳光数量
    private String sendUserId;//发送者id
    private String targetId;//接收者id

    public RedEnvelopesMessage() {
    }


    /**
     * Returns with all fields null when the payload is empty. A JSON error is logged and leaves
     * the fields read before it.
     */
    public RedEnvelopesMessage(byte[] data) {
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
            if (jsonObj.has("packageNum")) {
                packageNum = jsonObj.optString("packageNum");
            }
            if (jsonObj.has("bless")) {
                bless = jsonObj.optString("bless");
            }
            if (jsonObj.has("sun")) {
                sun = jsonObj.optString("sun");
            }
            if (jsonObj.has("sendUserId")) {
                sendUserId = jsonObj.optString("sendUserId");
            }
            if (jsonObj.has("targetId")) {
                targetId = jsonObj.optString("targetId");
            }
            // A "user" value that is not an object throws. The five envelope fields are already
            // set when the catch logs it.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Empty fields are dropped, so bless "" decodes back as null, and code showing the blessing
     * has to allow for null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(packageNum)) {
                jsonObj.put("packageNum", packageNum);
            }
            if (!TextUtils.isEmpty(bless)) {
                jsonObj.put("bless", bless);
            }
            if (!TextUtils.isEmpty(sun)) {
                jsonObj.put("sun", sun);
            }
            if (!TextUtils.isEmpty(sendUserId)) {
                jsonObj.put("sendUserId", sendUserId);
            }
            if (!TextUtils.isEmpty(targetId)) {
                jsonObj.put("targetId", targetId);
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // The return null below is reachable only without UTF-8 support, which Java
            // guarantees.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Reads packageNum, bless, sun, sendUserId, targetId, then user info, mirroring writeToParcel
     * exactly.
     */
    protected RedEnvelopesMessage(Parcel in) {
        packageNum = ParcelUtils.readFromParcel(in);
        bless = ParcelUtils.readFromParcel(in);
        sun = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Android calls this to rebuild an envelope from a Parcel and to allocate arrays.
     */
    public static final Creator<RedEnvelopesMessage> CREATOR = new Creator<RedEnvelopesMessage>() {
        @Override
        public RedEnvelopesMessage createFromParcel(Parcel source) {
            return new RedEnvelopesMessage(source);
        }

        @Override
        public RedEnvelopesMessage[] newArray(int size) {
            return new RedEnvelopesMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any reordering here must be repeated in the protected constructor, or fields swap on
     * unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, packageNum);
        ParcelUtils.writeToParcel(dest, bless);
        ParcelUtils.writeToParcel(dest, sun);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getBless() {
        return bless;
    }

    public void setBless(String bless) {
        this.bless = bless;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


}
