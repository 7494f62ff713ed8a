/*
 * Supplies a topic-detail screen with video info, its comment list, comment posting, likes on
 * videos and comments, follows, and a play counter, all through HttpServer. Each method resolves
 * HttpServer from the manager and returns the Retrofit Observable untouched; nothing is cached
 * between calls. Its endpoints overlap TopicDetailQuestionRepository, except that comments are
 * posted through comment, which returns TopicDetailCommentSuccessEntity.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class TopicDetailRepository implements IModel {
    /**
     * The only field; every method looks up HttpServer through it when called.
     */
    private IRepositoryManager mManager;
    public TopicDetailRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Takes the video id as a boxed Long.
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
     * Returns TopicDetailCommentSuccessEntity. Reloading queryVideoTopicList afterwards is the
     * caller's job; nothing here chains the two.
     */
    public Observable<BaseBean<TopicDetailCommentSuccessEntity>> comment(@Body RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.comment(json);
    }

    /**
     * The public name attention delegates to attentionSearch.
     */
    public Observable<BaseBean<Object>> attention(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.attentionSearch(json);
    }

    public Observable<BaseBean<Object>> praiseVideo(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseVideo(json);
    }

    /**
     * Only the cancel call returns a typed ResultBoolean; praiseVideo returns an untyped Object.
     */
    public Observable<BaseBean<ResultBoolean>> praiseCancel(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseCancel(json);
    }

    /**
     * Acts on a comment identified by the caller's body, not on the video.
     */
    public Observable<BaseBean<Object>> praiseComment(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.praiseComment(json);
    }

    public Observable<BaseBean<Object>> cancelPraiseComment(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.cancelPraiseComment(json);
    }

    /**
     * Each subscription sends one count request, so subscribe once per play event.
     */
    public Observable<BaseBean<Object>> videoPlayCount(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.videoPlayCount(json);
    }
}
