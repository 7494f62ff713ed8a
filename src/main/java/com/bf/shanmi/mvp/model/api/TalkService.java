/*
 * Declares the topic-video endpoints: paged topic lists for the home feed, for one user in two
 * orderings and for promoted entries, plus the answer count and paged answerers for one topic
 * video. Each list call posts a caller-built RequestBody and gets back a BaseBean wrapping a
 * PageBean of lists.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.AnswerUserListBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TalkAnswerDetailBean;
import com.bf.shanmi.mvp.model.entity.TalkListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TalkService {

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/queryVideoTopicList")
    Observable<BaseBean<PageBean<List<TalkListBean>>>> indexTalkList(@Body RequestBody body);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/queryVideoTopicListByUserId")
    Observable<BaseBean<PageBean<List<TalkListBean>>>> userTalkList(@Body RequestBody body);
    /**
     * Uses the same request and result types as userTalkList but a separate server path, so
     * callers pick the ordering by choosing which of the two methods to call.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/queryVideoTopicListByUserIdOrder")
    Observable<BaseBean<PageBean<List<TalkListBean>>>> userTalkListOrder(@Body RequestBody body);

    /**
     * Takes the video id as a URL path segment rather than a body, and returns a single
     * TalkAnswerDetailBean instead of a page.
     */
    @GET("/api/v1/topicVideo/getTopicAnswerNum/{videoId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<TalkAnswerDetailBean>> getTopicAnswerNum(@Path("videoId") String videoId);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/getTopicAnswerDetail")
    Observable<BaseBean<PageBean<List<AnswerUserListBean>>>> getTopicAnswerUserList(@Body RequestBody body);


    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/queryVideoTopicAdvertiList")
    Observable<BaseBean<PageBean<List<TalkListBean>>>> queryVideoTopicAdvertiList(@Body RequestBody body);

}
