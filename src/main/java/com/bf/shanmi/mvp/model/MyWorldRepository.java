/*
 * Serves a user's home page with a wide mix of calls. These cover profile data and edits, merchant
 * info, follow and blacklist actions, remark names, share ciphertext, image upload, live-stream
 * lookup with viewing and paid viewing, comments, circle membership and invitations, and call
 * records. Each method resolves one service interface (LiveService, HttpServer, FriendService,
 * CommonService, ShareService, VideoService, MainService or CircleService) through the shared
 * manager and returns its Observable without transformation. No state is kept between calls, so
 * any sequencing between them is left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.ShareService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.AliVideoRecommendVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UserComment;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MyWorldRepository implements IModel {
    /**
     * Set once in the constructor and used by every method to create the service it needs.
     */
    private IRepositoryManager mManager;

    public MyWorldRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //查询当前预约直播信息
    public Observable<BaseBean<LiveReservationDetailEntity>> queryCurrentSubscribe(String body) {
        // Takes a String, not a RequestBody; the reservation detail comes back as
        // LiveReservationDetailEntity.
        return mManager.createRetrofitService(LiveService.class).queryCurrentSubscribe(body);
    }

    //获取播放地址
    public Observable<BaseBean<AliVideoRecommendVOBean>> getAliVideoInfo(String videoId) {
        // Looks up playback info for one video id through HttpServer; NewPersonalInfoRepository
        // has the same call.
        return mManager.createRetrofitService(HttpServer.class).getAliVideoInfo(videoId);
    }

    /**
     * Returns NewPersonalDataEntity, the same type that userAddFormation below sends.
     */
    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody body) {
        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(body);
    }

    //获取导购个人信息
    public Observable<BaseBean<ShopDetailBean>> getMerchantInfo(String userId) {
        // Merchant info is fetched with a String id but modified with a RequestBody.
        return mManager.createRetrofitService(HttpServer.class).getMerchantInfo(userId);
    }

    //修改导购个人信息
    public Observable<BaseBean<Object>> modifyMerchantInfo(RequestBody userId) {
        // The parameter named userId is a RequestBody and is forwarded whole to HttpServer.
        return mManager.createRetrofitService(HttpServer.class).modifyMerchantInfo(userId);
    }

    //查看用户是否有种草记录
    public Observable<BaseBean<Object>> queryDiy(RequestBody body) {
        // The payload type is Object, so no typed record comes back from this query.
        return mManager.createRetrofitService(HttpServer.class).queryDiy(body);
    }

    //修改种草视频
    public Observable<BaseBean<Object>> editDiy(RequestBody body) {
        // Pairs with queryDiy; both post a RequestBody to HttpServer.
        return mManager.createRetrofitService(HttpServer.class).editDiy(body);
    }

    //关注用户
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        // Same FriendService call as LoadConstractRepository.userAttentionUser.
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }

    //添加黑名单
    public Observable<BaseBean<Object>> addBlackList(RequestBody body) {
        // addBlackList sends a RequestBody, while removeBlackList below sends a plain String.
        return mManager.createRetrofitService(CommonService.class).addBlackList(body);
    }

    //删除黑名单
    public Observable<BaseBean<Object>> removeBlackList(String body) {
        return mManager.createRetrofitService(CommonService.class).removeBlackList(body);
    }

    //修改备注名
    public Observable<BaseBean<Object>> changeReMarkName(RequestBody body) {
        // Third CommonService call; the body is forwarded as is.
        return mManager.createRetrofitService(CommonService.class).changeReMarkName(body);
    }

    //获取密文
    public Observable<BaseBean<SeckretBean>> getSeckretUrl(RequestBody body) {
        // The only ShareService call in the class; the response carries a SeckretBean.
        return mManager.createRetrofitService(ShareService.class).getSeckretUrl(body);
    }

    //上传图片
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody body) {
        // Same HttpServer upload as NewPersonalInfoRepository.uploadNew; the caller builds the
        // body.
        return mManager.createRetrofitService(HttpServer.class).uploadNew(body);
    }

    //查询是否是开播信息
    public Observable<BaseBean<LiveFrontInfoEntity>> queryStartLiveInfo() {
        // No arguments are sent; the result is typed LiveFrontInfoEntity.
        return mManager.createRetrofitService(LiveService.class).queryStartLiveInfo();
    }

    //查看主页自己的动态
    public Observable<BaseBean<IndexVideoBean>> selfDynamicList(RequestBody body) {
        // Returns IndexVideoBean, the list payload also used by the collection lists in
        // MineCollectRepository.
        return mManager.createRetrofitService(VideoService.class).selfDynamicList(body);
    }

    //观看直播
    public Observable<BaseBean<LiveInfoDetailEntity>> watchLive(String body) {
        // watchLive, queryLivePayInfo and payAndWatch each take a single String, go to LiveService
        // and return their own entity type.
        return mManager.createRetrofitService(LiveService.class).watchLive(body);
    }

    //查询直播视频购买信息
    public Observable<BaseBean<LiveFrontPayInfoEntity>> queryLivePayInfo(String body) {
        return mManager.createRetrofitService(LiveService.class).queryLivePayInfo(body);
    }

    //付款观看
    public Observable<BaseBean<LiveResultPayEntity>> payAndWatch(String body) {
        return mManager.createRetrofitService(LiveService.class).payAndWatch(body);
    }

    //查看用户评论列表
    public Observable<BaseBean<PageBean<List<UserComment>>>> queryUserCommentList(RequestBody commentId) {
        // The result nests a List of UserComment inside PageBean inside BaseBean.
        return mManager.createRetrofitService(MainService.class).queryUserCommentList(commentId);
    }

    //.群组审核
    public Observable<BaseBean<Object>> auditApply(GroupAuditVOBean body) {
        // The circle calls send typed beans (GroupAuditVOBean, InviteInGroupVOBean) instead of a
        // RequestBody.
        return mManager.createRetrofitService(CircleService.class).auditApply(body);
    }

    //.邀请加入动态圈
    public Observable<BaseBean<Object>> inviteInGroup(InviteInGroupVOBean body) {
        return mManager.createRetrofitService(CircleService.class).inviteInGroup(body);
    }

    //检查是否圈子成员
    public Observable<CheckGroupBean> checkGroupUser(String groupId, String userId) {
        // Unlike every other method here, the result is CheckGroupBean itself, not wrapped in
        // BaseBean. The two Strings are passed in this order: groupId, then userId.
        return mManager.createRetrofitService(MainService.class).checkGroupUser(groupId, userId);
    }

    //保存通话链接
    public Observable<BaseBean<Object>> saveCallRelation(RequestBody body) {
        // MainService call with a RequestBody; the payload type is Object.
        return mManager.createRetrofitService(MainService.class).saveCallRelation(body);
    }

    /**
     * Sends a NewPersonalDataEntity, the same type getUserPersonal returns.
     */
    public Observable<BaseBean<Object>> userAddFormation(NewPersonalDataEntity body) {
        return mManager.createRetrofitService(HttpServer.class).userAddFormation(body);
    }


    /**
     * Empty: the class keeps no subscriptions or caches of its own.
     */
    @Override
    public void onDestroy() {

    }
}
