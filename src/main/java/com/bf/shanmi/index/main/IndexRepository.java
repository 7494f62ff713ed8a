/*
 * Data source for the main screen: each method gets a Retrofit service interface for one backend
 * area from the shared repository manager and returns that service's Observable unchanged. The
 * calls span ads, contacts, profile, notifications, app updates, members, follows, visitors,
 * wallet, topics, shooting time, live rooms, groups and log upload. Nothing here subscribes,
 * switches threads, retries or caches, so callers must subscribe and pick schedulers; the request
 * runs only on subscription. The methods share no state beyond the manager and can be called in
 * any order.
 */
package com.bf.shanmi.index.main;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.db.FollowList;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.mvp.model.UserMemberBean;
import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.IndexService;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.UserService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.api.VisitorService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.FriendsBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NotifyInfoBean;
import com.bf.shanmi.mvp.model.entity.OpenScreenAdEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.ShootTimeEntity;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;

import io.reactivex.Observable;
import io.rong.callkit.mvp.WalletSunshaneBean;
import io.rong.callkit.mvp.service.ApiServer;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/*************************
 * @Package: com.bf.shanmi.index.main
 * @Description: 主页
 *************************/

public class IndexRepository implements IModel {

    /**
     * Only state of the repository; services are asked from it on every call, so no service
     * instance is kept in this class.
     */
    private IRepositoryManager mManager;

    /**
     * The manager is supplied at creation and kept for the object's whole life; every method below
     * depends on it being non-null.
     */
    public IndexRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * 获取广告信息
     *
     * @param requestBody
     * @return
     */
    public Observable<BaseBean<List<OpenScreenAdEntity>>> getOpenScreenAd(RequestBody requestBody) {
        // The request body is passed through as built by the caller; the list of ad entries comes
        // back inside the BaseBean envelope.
        return mManager.createRetrofitService(HttpServer.class).getOpenScreenAd(requestBody);
    }

    /**
     * The live status comes back as a String inside BaseBean, so turning it into a flag is left to
     * the caller.
     */
    public Observable<BaseBean<String>> queryHasOnLive() {
        return mManager.createRetrofitService(HttpServer.class).queryHasOnLive();
    }


    /**
     * 导入联系人 并返回匹配到的好友信息
     *
     * @param requestBody
     * @return Observable<BaseBean < FriendsBean>>
     */
    public Observable<BaseBean<FriendsBean>> getFriends(RequestBody requestBody) {
        // Unlike addContactList below, which goes through FriendService, this contact upload goes
        // through LogInService and returns matched friends.
        return mManager.createRetrofitService(LogInService.class).getFriends(requestBody);
    }


    /**
     * 获取个人信息
     *
     * @param params
     * @return
     */
    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody params) {
        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(params);
    }

    public Observable<BaseBean<NotifyInfoBean>> getNotifyInfo() {
        return mManager.createRetrofitService(LogInService.class).getNotifyInfo();
    }

    /**
     * 检查更新app
     *
     * @param type
     * @return Observable<BaseBean < UpdataAppBean>>
     */
    public Observable<BaseBean<UpdataAppBean>> upApp(String type) {
        // The type string is forwarded as the only argument; how it is encoded in the request is
        // set by LogInService.
        return mManager.createRetrofitService(LogInService.class).upApp(type);
    }

    public Observable<BaseBean<Object>> saveRecord(RequestBody body) {
        // The data is typed Object, so a typed caller can rely only on the BaseBean envelope, not
        // on the payload.
        return mManager.createRetrofitService(LogInService.class).saveRecord(body);
    }


    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoChildKind();
    }

    /**
     * 获取会员状态
     *
     * @return Observable<BaseBean < UserMemberBean>>
     */
    public Observable<BaseBean<UserMemberBean>> getUserMemberStatus() {
        return mManager.createRetrofitService(UserService.class).getUserMemberStatus();
    }

    /**
     * 导入联系人
     *
     * @param requestBody
     * @return Observable<BaseBean < Object>>
     */
    public Observable<BaseBean<Object>> addContactList(RequestBody requestBody) {
        return mManager.createRetrofitService(FriendService.class).addContactList(requestBody);
    }


    public Observable<BaseBean<Object>> userPosition(RequestBody params) {
        return mManager.createRetrofitService(LogInService.class).userPosition(params);
    }

    /**
     * The follow list comes back wrapped twice, in PageBean inside BaseBean, so callers unwrap
     * both layers to reach the FollowList items.
     */
    public Observable<BaseBean<PageBean<List<FollowList>>>> indexFollowList(RequestBody requestBody) {
        return mManager.createRetrofitService(FriendService.class).indexFollowList(requestBody);
    }

    public Observable<BaseBean<Object>> syncDynamicToRedis() {
        return mManager.createRetrofitService(IndexService.class).syncDynamicToRedis();
    }

    public Observable<BaseBean<Integer>> getVistorNum(String visitorId) {
        // The public name is spelled getVistorNum while the service method is getVisitorNum;
        // search for both spellings when tracing callers.
        return mManager.createRetrofitService(VisitorService.class).getVisitorNum(visitorId);
    }

    /**
     * This return type uses the BaseBean from the commonsdk core package, not the one imported
     * above, because ApiServer declares it that way; callers must use the matching envelope type.
     */
    public Observable<me.jessyan.armscomponent.commonsdk.core.BaseBean<WalletSunshaneBean>> getWalletSunshaneData() {
        return mManager.createRetrofitService(ApiServer.class).getWalletSunshaneData();
    }

    public Observable<BaseBean<List<TopicMoneyRequestBean>>> tipic_money(TopicMoneyBean requestBody) {
        // Takes a TopicMoneyBean object rather than a RequestBody, so its serialization is left to
        // the Retrofit converter; forwards to topic_money under a different spelling.
        return mManager.createRetrofitService(CommonService.class).topic_money(requestBody);
    }

    public Observable<BaseBean<ShootTimeEntity>> getShootTime(){
     return mManager.createRetrofitService(VideoService.class).getShootTime();
    }

    public Observable<BaseBean<LiveFrontInfoEntity>> queryStartLiveInfo(){
        return mManager.createRetrofitService(LiveService.class).queryStartLiveInfo();
    }

    public Observable<BaseBean<Object>> stopAllErrLive(){
        return mManager.createRetrofitService(LiveService.class).stopAllErrLive();
    }


    /**
     * Like queryLivePayInfo and payAndWatch below, this is keyed only by liveRoomId; this class
     * enforces no order between querying pay info, paying and watching.
     */
    public Observable<BaseBean<LiveInfoDetailEntity>> watchLive(String liveRoomId){
        return mManager.createRetrofitService(LiveService.class).watchLive(liveRoomId);
    }

    public Observable<BaseBean<LiveFrontPayInfoEntity>> queryLivePayInfo(String liveRoomId){
        return mManager.createRetrofitService(LiveService.class).queryLivePayInfo(liveRoomId);
    }

    public Observable<BaseBean<LiveResultPayEntity>> payAndWatch(String liveRoomId){
        return mManager.createRetrofitService(LiveService.class).payAndWatch(liveRoomId);
    }

    public Observable<BaseBean<GroupNotifyInfo>> queryGroupNotifyInfo(){
        return mManager.createRetrofitService(HttpServer.class).queryGroupNotifyInfo();
    }
    public Observable<BaseBean<UploadLogBean>> uploadFile(RequestBody params) {
        return mManager.createRetrofitService(LogInService.class).uploadFile(params);
    }

    public Observable<BaseBean<Object>> saveErrRecord(SaveAppErrVOBean params) {
        // Sends the error record as a SaveAppErrVOBean object instead of a RequestBody, unlike
        // uploadFile just above.
        return mManager.createRetrofitService(LogInService.class).saveErrRecord(params);
    }

    public Observable<CheckGroupBean> checkGroupUser(String groupId,String userId){
        // Returns CheckGroupBean directly, not wrapped in BaseBean, so a caller cannot check
        // success the same way as for the other calls here.
        return mManager.createRetrofitService(MainService.class).checkGroupUser(groupId,userId);
    }

    public Observable<BaseBean<GroupExplainBean>> queryGroupInfoById(String groupId){
        return mManager.createRetrofitService(CircleService.class).queryGroupInfoById(groupId);
    }

    /**
     * Left empty because the class holds no subscriptions or services to release.
     */
    @Override
    public void onDestroy() {

    }


}
