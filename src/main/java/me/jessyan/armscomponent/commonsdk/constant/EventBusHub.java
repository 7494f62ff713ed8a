/*
 * Central list of string tags for org.simple.eventbus posts and subscriptions; a poster and its
 * subscriber must use the same constant. Apart from the two prefixes themselves, every tag is APP
 * or VIDEO with a suffix joined on directly, with no separator added.
 */
package me.jessyan.armscomponent.commonsdk.constant;

/**
 * 为方便与 {@link org.simple.eventbus.EventBus} 通信,将所有 EventBus 的 tag 在此定义
 */
public interface EventBusHub {
    String APP                          = "app";//消息总线
    /**
     * Because APP has no trailing separator, this evaluates to "apprecommend_like"; use the
     * constant rather than typing the literal.
     */
    String RECOMMEND_LIKE               = APP+"recommend_like";//刷新推荐，
    String Refresh_ByRecommend          = APP+"refresh_by_recommend";//根据推荐界面刷新视频内容
    String Refresh_ByNewFlashPat        = APP+"refresh_by_new_flashPat";//根据新闪拍界面刷新视频内容
    String Refresh_ByNewUnlock          = APP+"refresh_by_new_unlock";
    String VIDEO                        = "video_";//消息总线
    /**
     * Evaluates to "video_publish_finish".
     */
    String VIDEO_PUBLISH_FINISH         = VIDEO+"publish_finish";//消息总线
    String EVENT_DELETE_VIDEO_COMMENT   = APP+"EVENT_DELETE_VIDEO_COMMENT";//删除评论
    String EVENT_REMARK                 = APP+"EVENT_REMARK";//备注
    String EVENT_EDIT_SKILL_INTRO       = APP+"EVENT_EDIT_SKILL_INTRO";//编辑个人介绍页面刷新
    String EVENT_KIND_INDEX             = APP+"EVENT_KIND_INDEX";//编辑个人技能页面排序
    String EVENT_INDEX_RESET_KIND       = APP+"EVENT_INDEX_RESET_KIND";//编辑个人技能页面初始化
    String EVENT_DRAG_INDEX_STYLE       = APP+"EVENT_DRAG_INDEX_STYLE";//拖拽模式
    String EVENT_PERSOANL_SCROLL        = APP+"EVENT_PERSOANL_SCROLL";//主页滚动拉取视频接口
    String EVENT_DRAWBLE                = APP+"EVENT_DRAWBLE";//拖拽tag重置drawable
    String EVENT_PUBLISH_VIDEO_SUCCESS  = APP+"PUBLISH_VIDEO_SUCCESS";//发布视频成功
    String EVENT_FRESH_EDITION          = APP+"EVENT_FRESH_EDITION";//刷新版本信息
    String EVENT_FRESH_HOME_RECOMMEND   = APP+"EVENT_FRESH_HOME_RECOMMEND";//刷新推荐数据
}
