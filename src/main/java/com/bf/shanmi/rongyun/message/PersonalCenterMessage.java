/*
 * Carries a profile card as a RongCloud custom message: user id, nickname, avatar, the number held
 * in smNum and up to three work cover images, with the sender's user info from MessageContent.
 * Wire transfer uses UTF-8 JSON, decoded by the byte-array constructor and produced by encode with
 * identical key names. Parcel transfer goes through the protected constructor and writeToParcel in
 * one shared field order. ISCOUNTED makes it count as unread. Any of the seven fields may be null
 * after decoding, so readers must handle missing covers.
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
 * 分享个人主页（名片）的消息：用户id、昵称、头像、闪米号及三张作品封面
 */
@MessageTag(value = "SM:PersonalCenterMsg", flag = MessageTag.ISCOUNTED)
public class PersonalCenterMessage extends MessageContent {
    private static final String TAG = "PersonalCenterMessage";

    private String infoId;//用户id
    private String nickName;//昵称
    private String avatar;//头像
    private String smNum;//闪米号
    private String videoCoverOne;//作品封面1
    private String videoCoverTwo;//作品封面2
    private String videoCoverThree;//作品封面3

    public PersonalCenterMessage() {
    }


    /**
     * Returns with all fields null when the payload is empty. Otherwise each present key is
     * copied, and a parse failure keeps the keys read so far.
     */
    public PersonalCenterMessage(byte[] data) {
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
            if (jsonObj.has("infoId")) {
                infoId = jsonObj.optString("infoId");
            }
            if (jsonObj.has("nickName")) {
                nickName = jsonObj.optString("nickName");
            }
            if (jsonObj.has("avatar")) {
                avatar = jsonObj.optString("avatar");
            }
            if (jsonObj.has("smNum")) {
                smNum = jsonObj.optString("smNum");
            }
            // The three cover keys are independent. A card with one cover sets only videoCoverOne
            // and leaves the others null.
            if (jsonObj.has("videoCoverOne")) {
                videoCoverOne = jsonObj.optString("videoCoverOne");
            }
            if (jsonObj.has("videoCoverTwo")) {
                videoCoverTwo = jsonObj.optString("videoCoverTwo");
            }
            if (jsonObj.has("videoCoverThree")) {
                videoCoverThree = jsonObj.optString("videoCoverThree");
            }
            // A non-object "user" value throws here and is logged by the catch, after all seven
            // fields have already been read.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Every null or empty field is omitted, so decoding the result gives null for it, not "". For
     * example, smNum "" encodes to no smNum key.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(infoId)) {
                jsonObj.put("infoId", infoId);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObj.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(avatar)) {
                jsonObj.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(smNum)) {
                jsonObj.put("smNum", smNum);
            }
            if (!TextUtils.isEmpty(videoCoverOne)) {
                jsonObj.put("videoCoverOne", videoCoverOne);
            }
            if (!TextUtils.isEmpty(videoCoverTwo)) {
                jsonObj.put("videoCoverTwo", videoCoverTwo);
            }
            if (!TextUtils.isEmpty(videoCoverThree)) {
                jsonObj.put("videoCoverThree", videoCoverThree);
            }
            // Sender info is embedded as a nested object under "user", which the byte-array
            // constructor reads back through parseJsonToUserInfo.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        // Returns null only if UTF-8 is unsupported, which the Java platform rules out.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Reads seven strings and then the user info, in exactly the order writeToParcel writes them.
     * A mismatch would put values in the wrong fields.
     */
    protected PersonalCenterMessage(Parcel in) {
        infoId = ParcelUtils.readFromParcel(in);
        nickName = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
        smNum = ParcelUtils.readFromParcel(in);
        videoCoverOne = ParcelUtils.readFromParcel(in);
        videoCoverTwo = ParcelUtils.readFromParcel(in);
        videoCoverThree = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Android calls this Creator to rebuild a message from a Parcel and to allocate typed arrays.
     */
    public static final Creator<PersonalCenterMessage> CREATOR = new Creator<PersonalCenterMessage>() {
        @Override
        public PersonalCenterMessage createFromParcel(Parcel source) {
            return new PersonalCenterMessage(source);
        }

        @Override
        public PersonalCenterMessage[] newArray(int size) {
            return new PersonalCenterMessage[size];
        }
    };

    /**
     * Zero, because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. The sequence here defines the Parcel layout the protected constructor
     * expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, infoId);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, smNum);
        ParcelUtils.writeToParcel(dest, videoCoverOne);
        ParcelUtils.writeToParcel(dest, videoCoverTwo);
        ParcelUtils.writeToParcel(dest, videoCoverThree);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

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

    public String getSmNum() {
        return smNum;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }

    public String getVideoCoverOne() {
        return videoCoverOne;
    }

    public void setVideoCoverOne(String videoCoverOne) {
        this.videoCoverOne = videoCoverOne;
    }

    public String getVideoCoverTwo() {
        return videoCoverTwo;
    }

    public void setVideoCoverTwo(String videoCoverTwo) {
        this.videoCoverTwo = videoCoverTwo;
    }

    public String getVideoCoverThree() {
        return videoCoverThree;
    }

    public void setVideoCoverThree(String videoCoverThree) {
        this.videoCoverThree = videoCoverThree;
    }


}
