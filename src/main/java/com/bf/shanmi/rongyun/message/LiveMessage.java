/*
 * Carries a shared live-stream card as a RongCloud custom message: stream id, cover, host
 * nickname, host avatar and host user id, plus the sender's user info inherited from
 * MessageContent. The byte-array constructor parses UTF-8 JSON from the wire and encode writes the
 * same keys back. The Parcel constructor and writeToParcel copy the fields in one fixed order for
 * in-process transfer. The ISCOUNTED flag makes the message count toward a conversation's unread
 * total.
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
 * 分享直播间的消息：直播id、封面、主播昵称头像及用户id
 */
@MessageTag(value = "SM:LiveMsg", flag = MessageTag.ISCOUNTED)
public class LiveMessage extends MessageContent {
    private static final String TAG = "LiveMessage";

    private String id;//直播id
    private String cover;//封面
    private String nickName;//主播昵称
    private String avatar;//主播头像
    private String infoId;//主播用户id

    public LiveMessage() {
    }


    /**
     * Decoding stops early on an empty payload, leaving all five fields null. JSON errors are
     * logged, not thrown, so a malformed payload yields a partly filled message rather than a
     * failure.
     */
    public LiveMessage(byte[] data) {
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
            if (jsonObj.has("id")) {
                id = jsonObj.optString("id");
            }
            if (jsonObj.has("cover")) {
                cover = jsonObj.optString("cover");
            }
            if (jsonObj.has("nickName")) {
                nickName = jsonObj.optString("nickName");
            }
            if (jsonObj.has("avatar")) {
                avatar = jsonObj.optString("avatar");
            }
            if (jsonObj.has("infoId")) {
                infoId = jsonObj.optString("infoId");
            }
            // getJSONObject throws when "user" is not an object, for example a string. The catch
            // then drops only the user info, because the card fields above are already set.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Keys appear only for non-empty fields, so a message with just id "12" encodes to {"id":"12"}
     * plus any user object. The trailing null return is reachable only if UTF-8 is unsupported,
     * and Java guarantees UTF-8 support.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            if (!TextUtils.isEmpty(cover)) {
                jsonObj.put("cover", cover);
            }
            if (!TextUtils.isEmpty(nickName)) {
                jsonObj.put("nickName", nickName);
            }
            if (!TextUtils.isEmpty(avatar)) {
                jsonObj.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(infoId)) {
                jsonObj.put("infoId", infoId);
            }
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
     * The order must mirror writeToParcel field for field. Adding a field in only one of the two
     * places shifts every later read.
     */
    protected LiveMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
        nickName = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
        infoId = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Android uses this to rebuild messages from a Parcel and to size arrays of them.
     */
    public static final Creator<LiveMessage> CREATOR = new Creator<LiveMessage>() {
        @Override
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source);
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * User info is written last, matching the last read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, infoId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }


}
