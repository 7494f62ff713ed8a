/*
 * Carries a custom chat message with two string fields, content and extra, and converts it both
 * ways. encode and the byte[] constructor handle a UTF-8 JSON byte array, while writeToParcel and
 * the Parcel constructor (reached through CREATOR) handle an Android Parcel. Both sides of a
 * conversation must use the same JSON keys "content" and "extra" and the same parcel field order
 * for the message registered under "CU:MyCustomize" to decode.
 */
package com.bf.shanmi.mvp.model;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送自定义消息
 */
@MessageTag(value = "CU:MyCustomize", flag = 3)
public class CustomizeMessage extends MessageContent {

    /**
     * Both fields stay null until set or decoded. Android's JSONObject.put drops a key whose value
     * is null, so a null field is left out of the JSON and decodes back to null.
     */
    private String content;
    private String extra;

    @Override
    public byte[] encode() {
        JSONObject jsonObj = null;
        jsonObj = new JSONObject();

        try {
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CustomizeMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            ShanLogUtil.e("sssssssssssssssssss", jsonObj.toString());

            // A key missing from the payload leaves its field null. A JSONException is logged and
            // gives a message with both fields still null.
            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content");
            }

            if (jsonObj.has("extra")) {
                this.extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
            Log.e("TAG", e.getMessage());
        }
    }

    public CustomizeMessage(Parcel in) {
        // The read order must match writeToParcel: content first, then extra.
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }
  

    public static final Creator<CustomizeMessage> CREATOR = new Creator<CustomizeMessage>() {

        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return this.content;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
