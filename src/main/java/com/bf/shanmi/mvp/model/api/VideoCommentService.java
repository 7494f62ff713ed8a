/*
 * Declares the video comment and upload-voucher endpoints: a commenter summary by user id, the
 * comment list, sending a comment, paged replies, a nickname lookup by number, and upload
 * credentials for videos and images. Most calls post a caller-built RequestBody, while calls keyed
 * by an id put it in the URL path.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.AdvertisNameBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentListBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentSunBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VideoCommentService {

    @GET("/api/v1/comment/video/sun/{userId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<VideoCommentSunBean>> getVideoCommentSun(@Path("userId") String userId);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/videos")
    Observable<BaseBean<List<VideoCommentListBean>>> getVideoCommentList(@Body RequestBody body);

    /**
     * Takes a RequestUploadVideoBean object, so the converter registered on the Retrofit instance
     * serializes it rather than the caller building a RequestBody, and the result comes back as a
     * VideoTokenBean.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/voucher/getVoucher")
    Observable<BaseBean<VideoTokenBean>> getVideoToken(@Body RequestUploadVideoBean body);

    /**
     * Has no parameters, so Retrofit sends an empty POST body. This method posts to the image
     * voucher path and yields a HuaUploadBean.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/voucher/getImgVoucher")
    Observable<BaseBean<HuaUploadBean>> videoGetToken();

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/videoComment")
    Observable<BaseBean<Object>> sendVideoComment(@Body RequestBody body);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/reply/list")
    Observable<BaseBean<PageBean<List<VideoTextCommentBean.ReplyListBean>>>> replyList(@Body RequestBody body);

    @GET("/api/v1/topicVideo/queryNickName/{smNum}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<AdvertisNameBean>> getNickName(@Path("smNum") String smNum);
}
