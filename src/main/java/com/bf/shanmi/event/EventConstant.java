/*
 * Holds the string keys that name app events, such as closing a report, showing a system notice,
 * opening a chat, payment and deposit results, item deletions and count refreshes. Every value
 * here is distinct, so code that compares against these constants can tell the events apart by
 * string. A new key must not reuse an existing value.
 */
package com.bf.shanmi.event;

public class EventConstant {
    /**
     *   关闭举报
     */

    public static final String CloseReport = "event_close_report";

    /**
     * 弹出系统公告
     */
    public static final String NOTICE_MESSAGE = "notice_message";
    /**
     * 跳转聊天界面
     */
    public static final String RONGCHAT ="event_rongchat";

    /**
     * The value is message_comment, without the event_ prefix that some other keys carry, so
     * receivers must match it exactly as written.
     */
    public static final String MESSAGECOMMENT ="message_comment";

    // 跳转视频页面的event
    public static final String NEWVIDEOFRAGMENTFENLEI ="event_new_video_fragment_fenlei";



    /**
     * 在聊天会话中选择支付通道支付
     */
    public static final String CONVERSATION_GO_PAY = "conversation_go_pay";

    /**
     * 绑定成功
     */
    public static final String BANDING_SUCCESS = "banding_success";

    // 充值成功
    public static final String DEPOSIT_SUCCESS = "deposit_success";

    // 充值/提现 状态升级（刷新数据）
    public static final String DEPOSIT_UPDATE = "deposit_update";

    public static final String DELETE_SYSTEM_ITEM = "delete_system_item";

    public static final String DELETE_CHAT_ITEM = "delete_chat_item";

    public static final String DELETE_PRAISE_ITEM = "delete_praise_item";

    public static final  String DELETE_COMMENT_ITEM = "delete_comment_item";//评论
    public static final  String DELETE_TRANSACTION_ITEM = "delete_transaction_item";//交易

    /**
     * 删除已使用或已过期
     */
    public static final String DELETE_COUPON_ITEM = "delete_conpon_item";



    /**
     * 刷新主页面tab上的数量
     */

    public static final String UPDATA_COUNT_HOME = "updata_count_home";

    /**
     * 删除举报的图片
     */
    public static final String DELETE_JUBAO_PIC = "delete_jubao_pic";

    public static final String SYSTEMINFORMATION = "system_infor";
}
