/*
 * Declares the Retrofit endpoints behind the app's main screens: call records, profile pages and
 * follows, user comments, people, group and video search, video sharing and reporting, user
 * reports, wallet balance and single-video lookup. Each method only describes a request. The
 * returned RxJava Observable sends nothing until subscribed, and it makes one HTTP request for
 * each subscription. Every method carries the same Domain-Name header, with the value swagger. All
 * replies except checkGroupUser's are wrapped in BaseBean. Most methods take a RequestBody that
 * the caller builds, so the body's format and fields are set by callers, not here.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.SearchAllNetParamVoBean;
import com.bf.shanmi.mvp.model.ShareStateBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;
import com.bf.shanmi.mvp.model.entity.DyanmicBean;
import com.bf.shanmi.mvp.model.entity.EncryptionBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.ReportBean;
import com.bf.shanmi.mvp.model.entity.ReportingOthersListBean;
import com.bf.shanmi.mvp.model.entity.ReportingOthersPresenterBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.model.entity.SearchUserBean;
import com.bf.shanmi.mvp.model.entity.SkillPageBean;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.model.entity.UserCommentReply;
import com.bf.shanmi.mvp.model.entity.VideoReportTypeBean;
import com.bf.shanmi.mvp.model.entity.WalletShowItemEntity;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MainService {
    //保存通话关系
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/chat/saveCallRelation")
    Observable<BaseBean<Object>> saveCallRelation(@Body RequestBody requestBody);
    /**
     * The profile comes back as a SkillPageBean. The path names no user, so the caller's body must
     * say which user is wanted.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/center/userInformation")
    Observable<BaseBean<SkillPageBean>> indexInfoNew(@Body RequestBody requestBody);

    //获取用户是否已经加群
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/group/checkGroupUser/{groupId}/{userId}")
    Observable<CheckGroupBean> checkGroupUser(@Path("groupId") String groupId,@Path("userId") String userId);


    //查询账户信息
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/queryShowItem")
    Observable<BaseBean<WalletShowItemEntity>> queryShowItem();

    //获取签名
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/encryption")
    Observable<BaseBean<EncryptionBean>> getEncryption(@Body RequestBody requestBody);

    /**
     * 查询当前用户可以查看的身份类型
     * @return
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/return/queryCanSeeIdentity")
    Observable<BaseBean<List<QueryCanSeeIdentityBean>>> queryCanSeeIdentity();


    //关注
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/center/userAttentionUser")
    Observable<BaseBean<Object>> attentionSearch(@Body RequestBody requestBody);
    //查询推荐用户和推荐群聊
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/search/queryRecommendUserAndGroup")
    Observable<BaseBean<RecommendUserAndGroupBean>> queryRecommendUserAndGroup();

    //查询视频分享后的信息
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/share")
    Observable<BaseBean<ShareStateBean>> getVideoShare(@Body RequestBody requestBody);
    /**
     * The reply is parsed into one DyanmicBean, not into the PageBean list wrapper that the search
     * calls below use.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/dynamic/list")
    Observable<BaseBean<DyanmicBean>> show(@Body RequestBody requestBody);

    /**
     * This method has the same request shape and result type as getCitySearchPeopleNew. Only the
     * path differs, so callers choose the endpoint by choosing the method.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/searchPeople")
    Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeople(@Body RequestBody requestBody);

    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/searchPeopleNew")
    Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getCitySearchPeopleNew(@Body RequestBody requestBody);

    /**
     * The followed-users list shares its PageBean<List<SearchPeopleBean>> result with the people
     * searches, so both kinds of reply parse the same way.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/findAttention")
    Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getFindAttention(@Body RequestBody requestBody);
    /**
     * This method posts to the same findUsers path as findGroup below. The two differ only in how
     * the reply is parsed: here as pages of SearchPeopleBean, there as a MyCircleListBean. The
     * server's reply must therefore fit whichever type the caller picks.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/findUsers")
    Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> getSearchPeople(@Body RequestBody requestBody);
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/findUsers")
    Observable<BaseBean<MyCircleListBean>> findGroup(@Body RequestBody requestBody);

    /**
     * Comments and their replies are fetched as separate paged lists. Any paging values must
     * travel in the body, since neither method has another parameter.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userComment/queryUserCommentList")
    Observable<BaseBean<PageBean<List<UserComment>>>> queryUserCommentList(@Body RequestBody requestBody);

    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userComment/queryUserCommentReplyList")
    Observable<BaseBean<PageBean<List<UserCommentReply>>>> queryUserCommentReplyList(@Body RequestBody requestBody);

    /**
     * Adding and deleting a comment return untyped data. The result can only be judged from the
     * BaseBean wrapper.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userComment/addUserComment")
    Observable<BaseBean<Object>> addUserComment(@Body RequestBody requestBody);

    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userComment/delUserComment")
    Observable<BaseBean<Object>> delUserComment(@Body RequestBody requestBody);

    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/all")
    Observable<BaseBean<SearchResultBean>> searchAll(@Body RequestBody requestBody);
    /**
     * searchGroupNew parses group hits as a MyCircleListBean, while searchGroup below parses them
     * as pages of SearchPeopleBean. Switching between the two methods changes the result type
     * callers must handle.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/searchGroupNew")
    Observable<BaseBean<MyCircleListBean>> searchGroupNew(@Body RequestBody requestBody);
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/searchGroup")
    Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> searchGroup(@Body RequestBody requestBody);
    /**
     * The user, video and locked-video searches each parse into their own result bean rather than
     * a shared PageBean.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/user/page")
    Observable<BaseBean<SearchUserBean>> searchUser(@Body RequestBody requestBody);
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/video/page")
    Observable<BaseBean<SearchShanpaiBean>> searchShanpai(@Body RequestBody requestBody);
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/video/lock/page")
    Observable<BaseBean<SearchUnlockBean>> searchUnlock(@Body RequestBody requestBody);

    //查询视频举报类型
    @GET("/api/v1/video/report/type")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<List<VideoReportTypeBean>>> videoReportType();

    @POST("/api/v1/video/report")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> videoReports(@Body ReportBean param);

    /**
     * The search parameters arrive as a SearchAllNetParamVoBean, which the converter serialises.
     * The result is the same paged SearchPeopleBean list the other people searches use.
     */
    @POST("/api/v1/search/findAllNetPeople")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<PageBean<List<SearchPeopleBean>>>> findAllNetPeople(@Body SearchAllNetParamVoBean searchAllNetParamVoBean);

    @GET("/api/v1/user/report/getReportTypeList")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<List<ReportingOthersListBean>>> getReportTypeList();
    /**
     * The report is sent as a ReportingOthersPresenterBean, serialised by the converter. The
     * reply's data is untyped.
     */
    @POST("/api/v1/user/report/reportingUsers")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> reportingUsers(@Body ReportingOthersPresenterBean vo);


    @GET("/api/v1/user/wallet/balance")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<WalletSunshaneBean>> getWalletSunshaneData();

   /**
    * The answer is a boxed Boolean inside BaseBean. Unboxing it straight into a boolean throws
    * NullPointerException if the value is null.
    */
   @GET("/api/v1/userElf/check/elfin")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Boolean>> getUserType();

    /**
     * Retrofit URL-encodes the video id into the path and rejects a null id with
     * IllegalArgumentException before any request is sent.
     */
    @GET("/api/v1/video/queryById/{videoId}")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<BaseVideoBean>> queryById(@Path("videoId") String videoId);
}
