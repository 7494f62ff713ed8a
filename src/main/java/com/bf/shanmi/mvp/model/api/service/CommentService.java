/*
 * Retrofit request definitions for posting comments, deleting a comment, fetching an upload token,
 * invitation tasks, gift-coupon queries and claim editing, going by their endpoint paths. Each
 * method describes one HTTP call. Retrofit builds the implementation, and the returned RxJava
 * Observable performs the request once subscribed and emits the decoded response. Most calls are
 * form-encoded POSTs whose @Field arguments become body fields. deleteComment is the one DELETE:
 * it puts the id into the URL path and adds a Domain-Name header. The interface holds no state, so
 * calls can be made in any order.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.InvitationMsgBean;
import com.bf.shanmi.mvp.model.entity.PublishMshangBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoCommtsBean;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommentService {

    /**
     * 评论视频
     *
     * @param linkId
     * @param type
     * @param keyword
     * @param cover
     * @return
     */
    @FormUrlEncoded
    @POST("/api/video/v1/comment")
    Observable<BaseJson<VideoCommtsBean>> comment(
            @Field("linkId") String linkId,
            @Field("type") String type,
            @Field("keyword") String keyword,
            @Field("cover") String cover);
    /**
     *   * 删除视频自己的评论
     *
     *   * @param commentId 评论id
     *
     */
    @DELETE("/api/v1/comment/writing/{commentId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> deleteComment(@Path("commentId")String commentId);


    /**
     *
     * 获取token
     * @return
     */
    @FormUrlEncoded
    @POST("/api/video/v1/authToken")
    Observable<BaseJson<PublishMshangBean>> authToken(@Field("")String str);

    /**
     * 邀请任务
     * @param userId
     * @param state
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/v1/invitationTask")
    Observable<BaseJson<Object>> invitationTask(@Field("userId")String userId, @Field("state")String state);

    /**
     * 邀请好友-urlType分享类型list
     */
    @FormUrlEncoded
    @POST("/common/v1/invitationMsgNew")
    Observable<BaseJson<InvitationMsgBean>> invitationMsg(@Field("userId")String userId);

    /**
     * 完善资料是否可领取阳数
     */
    @FormUrlEncoded
    @POST("/api/user/userYgz")
    Observable<BaseJson<UserSunNumberBean>> userYgz(@Field("") String str);


    /**
     * 获取用户礼物券
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/wallet/v1/userGiftCoupons")
    Observable<BaseJson<UserGiftCertificateBean>> userGiftCoupons(@Field("userId")String userId);

    /**
     * 编辑认领
     * @return
     */
    @FormUrlEncoded
    @POST("/api/video/v1/editMs")
    Observable<BaseJson<Object>> editMs(@Field("rangeType")String rangeType,
                                        @Field("permType")String permType,
                                        @Field("typeArr")String typeArr,
                                        @Field("title")String title,
                                        @Field("content")String content,
                                        @Field("endTime")String endTime,
                                        @Field("msId")String msId);


}
