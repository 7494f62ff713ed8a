/*
 * Holds shared API constants: base domains, the header name used to switch domains, response
 * success codes and web page addresses. The single isDebug flag chooses between test and
 * production values, both in APP_DOMAIN and in the static getters below. Because isDebug is the
 * constant false, APP_DOMAIN resolves to APP_DOMAIN_OFFICIAL and every getter returns its
 * production value. Interface fields are implicitly public static final, so they can be read as
 * Api.NAME without an instance.
 */
package me.jessyan.armscomponent.commonsdk.http;

/**
 * 存放一些与API有关的东西, 如请求地址, 请求码等
 */
public interface Api {
    //是否为Debug模式
    boolean isDebug = false;
    /**
     * 基础url
     */
//测试环境内部使用 tesing
    String APP_DOMAIN_TEST_INTERNAL = "https://api-beta.service.example";
//测试环境外部使用 beta
    String APP_DOMAIN_TEST = "http://203.0.113.46:18082";
//线上环境正式地址 rele
    String APP_DOMAIN_OFFICIAL = "https://api-prod.service.example";
//打包使用环境地址
    String APP_DOMAIN = isDebug ? APP_DOMAIN_TEST_INTERNAL : APP_DOMAIN_OFFICIAL;

    /**
     * This domain and the two below are not chosen by isDebug, so code that wants them must name
     * them directly.
     */
    String APP_DOMAIN_LMJ = "http://192.168.1.206:8082";


    String APP_DOMAIN_PROD = "http://203.0.113.201";

    String APP_DOMAIN_230 = "http://203.0.113.230:8182";

    /**
     * 切换域名使用的请求头名
     */
    String DOMAIN_NAME = "Domain-Name";
    String SWAGGER_DOMAIN_NAME = "swagger";
    /**
     * Joining two constants gives a compile-time constant, so this prefix can be used in
     * annotation values; for example, DOMAIN_NAME_HEADER + SWAGGER_DOMAIN_NAME gives "Domain-Name:
     * swagger".
     */
    String DOMAIN_NAME_HEADER = DOMAIN_NAME + ": ";

//自助协议
    String USER_AGREEMENT_WEB_URL = "https://www.product.example/agreement";
    String APP_HELP_URL = "https://www.product.example";

    /**
     * 请求成功的code
     */
    String RequestSuccessCheckCode = "1001";
    /**
     * Both success codes are Strings, so compare them to a response code with equals, not ==.
     */
    String RequestSuccess = "200";


    /**
     * Each getter here works as a ternary on isDebug; with isDebug false this one returns
     * APP_SHARE_URL.
     */
    static String getShareUrlPre() {
        return isDebug ? APP_SHARE_URL_TEST : APP_SHARE_URL;
    }

    /**
     * The returned prefix ends in "groupId=", so callers append the group id directly.
     */
    static String getShareUrlGroup() {
        return isDebug ? APP_SHARE_GROUP_TEST : APP_SHARE_GROUP_URL;
    }

    static String getNewShareUrlPre() {
        return isDebug ? NEW_APP_SHARE_URL_TEST : NEW_APP_SHARE_URL;
    }

    static String getH5UrlPre() {
        return isDebug ? TASK_WEB_URL_TEST : TASK_WEB_URL;
    }

    static String getIMKey() {
        return isDebug ? APP_IM_KEY_TEST : APP_IM_KEY;
    }

    String APP_IM_KEY = "YOUR_IM_APP_KEY";
    //测试
    String APP_IM_KEY_TEST = "YOUR_IM_APP_KEY_TEST";

    /**
     * The share and task prefixes end at the "#" fragment, so callers append a route after it.
     */
    String APP_SHARE_URL = "http://inline-prod.product.example/#";
    String APP_SHARE_URL_TEST = "http://inline-test.product.example/#";

    String APP_SHARE_GROUP_URL = "http://inline-ts.product.example/#/circleSharing?groupId=";
    String APP_SHARE_GROUP_TEST = "http://inline-ts-test.product.example/#/circleSharing?groupId=";
    String NEW_APP_SHARE_URL = "http://inline-ts.product.example/#";
    String NEW_APP_SHARE_URL_TEST = "http://www.product.example/test/#";
    String TASK_WEB_URL =   "http://task-center.product.example/#/";
    String TASK_WEB_URL_TEST ="http://www-test.product.example/#/";

    /**
     * 用户协议、隐私政策 地址
     */
    String USER_AGREEMENT_PRIVATE_URL = "http://www.product.example/about/conceal.html";

    String IndexTalk_WEB_URL = "http://inline-prod.product.example/#/backup";
    String OPEN_VIP_WEB_URL = "http://www.product.example/prod/#/m";
    String BEAUTIFULSTAMPS_WEB_URL = "http://www.product.example/app-smnum/#/couponNum";


    String APPLY_LOGOUT = "http://www.product.example/about/logout-apply.html";
    String CONFIRM_LOGOUT = "http://www.product.example/about/logout-confirm.html";
    String LOGOUT_INFO = "http://www.product.example/about/logout-info.html";
}
