/*
 * Mixes fixed keys and limits with mutable public static fields that act as process-wide state
 * shared across screens, such as the current conversation peer, coupon flags and upload status.
 * The mutable fields are plain statics with no synchronization, so any code can overwrite them,
 * and they go back to the initial values shown only when the class loads again in a new process.
 */
package me.jessyan.armscomponent.commonsdk.constant;

import android.os.Environment;

import java.io.Serializable;

/**
 * 类名:ShanConstants
 * 功能描述:常量类
 */

public class ShanConstants implements Serializable {

    //版本更新类型  0：全量更新   1：增量更新
    public static final String APP_UPDATA_MARK = "1";
    //用户唯一标识
    public static final String USER_USERID_MARK = "user_userid_mark";
    //补充信息用户昵称信息
    public static final String USER_NAME = "user_name";
    /**
     * These final keys are the literal strings shown; the numeric codes in the nearby comments
     * describe values stored under them, not the keys themselves.
     */
    public static final String CARD_PIC = "card_pic";
    //绑定银行卡类型 1：绑定   2：列表
    public static final String CARD_TYPE = "card_type";
    //更换银行卡类型  1：验证身份证   2：填写新银行卡
    public static final String CHANGE_CARD_TYPE = "change_card_type";
    //常用银行卡信息
    public static final String BANK_CARD_TYPE = "bank_card_type";
    //关于我的   1：我的钱包   2：会员中心   3：绑定银行卡
    public static final String ABOUT_MY_TYPE = "about_my_type";
    /**
     * An empty string means no current conversation peer, and whatever code sets these must clear
     * them again.
     */
    public static String CONVERSATION_RECEIVER_ID = "";
    public static String CONVERSATION_RECEIVER_RONGID = "";
    //聊天对方头像
    public static String CONVERSATION_RECEIVER_AVATAR = "";
    //默认发起方会进入计费页面
    public static String IS_INITIATOR = "1";
    //默认没有挂断
    public static String IS_ONE_SELF = "";
    //默认没有使用优惠券
    public static String IS_USE_COUPON = "0";
    //是否从电话界面进入弹窗界面
    public static String IS_DIALOG = "";

    /**
     * Evaluated once during class initialization, so later changes to external storage are not
     * reflected; the value ends with a slash.
     */
    public static final String FILE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shanmi/cache/";

    public static final String GENERATE_VIDEO = "/temp/img/generate";
    public static final String DOWNLOAD_VIDEO = "/temp/img/download";

    //拍客——视频类型
    public static int RECORD_VIDEO_TYPE = 0;
    //拍客——自定义视频时间
    public static int RECORD_CUSTOM_VIDEO_TIME = 0;

    //评论点赞信息监测
    public static boolean PRAISE_SUCCESS = false;
    //系统消息监测
    public static boolean SYSTEM_MESSAGE_SUCCESS = false;
    //评论信息监测
    public static boolean COMMENT_SUCCESS = false;
    //是否可以使用AR脸部识别
    public static boolean CAN_USE_AR_FACE = true;
    //没有网络刷新时间
    public static int No_network_refresh_time = 1000;

    //视频评论输入框是否激活下个评论
    public static String VIDEO_COMMENT_LINKID = "";
    public static String VIDEO_COMMENT_USER_ID = "";
    //默认没有使用优惠券
    public static String VIDEO_COMMENT_USE_COUPON = "0";

    //视频上传中暂时不能切换视频
    public static int VIDEO_UPLOADING = 0;
    /**
     * These chat fields start as empty strings, while the matching video-comment pair starts as
     * "0", so an unset check means empty for chat but "0" for video comments.
     */
    public static String CHAT_USE_COUPON_ID = "";
    public static String CHAT_USE_ID = "";
    //默认没有使用优惠券
    public static String CHAT_IS_USE_COUPON = "0";

    public static String VIDEO_COMMENT_USE_COUPON_ID = "0";
    public static String VIDEO_COMMENT_USE_ID = "0";

    //1：缓存  2:没缓存
    public static String VIDEO_UPLOAD_FILE_ID = "2";

    public static String PAIKE_TYPE = "";

    //打招呼的页面 发聊天类型：空:开场词，1：回复的内容
    public static String AUTH_VIDEO_TYPE = "";
    //聊天认证  TAG:工单标识（默认1.发聊天,2：聊天请求微信，3：请求微信消息监测,空:临时工单）
    public static String AUTH_TAG_ID = "";

    public static final int ROWS = 20;
    public static final String VIDEO_HANDLER_MISHANG = "video_handler_mishang";
    public static final String VIDEO_HANDLER_YINGSHANG = "video_handler_yingshang";
    public static final String VIDEO_HANDLER_SHANPAI = "video_handler_shanpai";
    public static final String VIDEO_HANDLER_VIDEOCOMMENT = "video_handler_videocomment";

    // 最短录制时间，单位秒
    public static final int MIN_RECORD_TIME = 10;
    //default_record_time   15  其他默认时长
    public static final int DEFAULT_RECORD_TIME = 15;

    /**
     * A longer default recording length for the paike flow: 25, compared with the general default
     * of 15.
     */
    public static final int PAIKE_DEFAULT_RECORD_TIME = 25;
    public static final String WXPAY_KEY = "YOUR_WX_APP_ID";//微信开放平台appkey
    // 人脸授权文件
    public static final String HUA_CLOUD_LICENSE = "assets:/shanmi1018.lic";
    /**
     * The constant's name and its string value are spelled differently; code matching the stored
     * text sees "SELECT_STYLE".
     */
    public static final String SELECT_STYPL = "SELECT_STYLE";
    //增值服务工单类型
    public static final String TICKET_VIDEO_COMMENT_CODE = "commentCode";
    public static final String TICKET_UNLOCK_CODE = "videoUnlock";
    public static final String TICKET_CHAT_CODE = "chatCode";
    public static final String TICKET_WENDA_CODE = "askAnswerCode";
}
