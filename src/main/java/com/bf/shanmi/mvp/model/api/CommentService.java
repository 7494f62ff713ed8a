/*
 * Retrofit endpoints for removing comments, returned as RxJava Observables that send nothing until
 * subscribed. deleteComment posts a caller-built body, while deleteVideoComment puts the comment
 * id in the URL path and sends no body.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommentService {

    /**
     * @des 删除评论
     * @method deleteComment
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/comment/writing/comment")
    Observable<BaseBean<Object>> deleteComment(@Body RequestBody data);

    /**
     * 删除个人作品评论
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/comment/updateDeleteCommentVideo/{commentVideoId}")
    Observable<BaseBean<Object>> deleteVideoComment(@Path("commentVideoId") String commentVideoId);

}
