/*
 * Static facade over SharedPreferenceUtil for reading and writing the login record, auth session,
 * gift and chat info, user messages, location, a string flag, shoot time, cached comments and the
 * main page. Each getter wraps the read in try/catch and returns a freshly built empty value when
 * the stored one is null or the read throws, so no getter returns null. Each saver hands its
 * argument straight to SharedPreferenceUtil. Logout runs two provider logout steps, then
 * overwrites the stored login record, which isLogin reads.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.entity.CommentItem;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.bf.shanmi.mvp.model.entity.MainPage;
import com.bf.shanmi.mvp.model.entity.ShanMiAuthSession;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UserMessages;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;

public class LoginUserInfoUtil {

    /**
     * 退出登录
     */
    public static void delLoginInfo() {
        // Provider logouts run first; the login record is then overwritten with a blank
        // LoginMessage rather than removed, so later reads return that blank object.
        txCloudLogout();

        hxLogout();

        LoginUserInfoUtil.setLoginUserInfoBean(new LoginMessage());
    }

    /**
     * 腾讯云退出登录
     */
    private static void txCloudLogout() {

    }

    /**
     * 环信退出登录
     */
    private static void hxLogout() {

    }

    /**
     * 获取登录用户信息
     */
    public static LoginMessage getLoginUserInfoBean() {
        LoginMessage loginUserInfoBean;
        // A null read and any exception both yield a new LoginMessage, so callers such as isLogin
        // can dereference the result directly.
        try {
            loginUserInfoBean = SharedPreferenceUtil.getLoginUserInfoBean();
            if (loginUserInfoBean != null) {
                return loginUserInfoBean;
            } else {
                return new LoginMessage();
            }
        } catch (Exception e) {
            return new LoginMessage();
        }
    }

    /**
     * 保存登录用户信息
     */
    public static void setLoginUserInfoBean(LoginMessage loginUserInfoBean) {
        SharedPreferenceUtil.saveLoginUserInfoBean(loginUserInfoBean);
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // Login state rests only on the stored user id: null or "" counts as logged out, and any
        // non-empty id counts as logged in whatever the other fields hold.
        return !TextUtils.isEmpty(getLoginUserInfoBean().getUserId());
    }

    /**
     * 获取鉴权会话信息
     */
    public static ShanMiAuthSession getShanMiAuthSession() {
        ShanMiAuthSession loginUserInfoBean;
        // Same fallback as the login record: missing or unreadable data gives an empty
        // ShanMiAuthSession.
        try {
            loginUserInfoBean = SharedPreferenceUtil.getShanMiAuthSession();
            if (loginUserInfoBean != null) {
                return loginUserInfoBean;
            } else {
                return new ShanMiAuthSession();
            }
        } catch (Exception e) {
            return new ShanMiAuthSession();
        }
    }

    public static void saveDouxiAuthSession(ShanMiAuthSession bean) {
        // Writes the slot that getShanMiAuthSession reads.
        SharedPreferenceUtil.saveShanMiAuthSession(bean);
    }

    /**
     * 保存金钱和礼物，消息
     */
    public static void saveMoneyAndGiftBean(GiftChatInfoBean jiFenAndGiftBean) {
        SharedPreferenceUtil.saveMoneyAndGiftBean(jiFenAndGiftBean);
    }

    /**
     * 获取金钱和礼物，消息
     */

    public static GiftChatInfoBean getGiftChatInfoBean() {
        GiftChatInfoBean bean;
        // Missing or unreadable gift and chat data yields a new GiftChatInfoBean.
        try {
            bean = SharedPreferenceUtil.getGiftChatInfoBean();
            if (bean != null) {
                return bean;
            } else {
                return new GiftChatInfoBean();
            }
        } catch (Exception e) {
            return new GiftChatInfoBean();
        }
    }

    public static UserMessages getSession() {
        UserMessages session;
        try {
            // Only null and exceptions trigger the fallback to a new UserMessages; a stored object
            // is returned as read.
            session = SharedPreferenceUtil.getSession();
            if (session == null) {
                return new UserMessages();
            } else {
                return session;
            }
        } catch (Exception e) {
            return new UserMessages();
        }
    }

    public static void saveSession(UserMessages session) {
        SharedPreferenceUtil.saveSession(session);
    }

    public static IndexLocationBean getLonLatbean() {
        IndexLocationBean session;
        try {
            // Same pattern for the stored location: a null or failed read gives a new
            // IndexLocationBean.
            session = SharedPreferenceUtil.getLonLatbean();
            if (session == null) {
                return new IndexLocationBean();
            } else {
                return session;
            }
        } catch (Exception e) {
            return new IndexLocationBean();
        }
    }

    public static void saveLonLatbean(IndexLocationBean locationBean) {
        SharedPreferenceUtil.saveLonLatbean(locationBean);
    }

    public static String getOneOrTwo() {
        String s;
        try {
            // Unlike the object getters, the fallback here is the literal "0". A stored "1" is
            // returned unchanged, and a stored "" is also returned as is, because only null is
            // checked.
            s = SharedPreferenceUtil.getOneOrTwo();
            if (s == null) {
                return "0";
            } else {
                return s;
            }
        } catch (Exception e) {
            return "0";
        }
    }

    public static void saveOneOrTwo(String session) {
        SharedPreferenceUtil.saveOneOrTwo(session);
    }


    public static ShootTimeBean getShootTime() {
        ShootTimeBean session;
        try {
            // A null or failed read gives a new ShootTimeBean.
            session = SharedPreferenceUtil.getShootTime();
            if (session == null) {
                return new ShootTimeBean();
            } else {
                return session;
            }
        } catch (Exception e) {
            return new ShootTimeBean();
        }
    }

    public static void saveShootTime(ShootTimeBean session) {
        SharedPreferenceUtil.saveShootTime(session);
    }

    public static List<CommentItem.CommentsBean> getCommentsBeanList() {
        List<CommentItem.CommentsBean> list;
        try {
            // A null or failed read gives a new empty ArrayList; a stored list is returned as the
            // instance SharedPreferenceUtil produced.
            list = SharedPreferenceUtil.getCommentsBeanList();
            if (list == null) {
                return new ArrayList<>();
            } else {
                return list;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static void saveCommentsBeanList(List<CommentItem.CommentsBean> session) {
        SharedPreferenceUtil.saveCommentsBeanList(session);
    }

    public static MainPage getMainPage() {
        MainPage mainPage;
        try {
            // A null or failed read gives a new MainPage.
            mainPage = SharedPreferenceUtil.getMainPage();
            if (mainPage == null) {
                return new MainPage();
            } else {
                return mainPage;
            }
        } catch (Exception e) {
            return new MainPage();
        }
    }

    public static void saveMainPage(MainPage mainPage) {
        // Passes the argument through unchanged; the handling of null is left to
        // SharedPreferenceUtil.
        SharedPreferenceUtil.saveMainPage(mainPage);
    }
}
