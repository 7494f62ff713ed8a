/*
 * Backs a video screen with list queries, likes, follows and counters, spread over three service
 * interfaces: VideoService, IndexService and HttpServer. Every method is a one-step pass-through
 * that resolves the interface from the manager and returns the Retrofit Observable. The HTTP
 * request runs only once the caller subscribes. All four list queries yield the same
 * IndexVideoBean result, so a caller can switch between list sources and keep one result type.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.IndexService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class SuperVideoRepository implements IModel {
    /**
     * The only field. No service proxies are kept here; each method asks the manager for one on
     * every call.
     */
    private IRepositoryManager mManager;
    public SuperVideoRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<IndexVideoBean>> collectionList(@Body RequestBody json) {
        VideoService videoService = mManager.createRetrofitService(VideoService.class);
        return videoService.collectionList(json);
    }

    /**
     * Resolved from IndexService, even though the local variable is named videoService.
     */
    public Observable<BaseBean<IndexVideoBean>> queryMydeblockedVideos(@Body RequestBody json) {
        IndexService videoService = mManager.createRetrofitService(IndexService.class);
        return videoService.queryMydeblockedVideos(json);
    }

    /**
     * Gives the same IndexVideoBean result as the two lists above, but is routed through
     * HttpServer.
     */
    public Observable<BaseBean<IndexVideoBean>> queryBuesCollectionList(@Body RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.queryBuesCollectionList(json);
    }

    public Observable<BaseBean<IndexVideoBean>> getMerchantVideoList(RequestBody json) {
        VideoService videoService = mManager.createRetrofitService(VideoService.class);
        return videoService.getMerchantVideoList(json);
    }

    /**
     * Returns the comment list as a BaseBean-wrapped List. This is the same HttpServer endpoint
     * the topic-detail repositories use.
     */
    public Observable<BaseBean<List<TopicDetailCommentListEntity>>> queryVideoTopicList(@Body RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.queryVideoTopicList(json);
    }

    public Observable<BaseBean<CommentAndReceiveRedPackageEntity>> commentAndReceiveRedPackage(@Body RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.commentAndReceiveRedPackage(json);
    }

    public Observable<BaseBean<Object>> praiseVideo(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseVideo(json);
    }

    /**
     * Cancelling a like returns a ResultBoolean payload, while praiseVideo returns an untyped
     * Object, so callers must read the two responses differently.
     */
    public Observable<BaseBean<ResultBoolean>> praiseCancel(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseCancel(json);
    }

    /**
     * The public name attention maps to the service method attentionSearch.
     */
    public Observable<BaseBean<Object>> attention(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.attentionSearch(json);
    }

    /**
     * Counter update with an untyped result. Each subscription sends the request again, so
     * subscribe once per play event.
     */
    public Observable<BaseBean<Object>> videoPlayCount(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.videoPlayCount(json);
    }

    /**
     * Same untyped envelope as videoPlayCount. What gets counted is decided by the body the caller
     * builds.
     */
    public Observable<BaseBean<Object>> addNumByTypeNew(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.addNumByTypeNew(json);
    }

    /**
     * Takes the video id as a plain String rather than a RequestBody. The result nests the
     * DanmuListBean list inside a PageBean paging envelope.
     */
    public Observable<BaseBean<PageBean<List<DanmuListBean>>>> videoDanmuList(String videoId) {
        VideoService videoService = mManager.createRetrofitService(VideoService.class);
        return videoService.videoDanmuList(videoId);
    }
}
