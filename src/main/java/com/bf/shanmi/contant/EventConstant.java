/*
 * String keys that let separate screens signal refreshes, pauses, hides and updates to one another
 * by name. Every key is a public static final String, and no two constants here share a value, so
 * code that matches on the string reacts to exactly one constant.
 */
package com.bf.shanmi.contant;

/**
 * Values are compile-time constants, so Java copies them into each class that reads them; after
 * changing a value, recompile every user, or old classes keep the old string.
 */
public class EventConstant {
    //刷新视频
    public static final String RefreshFollow = "event_refresh_follow";
    //暂停视频
    public static final String Xiahua = "event_xia_hua";
    //刷新作品列表
    public static final String EVENT_VIDEO_BEAN = "event_video_bean";
    //刷新作品列表
    public static final String EVENT_INDEX_REFRESH = "event_index_refresh";
    //刷新首页
    public static final String EVENT_INDEX_INDEX = "event_index_index";
    public static final String RefreshNewIndex = "event_refresh_new_index";
    /**
     * The value lacks the event_ prefix that most keys carry, so a search for that prefix misses
     * it.
     */
    public static final String RefreshNewIndexRECYCLEVIEW = "video_refresh";
    public static final String RefreshNewMoreTAG = "event_refresh_new_more_tag";
    /**
     * The value keeps the spelling musci, while StopMusci's value spells music; code that matches
     * on them must use each literal exactly.
     */
    public static final String RefreshMusci = "event_refresh_musci";
    public static final String StopMusci = "event_stop_music";
    //首页底部导航隐藏
    public static final String EVENT_BOTTOM_HIDE = "event_bottom_hide";
    //刷新评论对应的开玩视频列表数据
    public static final String VIDEOCOMMENT = "event_video_comment";

    /**
     * This key and the next also lack the event_ prefix.
     */
    public static final String VIDEO_DETAIL_POSITION = "video_detail_position";
    public static final String LOCAL_DELETE_VIDEO_POSITION = "local_delete_video_position";

    //新首页分类切换界面
    public static final String TONEWKIND = "event_to_new_kind";
    /**
     * Shares the event_kind_ prefix with the next key; the two values must stay distinct.
     */
    public static final String NEWINDEXCLASSIFICATIONSHANPAI = "event_kind_shanpai";
    public static final String NEWINDEXCLASSIFICATIONJIESUO = "event_kind_jiesuo";
    public static final String NEWVIDEOFRAGMENTFENLEI = "event_new_video_fragment_fenlei";
//    关注
    public static final String EVENT_FOLLOW = "event_follow";

    //更换type玩玩的作品列表
    public static final String FLOW_CHANGE_TYPE="flow_change_type";
    //会话界面，聊天页面点击送礼物时候，键盘页面推到后台，跳转充值
    public static final String CONVERSATION_GO_PAY="conversation_go_pay";

    //关闭举报弹框举报
    public static final String CloseReport="event_close_report";
    //充值成功
    public static final String DEPOSIT_SUCCESS = "deposit_success";
    //提交录屏文件成功
    public static final String VIDEOSHOOT="event_video_shoot";
    //聊天
    public static final String RONGCHAT="event_rongchat";
    //点击用户头像
    public static final String Danji ="event_dian_ji";
    //评论
    public static final String MESSAGECOMMENT="message_comment";
    //系统通知
    public static final String SYSTEMINFORMATION="system_infor";
    //点赞
    public static final String PRAISECOMMENT="message_praise";

    /**
     * Differs from SYSTEMINFORMATION only before the shared _infor ending, so keep both literals
     * distinct.
     */
    public static final String ACTIONINFORMATION="action_infor";
    //删除举报图片
    public static final String DELETE_JUBAO_PIC="delete_jubao_pic";
    //作品详情点赞评论更新
    public static final String EVENT_VIDEO_DETAIL_BEAN = "event_video_detail_bean";
    //玩乐点击开启更新
    public static final String DEPOSIT_UPDATE = "deposit_update";
    //刷新首页，更新未读消息
    public static final String UPDATA_COUNT_HOME = "updata_count_home";
}
