/*
 * Caches the current user's profile entity as one JSON string in a private SharedPreferences file,
 * and parses it with Gson on every read. isPerfectPersonInfo works only from that cache, so its
 * answer depends on the last setPersonInfo call.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.google.gson.Gson;

/**
 * 自己的个人资料缓存:以 Gson JSON 存在 "person_info" 文件中
 */
public class PersonInfoSpUtils {

    private static final String FILE_NAME = "person_info";
    private static final String KEY_PERSON_INFO = "PersonInfo";

    private static SharedPreferences getSp() {
        // Looks the preferences up on each call; the platform keeps SharedPreferences instances
        // cached by name, so repeated lookups are cheap.
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存自己的资料,传入 null 时清除
     */
    public static void setPersonInfo(NewPersonalDataEntity entity) {
        if (entity == null) {
            // apply writes to disk asynchronously, but later reads in this process see the new
            // value at once.
            getSp().edit().remove(KEY_PERSON_INFO).apply();
        } else {
            getSp().edit().putString(KEY_PERSON_INFO, new Gson().toJson(entity)).apply();
        }
    }

    /**
     * 没有保存过时返回 null
     */
    public static NewPersonalDataEntity getPersonInfo() {
        String json = getSp().getString(KEY_PERSON_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Corrupt or incompatible JSON is treated like an empty cache and gives null rather than
        // an exception.
        try {
            return new Gson().fromJson(json, NewPersonalDataEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 该用户的资料是否完善:头像、昵称、性别、生日、城市都已填写
     */
    public static boolean isPerfectPersonInfo(String userId) {
        NewPersonalDataEntity info = getPersonInfo();
        if (info == null) {
            return false;
        }
        // A different user is detected only when both ids are non-empty. An empty userId argument,
        // or a cached entity without an id, skips this check and tests only completeness.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(info.getUserId()) && !TextUtils.equals(userId, info.getUserId())) {
            return false;
        }
        return !TextUtils.isEmpty(info.getAvatar())
                && !TextUtils.isEmpty(info.getNickName())
                && !TextUtils.isEmpty(info.getSex())
                && !TextUtils.isEmpty(info.getBirthday())
                && !TextUtils.isEmpty(info.getCityName());
    }
}
