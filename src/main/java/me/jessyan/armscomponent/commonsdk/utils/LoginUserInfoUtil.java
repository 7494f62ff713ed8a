/*
 * Wraps SharedPreferenceUtil to save and read the login user, a stored location and an auth
 * session. The two getters never return null: a null read or any exception becomes a fresh empty
 * bean, so callers such as isLogin can chain calls on the result without checks.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.text.TextUtils;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.armscomponent.commonsdk.utils.login.ShanMiAuthSession;
import me.jessyan.armscomponent.commonsdk.utils.login.SharedPreferenceUtil;

/**
 * 描述：登录信息保存
 */
public class LoginUserInfoUtil {

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing or blank user id counts as
     * logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getLoginUserInfoBean().getUserId());
    }

    public static void clear() {
        SharedPreferenceUtil.clear();
    }

    public static LoginMessage getLoginUserInfoBean() {
        try {
            //不加此保护,每次读取时都必须判空
            LoginMessage loginUserInfoBean = SharedPreferenceUtil.getLoginUserInfoBean();
            if (loginUserInfoBean != null) {
                return loginUserInfoBean;
            }
            return new LoginMessage();

        } catch (Exception e) {
            return new LoginMessage();
        }
    }

    public static void setLoginUserInfoBean(LoginMessage bean) {
        SharedPreferenceUtil.saveLoginUserInfoBean(bean);
    }

    public static IndexLocationBean getLonLatbean() {
        try {
            IndexLocationBean loginUserInfoBean = SharedPreferenceUtil.getLonLatbean();
            if (loginUserInfoBean != null) {
                return loginUserInfoBean;
            }
            return new IndexLocationBean();
        } catch (Exception e) {
            return new IndexLocationBean();
        }
    }

    public static void saveLonLatbean(IndexLocationBean bean) {
        SharedPreferenceUtil.saveLonLatbean(bean);
    }


    /**
     * Only a save is offered here; nothing in this class reads the session back.
     */
    public static void saveDouxiAuthSession(ShanMiAuthSession authSession) {
        SharedPreferenceUtil.saveShanMiAuthSession(authSession);
    }
}
