/*
 * Gives presenters one Observable per backend call for video feeds, comments, likes, follows, play
 * statistics, danmu, personal data, gift tickets and unlocking. Every method asks the repository
 * manager for a Retrofit service interface and returns that interface's call unchanged. No
 * caching, mapping or error handling happens here. HttpServer serves most calls, while
 * VideoService, GiftService and PayService each serve a few. No request is sent until the caller
 * subscribes.
 */
package com.bf.shanmi.index.home_video;

import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.UpdateKindRequestTagBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class IndexHomeVideoRepository implements IModel {

    /**
     * This is the only dependency; the constructor sets it once and every call uses it to obtain
     * its service.
     */
    private IRepositoryManager mManager;

    public IndexHomeVideoRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Passes the entity object itself as the request, so its serialization depends on the Retrofit
     * converter; the feed methods below take a ready-built RequestBody instead.
     */
    public Observable<BaseBean<NewDynamicListEntity>> searchVideo(SearchVideoVOEntity searchVideoVOEntity) {
        return mManager.createRetrofitService(HttpServer.class).searchVideoNew(searchVideoVOEntity);
    }

    /**
     * Yields the same NewDynamicListEntity type as searchVideo and getVideoRecommend, so a caller
     * can feed the result of any of the three into one list.
     */
    public Observable<BaseBean<NewDynamicListEntity>> dynamicAndAdVideoList(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).dynamicAndAdVideoList(requestBody);
    }

    public Observable<BaseBean<NewDynamicListEntity>> getVideoRecommend(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).getVideoRecommend(requestBody);
    }

    public Observable<BaseBean<List<TopicDetailCommentListEntity>>> queryVideoTopicList(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).queryVideoTopicList(requestBody);
    }

    public Observable<BaseBean<List<PublishKindBean>>> queryDynamicAllVideoList() {
        return mManager.createRetrofitService(HttpServer.class).queryDynamicAllVideoList();
    }

    public Observable<BaseBean<List<PublishKindBean>>> queryPartVideoTag() {
        return mManager.createRetrofitService(HttpServer.class).queryPartVideoTag();
    }

    /**
     * Delegates to updateKindSelectedVideoTag and sends a typed UpdateKindRequestTagBean rather
     * than a raw body; the Object result leaves any payload untyped.
     */
    public Observable<BaseBean<Object>> updateSelectedVideoTag(UpdateKindRequestTagBean body) {
        return mManager.createRetrofitService(HttpServer.class).updateKindSelectedVideoTag(body);
    }

    public Observable<BaseBean<TopicDetailSelectorSuccessEntity>> saveVideoComment(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).saveVideoComment(requestBody);
    }

    public Observable<BaseBean<CommentAndReceiveRedPackageEntity>> commentAndReceiveRedPackage(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).commentAndReceiveRedPackage(requestBody);
    }

    public Observable<BaseBean<Object>> praiseVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).praiseVideo(requestBody);
    }

    /**
     * Unlike praiseVideo, whose result is Object, cancelling a like yields a typed ResultBoolean.
     */
    public Observable<BaseBean<ResultBoolean>> praiseCancel(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).praiseCancel(requestBody);
    }

    /**
     * Routes to attentionSearch on HttpServer; the repository method and the endpoint have
     * different names.
     */
    public Observable<BaseBean<Object>> attention(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).attentionSearch(requestBody);
    }

    public Observable<BaseBean<Object>> videoPlayCount(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).videoPlayCount(requestBody);
    }

    public Observable<BaseBean<Object>> addNumByTypeNew(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).addNumByTypeNew(requestBody);
    }

    public Observable<BaseBean<Object>> watchVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).watchVideo(requestBody);
    }

    /**
     * This is the only call that uses VideoService. It takes the video id as a plain string and
     * returns a PageBean wrapping a list of DanmuListBean.
     */
    public Observable<BaseBean<PageBean<List<DanmuListBean>>>> videoDanmuList(String videoId) {
        return mManager.createRetrofitService(VideoService.class).videoDanmuList(videoId);
    }

    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).uploadNew(requestBody);
    }

    public Observable<BaseBean<Object>> userAddFormation(NewPersonalDataEntity entity) {
        return mManager.createRetrofitService(HttpServer.class).userAddFormation(entity);
    }

    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(requestBody);
    }

    public Observable<BaseBean<Object>> recordWatchDuration(RequestBody body) {
        return mManager.createRetrofitService(HttpServer.class).recordWatchDuration(body);
    }

    /**
     * Gift tickets come from GiftService and unlock data from PayService. getGiftTicket,
     * getUnlockInfo and unlockVideo key on the video id string, while useGiftTicket takes a body.
     */
    public Observable<BaseBean<List<CouponBean>>> getGiftTicket(String videoId) {
        return mManager.createRetrofitService(GiftService.class).getGiftTicket(videoId);
    }

    public Observable<BaseBean<VideoUnLockBean>> getUnlockInfo(String videoId) {
        return mManager.createRetrofitService(PayService.class).getUnlockInfo(videoId);
    }

    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody body) {
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(body);
    }

    /**
     * Returns a bare String payload rather than an entity.
     */
    public Observable<BaseBean<String>> unlockVideo(String videoId) {
        return mManager.createRetrofitService(PayService.class).unlockVideo(videoId);
    }

}
