/*
 * Stores a login message, an auth-session holder and a location bean as Gson JSON strings under
 * fixed keys in one private preferences file, opened through the application instance, and reads
 * them back. Each getter must use the same key and type as its save. Before any save, a getter
 * reads the empty-string default, for which Gson returns null, so callers must expect null. Saves
 * use apply, which returns before the write reaches disk.
 */
package me.jessyan.armscomponent.commonsdk.utils.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.core.BaseApplication;

public class SharedPreferenceUtil {

    public static SharedPreferences getAppSp() {
        return BaseApplication.getInstance().getSharedPreferences("share_date", Context.MODE_PRIVATE);
    }

    /**
     * Wipes every key in this file, not only the three below, and commit blocks until the write
     * finishes.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getAppSp().edit();
        editor.clear();
        editor.commit();
    }


    public static void saveLoginUserInfoBean(LoginMessage loginUserInfoBean) {
        Gson gson = new Gson();
        String LoginMessageJson = gson.toJson(loginUserInfoBean);
        getAppSp().edit().putString("LoginUserInfoBean", LoginMessageJson).apply();
    }

    public static LoginMessage getLoginUserInfoBean() {
        Gson gson = new Gson();
        return gson.fromJson(getAppSp().getString("LoginUserInfoBean", ""), new TypeToken<LoginMessage>() {
        }.getType());
    }


    public static void saveShanMiAuthSession(ShanMiAuthSession sqctoken) {
        Gson gson = new Gson();
        String sqctokenJson = gson.toJson(sqctoken);
        getAppSp().edit().putString("ShanMiAuthSession", sqctokenJson).apply();
    }

    public static ShanMiAuthSession getShanMiAuthSession() {
        Gson gson = new Gson();
        return gson.fromJson(getAppSp().getString("ShanMiAuthSession", ""), new TypeToken<ShanMiAuthSession>() {
        }.getType());
    }

    public static void saveLonLatbean(IndexLocationBean lonLatbean) {
        Gson gson = new Gson();
        String LonLatbeanJson = gson.toJson(lonLatbean);
        getAppSp().edit().putString("LonLatbean", LonLatbeanJson).apply();
    }

    public static IndexLocationBean getLonLatbean() {
        Gson gson = new Gson();
        return gson.fromJson(getAppSp().getString("LonLatbean", ""), new TypeToken<IndexLocationBean>() {
        }.getType());
    }

}
