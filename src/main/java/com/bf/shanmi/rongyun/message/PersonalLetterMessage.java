/*
 * Carries a shared video card as a RongCloud custom message: video id, author id, author nickname,
 * cover, author avatar and title, along with the sender's user info from MessageContent. The
 * byte-array constructor parses the UTF-8 JSON payload and encode rebuilds it, so both must use
 * the same keys. That includes lowercase "nickname" here, as opposed to "nickName" in the live and
 * profile cards. The Parcel constructor and writeToParcel move the same fields in one fixed order.
 * ISCOUNTED counts it toward unread messages.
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
 * 分享视频的消息：视频id、作者、封面、标题
 */
@MessageTag(value = "SM:PersonalLetterMsg", flag = MessageTag.ISCOUNTED)
public class PersonalLetterMessage extends MessageContent {
    private static final String TAG = "PersonalLetterMessage";

    private String id;//视频id
    private String userId;//作者id
    private String nickname;//作者昵称
    private String cover;//封面
    private String avatar;//作者头像
    private String title;//标题

    public PersonalLetterMessage() {
    }


    /**
     * Leaves every field null on an empty payload. A JSON error is logged and keeps only the
     * fields read before it.
     */
    public PersonalLetterMessage(byte[] data) {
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
            if (jsonObj.has("userId")) {
                userId = jsonObj.optString("userId");
            }
            // The key is "nickname" in lowercase, so a payload sending "nickName" leaves this
            // field null.
            if (jsonObj.has("nickname")) {
                nickname = jsonObj.optString("nickname");
            }
            if (jsonObj.has("cover")) {
                cover = jsonObj.optString("cover");
            }
            if (jsonObj.has("avatar")) {
                avatar = jsonObj.optString("avatar");
            }
            if (jsonObj.has("title")) {
                title = jsonObj.optString("title");
            }
            // Throws if "user" is not an object. The catch logs it after the six card fields are
            // already set.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Writes only non-empty fields. A video with id "7" and title "" encodes id but no title key,
     * and decodes back with title null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id)) {
                jsonObj.put("id", id);
            }
            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("userId", userId);
            }
            if (!TextUtils.isEmpty(nickname)) {
                jsonObj.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(cover)) {
                jsonObj.put("cover", cover);
            }
            if (!TextUtils.isEmpty(avatar)) {
                jsonObj.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObj.put("title", title);
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
        // The null return after this needs UTF-8 to be unsupported, which Java rules out.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Must read in writeToParcel's order: id, userId, nickname, cover, avatar, title, then user
     * info.
     */
    protected PersonalLetterMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        nickname = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    /**
     * Used by Android to recreate messages from a Parcel and to build arrays of them.
     */
    public static final Creator<PersonalLetterMessage> CREATOR = new Creator<PersonalLetterMessage>() {
        @Override
        public PersonalLetterMessage createFromParcel(Parcel source) {
            return new PersonalLetterMessage(source);
        }

        @Override
        public PersonalLetterMessage[] newArray(int size) {
            return new PersonalLetterMessage[size];
        }
    };

    /**
     * No file descriptors are written, hence zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the Parcel layout. Changing it requires the same change in the
     * protected constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
