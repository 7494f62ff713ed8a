/*
 * Supplies a topic-detail question screen with video info, comments, likes, follows, uploads and
 * profile data, all through HttpServer. Each method resolves HttpServer from the manager at call
 * time and returns its Observable, so each request runs on subscription and several can be in
 * flight at once. Several methods call the same endpoints as TopicDetailRepository. The extra ones
 * here post text comments, save comments, upload files, and read or add personal data.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class TopicDetailQuestionRepository implements IModel {
    /**
     * The only state; no service instance is cached between calls.
     */
    private IRepositoryManager mManager;
    public TopicDetailQuestionRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Takes the video id as a boxed Long, despite the parameter name.
     */
    public Observable<BaseBean<TopicDetailVideoInfoEntity>> queryVideoInfoById(Long json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.queryVideoInfoById(json);
    }

    public Observable<BaseBean<List<TopicDetailCommentListEntity>>> queryVideoTopicList(@Body RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.queryVideoTopicList(json);
    }

    /**
     * Returns a String payload, unlike saveVideoComment, which returns
     * TopicDetailSelectorSuccessEntity; the two are separate endpoints.
     */
    public Observable<BaseBean<String>> videoTextComment(@Body RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.videoTextComment(json);
    }

    public Observable<BaseBean<Object>> attention(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.attentionSearch(json);
    }

    public Observable<BaseBean<Object>> praiseVideo(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseVideo(json);
    }

    /**
     * Returns a typed ResultBoolean, while praiseVideo above returns an untyped Object.
     */
    public Observable<BaseBean<ResultBoolean>> praiseCancel(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseCancel(json);
    }

    /**
     * Likes a comment rather than the video; the body the caller builds decides which item is
     * affected.
     */
    public Observable<BaseBean<Object>> praiseComment(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseComment(json);
    }

    /**
     * Counterpart of praiseComment, sent to its own endpoint with an untyped result.
     */
    public Observable<BaseBean<Object>> cancelPraiseComment(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.cancelPraiseComment(json);
    }

    public Observable<BaseBean<TopicDetailSelectorSuccessEntity>> saveVideoComment(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.saveVideoComment(json);
    }

    /**
     * Returns an UploadBean from the same uploadNew endpoint used by
     * SubmitAttestationRepository.uploadPhoto and TopicPerfectInfoRepository.uploadNew.
     */
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.uploadNew(json);
    }

    /**
     * Sends a NewPersonalDataEntity serialized by Retrofit's converter. getUserPersonal below
     * returns the same type, so read and write share one model.
     */
    public Observable<BaseBean<Object>> userAddFormation(NewPersonalDataEntity json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.userAddFormation(json);
    }

    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.getUserPersonal(json);
    }

    /**
     * Counter request: each subscription sends one request, so subscribe once per play.
     */
    public Observable<BaseBean<Object>> videoPlayCount(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.videoPlayCount(json);
    }
}
