/*
 * RongCloud message content that carries one live-room gift: its id, count, type, name, image,
 * effect URL and display range. It travels two ways. encode writes these fields, plus the
 * inherited user, mention and burn-after-read settings, into UTF-8 JSON bytes, and the byte[]
 * constructor reads them back by the same keys. writeToParcel and the Parcel constructor copy the
 * same eleven values in a fixed order for Android parcelling, with CREATOR linking the two. The
 * @MessageTag value names the message type under which these bytes are sent.
 */
package com.bf.shanmi.live.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间礼物消息model
 */

@MessageTag(value = "app:liveGiftMessage", flag = 16)
public class CustomLiveGiftMessage extends MessageContent {

    /**
     * 礼物id
     */
    private String giftId;
    /**
     * 礼物数量
     */
    private int giftNum;
    /**
     * 礼物类型
     */
    private int giftType;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 礼物特效地址
     */
    private String giftUrl;
    /**
     * 展示范围
     */
    private String displayRange;

    /**
     * Private, so new instances come only from obtain or from one of the decoding constructors.
     */
    private CustomLiveGiftMessage() {

    }

    /**
     * Copies the seven arguments into the gift fields in order, storing nulls as given; user,
     * mention and burn settings are not touched here.
     */
    public static CustomLiveGiftMessage obtain(String id, int num, int type, String name, String image, String url
            , String range) {
        CustomLiveGiftMessage liveGiftMessage = new CustomLiveGiftMessage();
        liveGiftMessage.setGiftId(id);
        liveGiftMessage.setGiftNum(num);
        liveGiftMessage.setGiftType(type);
        liveGiftMessage.setGiftName(name);
        liveGiftMessage.setImageUrl(image);
        liveGiftMessage.setGiftUrl(url);
        liveGiftMessage.setDisplayRange(range);
        return liveGiftMessage;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys must match those read in the byte[] constructor; with org.json, putting a null
            // value removes the key, so a null gift field is left out and decodes back as null.
            jsonObject.put("giftId", getGiftId());
            jsonObject.put("giftNum", getGiftNum());
            jsonObject.put("giftType", getGiftType());
            jsonObject.put("giftName", getGiftName());
            jsonObject.put("imageUrl", getImageUrl());
            jsonObject.put("giftUrl", getGiftUrl());
            jsonObject.put("displayRange", getDisplayRange());

            // User and mention info are added only when present, so the decoder leaves them unset
            // for messages without them.
            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());

            // Burn settings are always written, as a boolean and a number, so every encoded
            // message carries both keys.
            jsonObject.put("isBurnAfterRead", isDestruct());
            jsonObject.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // A failure here stops filling at the key that threw, but the partly built object is
            // still encoded below.
            Log.e("JSONException", e.getMessage());
        }

        try {
            // Java guarantees UTF-8 support, so the catch is not expected to run; if it did,
            // encode would return null.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes bytes produced by encode, setting each field only when its key exists, so absent
     * keys leave gift fields null or 0 and inherited settings at their defaults.
     */
    public CustomLiveGiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("giftId"))
                setGiftId(jsonObject.optString("giftId"));

            // optInt turns a numeric string such as "3" into 3 and gives 0 for a value that cannot
            // be read as a number.
            if (jsonObject.has("giftNum"))
                setGiftNum(jsonObject.optInt("giftNum"));

            if (jsonObject.has("giftType"))
                setGiftType(jsonObject.optInt("giftType"));

            if (jsonObject.has("giftName"))
                setGiftName(jsonObject.optString("giftName"));

            if (jsonObject.has("imageUrl"))
                setImageUrl(jsonObject.optString("imageUrl"));

            if (jsonObject.has("giftUrl"))
                setGiftUrl(jsonObject.optString("giftUrl"));

            if (jsonObject.has("displayRange"))
                setDisplayRange(jsonObject.optString("displayRange"));

            // getJSONObject throws when the value is not an object, which skips every key after
            // it, including mentionedInfo and the burn settings.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));

            if (jsonObject.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));

            // getBoolean and getLong throw on values they cannot convert, so a malformed
            // isBurnAfterRead also leaves burnDuration unset.
            if (jsonObject.has("isBurnAfterRead"))
                setDestruct(jsonObject.getBoolean("isBurnAfterRead"));

            if (jsonObject.has("burnDuration"))
                setDestructTime(jsonObject.getLong("burnDuration"));
        } catch (JSONException e) {
            // Errors are only logged, so the message keeps whatever fields were set before the
            // failing key.
            Log.d("JSONException", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in exactly this order, so any added field
        // must go at the same position in both methods.
        ParcelUtils.writeToParcel(dest, getGiftId());
        ParcelUtils.writeToParcel(dest, getGiftNum());
        ParcelUtils.writeToParcel(dest, getGiftType());
        ParcelUtils.writeToParcel(dest, getGiftName());
        ParcelUtils.writeToParcel(dest, getImageUrl());
        ParcelUtils.writeToParcel(dest, getGiftUrl());
        ParcelUtils.writeToParcel(dest, getDisplayRange());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        // The flag is written as the int 1 or 0, and the reader compares it with 1 to restore it.
        ParcelUtils.writeToParcel(dest, (isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomLiveGiftMessage> CREATOR = new Parcelable.Creator<CustomLiveGiftMessage>() {
        @Override
        public CustomLiveGiftMessage createFromParcel(Parcel source) {
            return new CustomLiveGiftMessage(source);
        }

        @Override
        public CustomLiveGiftMessage[] newArray(int size) {
            return new CustomLiveGiftMessage[size];
        }
    };

    public CustomLiveGiftMessage(Parcel in) {
        setGiftId(ParcelUtils.readFromParcel(in));
        setGiftNum(ParcelUtils.readIntFromParcel(in));
        setGiftType(ParcelUtils.readIntFromParcel(in));
        setGiftName(ParcelUtils.readFromParcel(in));
        setImageUrl(ParcelUtils.readFromParcel(in));
        setGiftUrl(ParcelUtils.readFromParcel(in));
        setDisplayRange(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        // Anything but 1 reads back as false, matching the 1/0 encoding in writeToParcel.
        setDestruct(ParcelUtils.readIntFromParcel(in).intValue() == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    /**
     * Kept as free-form text; the JSON and Parcel paths both carry it unchanged without checking
     * its value.
     */
    public String getDisplayRange() {
        return displayRange;
    }

    public void setDisplayRange(String displayRange) {
        this.displayRange = displayRange;
    }
}
