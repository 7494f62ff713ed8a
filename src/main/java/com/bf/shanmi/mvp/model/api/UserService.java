/*
 * Declares the user endpoints: a paged user list, the current user's membership status, and the
 * video tag lookups used when publishing. getUsers is the only method that sends its own Accept
 * header instead of the Domain-Name header. It is also the only one that returns a bare list
 * without the BaseBean envelope.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.UserMemberBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {
    String HEADER_API_VERSION = "Accept: application/vnd.github.v3+json";

    /**
     * des:请求参数业务
     */
    @GET("/users")
    @Headers({HEADER_API_VERSION})
    Observable<List<User>> getUsers(@Query("since") int lastIdQueried, @Query("per_page") int perPage);

    /**
     * 会员状态
     */
    @GET("/api/v1/user/base")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UserMemberBean>> getUserMemberStatus();


    /*发布视频 ***************/
    @GET("/api/v1/video/tag/all")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind();

    @GET("/api/v1/video/tag/child")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind();



    //视频类别
    @GET("/api/v1/video/selectVideoTagByType/{type}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<PublishKindBean>>> getPublishVideoKind(@Path("type") String type);
    //视频类别
    @GET("/api/v1/video/tag/{code}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<PublishKindBean>> getSpeKindId(@Path("code") String code);

}
