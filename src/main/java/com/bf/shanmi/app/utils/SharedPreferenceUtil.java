/*
 * Saves app-wide objects such as login data, sessions, location, gift data, comments and the main
 * page as JSON strings in one private preferences file, with one fixed key per type. Each save
 * method serializes with Gson and writes through apply. The matching get method reads the same key
 * and deserializes it with a TypeToken of the same type. A save and get pair share nothing but the
 * key string, so changing the key on one side makes the other side read nothing.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.mvp.model.entity.CommentItem;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.bf.shanmi.mvp.model.entity.MainPage;
import com.bf.shanmi.mvp.model.entity.ShanMiAuthSession;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UserMessages;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;

public class SharedPreferenceUtil {
    /**
     * Opens the preference file on every call through the application instance, so that instance
     * must already exist; every save and get below goes through here and so shares one file.
     */
    public static SharedPreferences getAppSp() {
        return MyApplication.getInstance().getSharedPreferences("share_date", Context.MODE_PRIVATE);
    }//保存info

    /**
     * 登录信息
     * @param bean
     */
    public static void saveLoginUserInfoBean(LoginMessage bean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after this save already sees the new JSON.
        getAppSp().edit().putString("LoginUserInfoBean", new Gson().toJson(bean)).apply();
    }

    public static LoginMessage getLoginUserInfoBean() {
        // When nothing was saved, the empty default string makes Gson return null, so callers must
        // handle a null result from this getter and every other getter here.
        return new Gson().fromJson(getAppSp().getString("LoginUserInfoBean", ""), new TypeToken<LoginMessage>() {
        }.getType());
    }

    /**
     * 闪觅用户信息
     * @param bean
     */
    public static void saveShanMiAuthSession(ShanMiAuthSession bean) {
        getAppSp().edit().putString("ShanMiAuthSession", new Gson().toJson(bean)).apply();
    }

    public static ShanMiAuthSession getShanMiAuthSession() {
        return new Gson().fromJson(getAppSp().getString("ShanMiAuthSession", ""), new TypeToken<ShanMiAuthSession>() {
        }.getType());
    }

    //保存礼物数据
    public static void saveMoneyAndGiftBean(GiftChatInfoBean giftChatInfoBean){
        getAppSp().edit().putString("GiftChatInfoBean",new Gson().toJson(giftChatInfoBean)).apply();
    }
    public static GiftChatInfoBean getGiftChatInfoBean(){
        return new Gson().fromJson(getAppSp().getString("GiftChatInfoBean",""),new TypeToken<GiftChatInfoBean>(){}.getType());
    }

    //保存session
    public static void saveSession(UserMessages entity) {
        getAppSp().edit().putString("UserMessages", new Gson().toJson(entity)).apply();
    }

    public static UserMessages getSession() {
        return new Gson().fromJson(getAppSp().getString("UserMessages", ""), new TypeToken<UserMessages>() {
        }.getType());
    }

    public static void saveLonLatbean(IndexLocationBean bean) {
        getAppSp().edit().putString("LonLatbean", new Gson().toJson(bean)).apply();
    }

    public static IndexLocationBean getLonLatbean() {
        return new Gson().fromJson(getAppSp().getString("LonLatbean", ""), new TypeToken<IndexLocationBean>() {
        }.getType());
    }

//单双职业

    public static void saveOneOrTwo(String key) {
        // The String is itself encoded as JSON, so it is stored with quotes and getOneOrTwo must
        // decode it with Gson rather than read it raw.
        getAppSp().edit().putString("oneortwo", new Gson().toJson(key)).apply();
    }

    public static String getOneOrTwo() {
        return new Gson().fromJson(getAppSp().getString("oneortwo", ""), new TypeToken<String>() {
        }.getType());
    }


    public static void saveShootTime(ShootTimeBean shootTimeBean) {
        getAppSp().edit().putString("shoottimebean", new Gson().toJson(shootTimeBean)).apply();
    }

    public static ShootTimeBean getShootTime() {
        return new Gson().fromJson(getAppSp().getString("shoottimebean", ""), new TypeToken<ShootTimeBean>() {
        }.getType());
    }


    /**
     * 保存评论bean集合
     *
     * @param commentsBeans
     */

    public static void saveCommentsBeanList(List<CommentItem.CommentsBean> commentsBeans) {
        getAppSp().edit().putString("CommentsBeanList", new Gson().toJson(commentsBeans)).apply();
    }

    public static List<CommentItem.CommentsBean> getCommentsBeanList() {
        // The TypeToken carries the generic list type so Gson rebuilds CommentsBean elements; a
        // list saved as null is written as the JSON text null and reads back as null.
        return new Gson().fromJson(getAppSp().getString("CommentsBeanList", ""), new TypeToken<List<CommentItem.CommentsBean>>() {
        }.getType());
    }

    public static void saveMainPage(MainPage  mainPage){
        getAppSp().edit().putString("mainpage",new Gson().toJson(mainPage)).apply();
    }
    public static MainPage getMainPage(){
        return new Gson().fromJson(getAppSp().getString("mainpage", ""), new TypeToken<MainPage>() {
        }.getType());
    }
}
