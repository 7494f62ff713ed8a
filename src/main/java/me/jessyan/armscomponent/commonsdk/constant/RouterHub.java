/*
 * ARouter path constants, each a group segment followed by a page path, as used when
 * DialogVideoCallActivity opens APP_RECHARGE_DETAIL. ARouter reads the first segment as the group,
 * so a page's path must begin with its module prefix.
 */
package me.jessyan.armscomponent.commonsdk.constant;

/**
 * 用来统一管理 阿里路由 路由Hub分为两级 第一级按组件区分 第二级按页面区分
 */
public interface RouterHub {
    String APP="/app";
    String APP_SPLASHACTIVITY="/app/SplashActivity";
    String APP_MAINACTIVITY="/app/MainActivity";
    String APP_HANDSOME_MORE="/app/activity/HandsomeMoreActivity";
    String APP_RECHARGE_DETAIL="/app/activity/RechargeDetailActivity";
    String VIDEO                                ="/video";
    /**
     * Built by concatenation, giving "/video/activity/SingleMediaPlayerActivity".
     */
    String VIDEO_ACTIVITY_SINGLE_VIDEO          = VIDEO+"/activity/SingleMediaPlayerActivity";
    String VIDEO_ACTIVITY_SINGLE_PLAYER_VIDEO   = VIDEO+"/activity/SinglePlayerActivity";
    String VIDEO_ACTIVITY_SINGLE_PLAYER_MONEY_VIDEO   = VIDEO+"/activity/SinglePlayerMoneyActivity";
    String VIDEO_ACTIVITY_SELECT_BGM            = VIDEO+"/activity/ChooseMusicActivity";
    String VIDEO_ACTIVITY_PUBLISH_IMAGE            = VIDEO+"/activity/PublishImageActivity";
    String VIDEO_ACTIVITY_PUBLISH_VIDEO            = VIDEO+"/activity/PublishVideoActivity";
    String VIDEO_ACTIVITY_MY_WORLD          = VIDEO+"/activity/MyWorldActivity";
    /**
     * A literal under /service rather than being built from VIDEO, so its group is "service"
     * despite the VIDEO_ prefix in its name.
     */
    String VIDEO_SERVICE_PUBLISH_SERVICE          = "/service/UploadVideoService";
    String SERVICE                              ="/service";


    String ACTIVITY                             ="/activity";
}
