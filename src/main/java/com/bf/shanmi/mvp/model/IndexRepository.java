/*
 * Central model-layer gateway for video feeds and video actions. It covers friend and follow
 * feeds, searches, own and other users' video tabs, playback stats, likes, comments, danmu,
 * unlocking with coupons, red packets and group videos. Every method is a one-line pass-through:
 * it picks one of several Retrofit service interfaces from the injected IRepositoryManager and
 * returns its Observable unchanged. No state beyond the manager is kept, so the calls are
 * independent and may be made in any order.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.mvp.model.api.CommentService;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.IndexService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.api.UserService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.RequestHandsomeBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.SixHomeBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentCoverBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentListBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class IndexRepository implements IModel {
    /**
     * The only state in this class. It is set once in the constructor, and every call uses it to
     * create the service interface.
     */
    private IRepositoryManager mManager;

    public IndexRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The three feed calls take a typed TrendsFriendFollowBean rather than a RequestBody.
     * getFriend and getFollow map to the FriendService methods getFriendList and getFollowList.
     */
    public Observable<BaseBean<IndexVideoBean>> getFriend(TrendsFriendFollowBean trendsFriendFollowBean) {
        return mManager.createRetrofitService(FriendService.class).getFriendList(trendsFriendFollowBean);
    }

    public Observable<BaseBean<IndexVideoBean>> videoList(TrendsFriendFollowBean trendsFriendFollowBean) {
        return mManager.createRetrofitService(FriendService.class).videoList(trendsFriendFollowBean);
    }

    public Observable<BaseBean<IndexVideoBean>> getFollow(TrendsFriendFollowBean trendsFriendFollowBean) {
        return mManager.createRetrofitService(FriendService.class).getFollowList(trendsFriendFollowBean);
    }

    /**
     * Both searches go to the MainService imported from the api package, and each returns its own
     * result bean type.
     */
    public Observable<BaseBean<SearchShanpaiBean>> getSearchShanPai(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).searchShanpai(body);
    }

    public Observable<BaseBean<SearchUnlockBean>> getSearchUnLock(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).searchUnlock(body);
    }
    /**
     * 查询解锁视频
     */
    public Observable<BaseBean<IndexVideoBean>> queryLockVideo(@Body RequestBody body) {
        // This call, queryMydeblockedVideos, queryVideoList, selfLockVideo and otherLockVideo are
        // the only five calls sent to IndexService.
        return mManager.createRetrofitService(IndexService.class).queryLockVideo(body);
    }



    /**
     * 我的q视频
     */
    public Observable<BaseBean<IndexVideoBean>> spVideo(RequestBody body) {
        // spVideo, myShanVideo and selfSecretVideo all return the same IndexVideoBean type; only
        // the VideoService endpoint differs.
        return mManager.createRetrofitService(VideoService.class).spVideo(body);
    }

    /**
     * 我的闪视频
     */
    public Observable<BaseBean<IndexVideoBean>> myShanVideo(RequestBody body) {
        return mManager.createRetrofitService(VideoService.class).myShanVideo(body);
    }

    /**
     * 我的隐秘视频接口
     */
    public Observable<BaseBean<IndexVideoBean>> selfSecretVideo(RequestBody body) {
        return mManager.createRetrofitService(VideoService.class).selfSecretVideo(body);
    }

    /**
     *  查询不收费已解锁的视频
     */
    public Observable<BaseBean<IndexVideoBean>> queryMydeblockedVideos(@Body RequestBody body) {
        return mManager.createRetrofitService(IndexService.class).queryMydeblockedVideos(body);
    }

    /**
     * 按解锁查询视频列表
     */
    public Observable<BaseJson<List<VideoBean>>> videoByUnlock(int page, String userId, String rows) {
        // Uses the MainService from the api.service package, written fully qualified because the
        // imported MainService name is already taken. It takes page, userId and rows as separate
        // values, with rows passed as a string, and returns a BaseJson rather than a BaseBean.
        return mManager.createRetrofitService(com.bf.shanmi.mvp.model.api.service.MainService.class).videoByUnlock(page, userId, rows);
    }

    /**
     * 视频弹幕列表
     */
    public Observable<BaseBean<PageBean<List<DanmuListBean>>>> videoDanmuList(String  videoId) {
        // Takes only the video id, and the reply is a PageBean of DanmuListBean.
        return mManager.createRetrofitService(VideoService.class).videoDanmuList(videoId);
    }
    /**
     * 浏览记录
     */
    public Observable<BaseBean<Object>> browseRecord(RequestBody  body) {
        // Routed to VideoService.setVideoTag, so the endpoint behind that method stores the browse
        // record.
        return mManager.createRetrofitService(VideoService.class).setVideoTag(body);
    }
    /**
     * 视频播放量接口
     */
    public Observable<BaseBean<Object>> videoPlayCount(RequestBody  body) {
        // This is a separate endpoint from browseRecord; calling one here does not trigger the
        // other.
        return mManager.createRetrofitService(VideoService.class).videoPlayCount(body);
    }


    /**
     * 视频详情页：视频评论列表
     */
    public Observable<BaseBean<PageBean<List<VideoCommentCoverBean>>>> videoCommentVideoList( String vId) {
        return mManager.createRetrofitService(VideoService.class).videoCommentVideoList(vId);
    }


    /**
     * 点赞视频
     */

    public Observable<BaseBean<Object>> praiseVideo(RequestBody body ) {
        // Like and unlike return different results: praiseVideo yields an untyped Object, while
        // praiseCancel yields a ResultBoolean.
        return mManager.createRetrofitService(VideoService.class).praiseVideo(body);
    }


    /**
     * 视频取消点赞
     */
    public Observable<BaseBean<ResultBoolean>> praiseCancel(RequestBody body) {
        return mManager.createRetrofitService(VideoService.class).praiseCancel(body);
    }

    /**
     * 查询视频列表
     */
    public Observable<BaseBean<IndexVideoBean>> queryVideoList(@Body RequestBody body) {
        return mManager.createRetrofitService(IndexService.class).queryVideoList(body);
    }

    /**
     * 添加评论/获取评论列表接口
     */
    public Observable<BaseBean<List<VideoCommentListBean>>> getVideoCommentList(RequestBody body ) {
        // A single endpoint both adds a comment and lists comments; the body decides which, and
        // the reply is a list of VideoCommentListBean.
        return mManager.createRetrofitService(VideoCommentService.class).getVideoCommentList(body);
    }

    /**
     * 付费视频
     */
    public Observable<BaseBean<String>> unlockVideo(String vId) {
        // The unlock flow spans two services: unlockVideo and getUnlockInfo go to PayService by
        // video id, while getGiftTicket and useGiftTicket go to GiftService. The unlock result is
        // a String.
        return mManager.createRetrofitService(PayService.class).unlockVideo(vId);
    }
    /**
     * 获取礼金券列表
     */
    public Observable<BaseBean<List<CouponBean>>> getGiftTicket(String vId) {
        return mManager.createRetrofitService(GiftService.class).getGiftTicket(vId);
    }
    /**
     * 使用某个礼金
     */
    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody body ) {
        // Takes a body and returns a UseCouponBean. Nothing here ties it to unlockVideo, so the
        // caller must order the two calls.
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(body);
    }

    /**
     * 查询某条解锁视频
     */
    public Observable<BaseBean<VideoUnLockBean>> getUnlockInfo(String videoId) {
        return mManager.createRetrofitService(PayService.class).getUnlockInfo(videoId);
    }

    /**
     * 查询用户收藏并且免费解锁的视频列表
     */
    public Observable<BaseBean<IndexVideoBean>> collectionList(@Body RequestBody  body){
        // It returns the same IndexVideoBean as the feed calls but goes to VideoService, not
        // IndexService.
        return mManager.createRetrofitService(VideoService.class).collectionList(body);
    }

    /**
     * 关注或取消关注某个用户
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        // The same FriendService follow toggle as in FansRepository and FollowRepository.
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }

    /**
     * 查询关注的视频
     */
    public Observable<BaseBean<PageBean<List<BaseVideoBean>>>> getFollowVideo(RequestBody body){
        // Returns a PageBean of BaseVideoBean, unlike the IndexVideoBean that most feed calls here
        // return.
        return mManager.createRetrofitService(VideoService.class).getFollowVideo(body);
    }

    /**
     * 查询所有的类型
     * @return
     */
    public Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind() {
        // The two kind lookups take no arguments and are the only calls here sent to UserService.
        return mManager.createRetrofitService(UserService.class).getAllVideoKind();
    }


    /**
     * 查询所发视频子类型
     * @return
     */
    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoChildKind();
    }




    /**
     * 用户查询别人的闪视接口
     * @param body
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> otherShanVideo(RequestBody  body){
        // The other-user calls have no user id parameter, so the target user must be carried
        // inside the body.
        return mManager.createRetrofitService(VideoService.class).otherShanVideo(body);
    }
    /**
     * 用户查询别人的q视接口
     * @param body
     * @return
     */
    public Observable<BaseBean<IndexVideoBean>> otherspVideo(RequestBody  body){
        return mManager.createRetrofitService(VideoService.class).otherspVideo(body);
    }


    /**
     * 用户查询自己加锁视频接口
     */
    public Observable<BaseBean<IndexVideoBean>> selfLockVideo(@Body RequestBody  body){
        return mManager.createRetrofitService(IndexService.class).selfLockVideo(body);
    }
    /**
     * 用户查询别人加锁视频接口
     */
    public Observable<BaseBean<IndexVideoBean>> otherLockVideo(@Body RequestBody  body){
        return mManager.createRetrofitService(IndexService.class).otherLockVideo(body);
    }

    /**
     * 用户查询别人设定的视频六格（相册或+v）
     */
    public Observable<BaseBean<String>> sixPersonalVideoList(SixHomeBean  body){
        // Takes a typed SixHomeBean and returns a String. By contrast, sixVideoDetailList takes a
        // RequestBody and returns an IndexVideoBean.
        return mManager.createRetrofitService(VideoService.class).sixPersonalVideoList(body);
    }
    /**
     *
     点击六格（相册或+v）查询具体视频
     */
    public Observable<BaseBean<IndexVideoBean>> sixVideoDetailList(@Body RequestBody  body){
        return mManager.createRetrofitService(VideoService.class).sixVideoDetailList(body);
    }


    /**
     * 	删除视频的评论
     */
    public Observable<BaseBean<Object>> deleteVideoComment(String  id){
        // Deleting by comment id goes to CommentService, which is separate from the
        // VideoCommentService used for the comment list.
        return mManager.createRetrofitService(CommentService.class).deleteVideoComment(id);
    }

    /**
     * 	查询自己的个人主页的动态视频
     */
    public Observable<BaseBean<IndexVideoBean>> selfDynamicList(RequestBody  id){
        return mManager.createRetrofitService(VideoService.class).selfDynamicList(id);
    }
    /**
     * 搜索视频
     *
     */
    public Observable<BaseBean<NewDynamicListEntity>> searchVideo(SearchVideoVOEntity body){
        // Goes to HttpServer.searchVideoNew with a typed SearchVideoVOEntity and returns a
        // NewDynamicListEntity instead of an IndexVideoBean.
        return mManager.createRetrofitService(HttpServer.class).searchVideoNew(body);
    }


    /**
     * 	其他人的主页 动态列表
     */
    public Observable<BaseBean<IndexVideoBean>> otherDynamicList(RequestBody  params){
        return mManager.createRetrofitService(VideoService.class).otherDynamicList(params);
    }
    /**
     * 	其他人的主页 隐秘视频
     */
    public Observable<BaseBean<IndexVideoBean>> otherSecretVideo(RequestBody  params){
        return mManager.createRetrofitService(VideoService.class).otherSecretVideo(params);
    }
    /**
     * 	自己的主页 帅气主页
     */
    public Observable<BaseBean<IndexVideoBean>> selfHandsomeVideo(RequestHandsomeBean  params){
        // Both handsome-page calls take a typed RequestHandsomeBean instead of a RequestBody.
        return mManager.createRetrofitService(VideoService.class).selfHandsomeVideo(params);
    }
    /**
     * 	其他人的主页 帅气主页
     */
    public Observable<BaseBean<IndexVideoBean>> otherHandsomeVideo(RequestHandsomeBean  params){
        return mManager.createRetrofitService(VideoService.class).otherHandsomeVideo(params);
    }


    /**
     * 	1、兑换获得 接口
     */
    public Observable<BaseBean<Object>> addNumByTypeNew(RequestBody  params){
        // Sent to HttpServer, like searchVideo, and returns an untyped Object.
        return mManager.createRetrofitService(HttpServer.class).addNumByTypeNew(params);
    }

    /**
     * 	查询所有标签分类接口
     * @return
     */
    public Observable<BaseBean<HeatBean>> getHeatBean(){
        // Takes no arguments; the whole tag classification arrives as one HeatBean.
        return mManager.createRetrofitService(VideoService.class).getHeatBean();
    }

    /**
     * 视频上传红包
     */

    public Observable<BaseBean<Object>> addRedPacketToVideo(RequestBody  params){
        // addRedPacketToVideo returns an Object, while couponRedPacketToVideo returns an Integer;
        // both take a body built by the caller.
        return mManager.createRetrofitService(VideoService.class).addRedPacketToVideo(params);
    }

    /**
     * 跟新券红包
     */

    public Observable<BaseBean<Integer>> couponRedPacketToVideo(RequestBody  params){
        return mManager.createRetrofitService(VideoService.class).couponRedPacketToVideo(params);
    }

    /**
     * 查询群组视频列表
     */

    public Observable<BaseBean<PageBean<List<BaseVideoBean>>>> queryGroupVideoList(GroupShareVoBean params ){
        // The only call routed to CircleService. It takes a GroupShareVoBean and returns paged
        // BaseVideoBean items.
        return mManager.createRetrofitService(CircleService.class).queryGroupVideoList(params);
    }

}
