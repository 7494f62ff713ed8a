/*
 * Defines a RongCloud custom message carrying notification text plus a raw extra string,
 * registered under the tag on the class; the ISPERSISTED flag stores it without counting it as
 * unread. The byte-array constructor decodes UTF-8 JSON from the wire into the fields, and encode
 * builds the same JSON back, so both must use the same key names. The Parcel constructor and
 * writeToParcel move the same values in one fixed order for passing between Android components,
 * ending with the sender user info inherited from MessageContent.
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
 * 圈子成员变动的通知消息，extra为json，其中type为通知类型（16、17为入圈/退圈，需刷新圈子信息）
 */
@MessageTag(value = "SM:AddGroupMsg", flag = MessageTag.ISPERSISTED)
public class AddGroupMessage extends MessageContent {
    private static final String TAG = "AddGroupMessage";

    private String content;//通知文字
    private String extra;//json扩展

    public AddGroupMessage() {
    }


    /**
     * Fills the fields from wire bytes. On an empty payload every field stays null, and a parse
     * error keeps whatever was read before it.
     */
    public AddGroupMessage(byte[] data) {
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
            // has() guards each key, so a missing key leaves the field null rather than an empty
            // string. optString also turns a number into text, so {"extra":5} gives "5".
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Null or empty fields are left out, so a field set to "" comes back as null after decoding.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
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
     * Reads must follow the exact order writeToParcel writes: content, extra, then user info.
     */
    protected AddGroupMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, io.rong.imlib.model.UserInfo.class));
    }

    public static final Creator<AddGroupMessage> CREATOR = new Creator<AddGroupMessage>() {
        @Override
        public AddGroupMessage createFromParcel(Parcel source) {
            return new AddGroupMessage(source);
        }

        @Override
        public AddGroupMessage[] newArray(int size) {
            return new AddGroupMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


}
