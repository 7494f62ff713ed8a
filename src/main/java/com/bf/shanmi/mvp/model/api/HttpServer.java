/*
 * Declares the app's backend HTTP contract as a Retrofit service interface: each abstract method
 * maps one annotated endpoint to a Java signature, and Retrofit generates the implementation at
 * runtime. Almost every method returns an RxJava Observable of BaseBean<T>, so nothing is sent
 * until a subscriber attaches, and the typed payload arrives inside the BaseBean wrapper. Request
 * bodies come in two forms: a prebuilt okhttp RequestBody passes through unchanged, while entity
 * objects such as UserVcrBean or SearchVideoVOEntity are serialized by whatever converter the
 * Retrofit instance was built with. The methods share no state and need no call order among
 * themselves; each subscription issues its own independent request.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.UserMemberBean;
import com.bf.shanmi.mvp.model.entity.ADCheckScheduleEntity;
import com.bf.shanmi.mvp.model.entity.AliVideoRecommendVOBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CommentAndReceiveRedPackageEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationEditorEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListAttentionEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListFriendEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListLatelyEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListRecordEntity;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.IntegralListEntity;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorListEntity;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorRemainBuyEntity;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.NewPersonalInfoEntity;
import com.bf.shanmi.mvp.model.entity.OpenScreenAdEntity;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;
import com.bf.shanmi.mvp.model.entity.ReleaseDiscountSelectorTagEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchVideoTitleBean;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailSelectorSuccessEntity;
import com.bf.shanmi.mvp.model.entity.TopicDetailVideoInfoEntity;
import com.bf.shanmi.mvp.model.entity.UpdateKindRequestTagBean;
import com.bf.shanmi.mvp.model.entity.UploadApproveInfoReqVO;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VerifyStatusBean;
import com.bf.shanmi.mvp.model.entity.VerifyTokenBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.bean.MerchantCertificationBean;
import me.jessyan.armscomponent.commonsdk.bean.WhiteAccountBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Every path below starts with a slash, and under Retrofit's URL rules that resolves it against
 * the host alone, replacing any path segments the base URL carries. Methods annotated with Headers
 * send the Domain-Name value swagger with the request, and the form-encoded methods near the end
 * send no such header.
 */
public interface HttpServer {
    //网络请求通用接口
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/login")
    Observable<BaseBean<LoginMessage>> login(@Body RequestBody enBuild);

    //网络请求通用接口
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/setting/forget/passWord")
    Observable<BaseBean<Object>> forgetPassWord(@Body RequestBody enBuild);

    //网络请求通用接口
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/center/userAttentionUser")
    Observable<BaseBean<Object>> attentionSearch(@Body RequestBody enBuild);

    /**
     * Sends a caller-built body and returns an untyped Object payload. Of the four code-based user
     * endpoints here, it and getCodeNew return Object, while the login-or-register and
     * password-edit calls below return a LoginMessage.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/register/code/post")
    Observable<BaseBean<Object>> getCode(@Body RequestBody enBuild);

    /**
     * Returns the same LoginMessage payload type as login, so callers can handle a code-based
     * login or registration with the same code they use for a password login.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/login/or/register")
    Observable<BaseBean<LoginMessage>> getCodeToLogin(@Body RequestBody enBuild);

    /**
     * Although it edits the password, it declares a LoginMessage payload like the two login calls,
     * so the response is read into the same session model rather than into an empty Object.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/edit/password")
    Observable<BaseBean<LoginMessage>> getCodeToSetPwd(@Body RequestBody enBuild);

    /**
     * Shares the register prefix with getCode but hits a different resource, and also returns an
     * untyped Object, so any data in the reply must be read without a model class.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/register/registeredUserCode")
    Observable<BaseBean<Object>> getCodeNew(@Body RequestBody enBuild);

    //网络请求通用接口
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/diy/query")
    Observable<BaseBean<Object>> queryDiy(@Body RequestBody enBuild);

    //添加视频方法
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/merchantVideo/addVideoInfo")
    Observable<BaseBean<Object>> addVideoInfo(@Body UserVcrBean enBuild);

    //网络请求通用接口
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/diy/edit")
    Observable<BaseBean<Object>> editDiy(@Body RequestBody enBuild);

    //网络请求通用接口
    @Headers({"Domain-Name: swagger"})
    @POST("/search/es_search")
    Observable<BaseBean<Object>> searchAll(@Body RequestBody enBuild);

    /**
     * Takes a raw RequestBody, so the JSON field names for the counter type must be assembled by
     * the caller; the converter does no mapping here.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/addNumByType")
    Observable<BaseBean<Object>> addNumByType(@Body RequestBody enBuild);

    /**
     * Same body convention as addNumByType but a separate resource, so switching between the two
     * means changing only the method called, not the body built.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/addNumByTypeNew")
    Observable<BaseBean<Object>> addNumByTypeNew(@Body RequestBody enBuild);

    /**
     * Declares no body parameter on a POST, so Retrofit sends an empty request body; the reply is
     * parsed into HuaUploadBean.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/voucher/getImgVoucher")
    Observable<BaseBean<HuaUploadBean>> videoGetToken();

    /**
     * Declared on exactly the same path, verb and return type as videoGetToken, so both methods
     * send an identical request and get back the same HuaUploadBean shape.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/voucher/getImgVoucher")
    Observable<BaseBean<HuaUploadBean>> getPictureToken();

    /**
     * Unlike the image-voucher calls, this one passes a typed RequestUploadVideoBean that the
     * converter serializes, and it returns a VideoTokenBean rather than a HuaUploadBean.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/voucher/getVoucher")
       Observable<BaseBean<VideoTokenBean>> getVideoToken(@Body RequestUploadVideoBean enBuild);

    /**
     * Returns a VerifyTokenBean from the faceComparison prefix; the matching status read under the
     * same prefix is queryVerifyResult, which yields a VerifyStatusBean.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/faceComparison/getToken")
    Observable<BaseBean<VerifyTokenBean>> getToken(@Body RequestBody enBuild);

    /**
     * Takes a raw body and returns VerifyStatusBean, so whatever identifiers the status lookup
     * needs must be written into the body by the caller.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/faceComparison/queryVerifyResult")
    Observable<BaseBean<VerifyStatusBean>> queryVerifyResult(@Body RequestBody enBuild);

    /**
     * A bodyless POST returning Object; the list elements, if any, are not typed, so callers read
     * fields from untyped data.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/wishList")
    Observable<BaseBean<Object>> getUserWish();

    /**
     * Creates an entry with POST, whereas the edit call below uses PUT on a sibling path; both
     * take raw bodies.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/userWish/addUserWish")
    Observable<BaseBean<Object>> releaseWish(@Body RequestBody enBuild);

    /**
     * Uses PUT rather than POST, which the server routes separately from the create call on
     * addUserWish.
     */
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/userWish/editUserWish")
    Observable<BaseBean<Object>> updateWish(@Body RequestBody enBuild);

    /**
     * Like getUserWish it sends no body and returns Object, but targets the selfWishlist resource.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/selfWishlist")
    Observable<BaseBean<Object>> getMyselfWish();


    /**
     * Its NewPersonalDataEntity payload is the same type that userAddFormation posts back, so a
     * fetched object can be edited and resent.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/return/getUserPersonal")
    Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(@Body RequestBody enBuild);

    /**
     * Returns NewDynamicListEntity, the shared list model also used by the red-package feed, both
     * search calls and queryDynamicVideoList, so one adapter can render all of them.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/getVideoRecommend")
    Observable<BaseBean<NewDynamicListEntity>> getVideoRecommend(@Body RequestBody enBuild);


    /**
     * Raw body in, NewDynamicListEntity out, matching the other feed-style endpoints in this
     * interface.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/videoRedPackage/dynamicAndAdVideoList")
    Observable<BaseBean<NewDynamicListEntity>> dynamicAndAdVideoList(@Body RequestBody requestBody);

    /**
     * The SearchVideoVOEntity argument is serialized by the converter, so its field names become
     * the JSON keys the server receives.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/search/searchVideo")
    Observable<BaseBean<NewDynamicListEntity>> searchVideo(@Body SearchVideoVOEntity body);

    /**
     * Same request and response types as searchVideo but a different resource, so callers can swap
     * between the two without changing the bodies they build.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/search/searchVideoNew")
    Observable<BaseBean<NewDynamicListEntity>> searchVideoNew(@Body SearchVideoVOEntity body);

    /**
     * A GET with no parameters whose payload is typed directly as a list of BaseVideoBean.
     */
    @GET("/api/v1/video//search/queryHotVideo")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<BaseVideoBean>>> getSearchHotVideoList();

    /**
     * Elements are declared as Object, so each entry arrives in whatever generic form the
     * converter produces for untyped data.
     */
    @GET("/api/v1/search/video/celebrity")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<Object>>> getSearchHotPeopleList();

    /**
     * Despite its name, the payload is a list of SearchVideoTitleBean.
     */
    @GET("/api/v1/return/queryCanSeeIdentity")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<SearchVideoTitleBean>>> queryCanSeeIdentity();

    /**
     * Annotation order doesn't matter to Retrofit; this POST takes a raw body and yields the
     * shared NewDynamicListEntity list model.
     */
    @POST("/api/v1/videoRedPackage/queryDynamicVideoList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<NewDynamicListEntity>> queryDynamicVideoList(@Body RequestBody body);

    /**
     * Same path and payload type as selectVisibleVideoTagByType below, so the two methods send
     * identical GET requests.
     */
    @GET("/api/v1/video/tag/all")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<PublishKindBean>>> queryDynamicAllVideoList();

    /**
     * Identical request to queryDynamicAllVideoList; only the Java method name differs.
     */
    @GET("/api/v1/video/tag/all")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<PublishKindBean>>> selectVisibleVideoTagByType();

    /**
     * The phone string is substituted into the path and URL-encoded by Retrofit; a null value
     * makes Retrofit throw when the call is created instead of sending a request.
     */
    @GET("/api/v1/user/register/code/{phone}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> sms(@Path("phone") String phone);

    /**
     * Also returns a PublishKindBean list, the same element type as the tag/all calls, though from
     * a different resource.
     */
    @GET("/api/v1/video/selectAllVideoTag")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<PublishKindBean>>> queryPartVideoTag();

    /**
     * Payload elements are untyped Object, unlike queryPartVideoTag, which is typed.
     */
    @GET("/api/v1/video/new/homePage/queryPartVideoTag")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<Object>>> queryPartVideoTag1();

    /**
     * Untyped list like queryPartVideoTag1 but from the full queryVideoTag resource.
     */
    @GET("/api/v1/video/new/homePage/queryVideoTag")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<Object>>> queryVideoTag();

    /**
     * The payload is a plain String, so any structure in it has to be parsed by the caller.
     */
    @GET("/api/v1/live/queryHasOnLive")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<String>> queryHasOnLive();

    /**
     * A bodyless GET whose result is parsed into QueryAuthenticationStatusBean.
     */
    @GET("/api/v1/faceComparison/queryAuthenticationStatus")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<QueryAuthenticationStatusBean>> queryAuthenticationStatus();

    /**
     * A bodyless GET whose elements are untyped Object.
     */
    @GET("/api/v1/task/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<Object>>> getTaskList();

    //匹配朋友
    @POST("/api/v1/user/center/friends")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<CommunicationListFriendEntity>> friends(@Body RequestBody body);

    //用户门槛通信对象最近联系人
    @POST("/api/v1/connection/queryConnectionDetailList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<CommunicationListLatelyEntity>> queryConnectionDetailList(@Body RequestBody body);

    //用户门槛通信方式联系记录
    @POST("/api/v1/connection/queryConnectionList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<CommunicationListRecordEntity>> queryConnectionList(@Body RequestBody body);

    //是否可以视频相亲
    @POST("/api/v1/connection/queryPrecondition")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<CommunicationEditorEntity>> queryPrecondition(@Body RequestBody body);

    //更新选中的视频标签
    @POST("/api/v1/video/new/homePage/updateSelectedVideoTag")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> updateSelectedVideoTag(@Body RequestBody body);

    //更新选中的视频标签
    @POST("/api/v1/video/new/homePage/updateSelectedVideoTag")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> updateKindSelectedVideoTag(@Body UpdateKindRequestTagBean body);

    //    关注
    @POST("/api/v1/user/center/attention/unflist")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<CommunicationListAttentionEntity>> unflist(@Body RequestBody body);

    //点赞
    @POST("/api/v1/video/praise")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> praiseVideo(@Body RequestBody body);


    //取消点赞
    @POST("/api/v1/video/praise/cancel")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<ResultBoolean>> praiseCancel(@Body RequestBody body);

    //评论点赞
    @POST("/api/v1/comment/video/praise")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> praiseComment(@Body RequestBody body);
    //取消评论点赞
    @POST("/api/v1/comment/video/praise/cancel")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> cancelPraiseComment(@Body RequestBody body);

    //视频评论
    @POST("/api/v1/comment")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<String>> videoTextComment(@Body RequestBody body);

    //视频评论列表
    @POST("/api/v1/comment/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<TopicDetailCommentListEntity>>> queryVideoTopicList(@Body RequestBody body);

    //根据videoId获取视频信息
    @GET("/api/v1/topicVideo/queryVideoInfoByIds/{videoId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<TopicDetailVideoInfoEntity>> queryVideoInfoById(@Path("videoId") Long videoId);
    //视频评价
    @POST("/api/v1/topicVideo/saveVideoComment")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<TopicDetailCommentSuccessEntity>> comment(@Body RequestBody body);

    //视频选影
    @POST("/api/v1/topicVideo/saveVideoChoose")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<TopicDetailSelectorSuccessEntity>> saveVideoComment(@Body RequestBody body);

    //保存通话关系
    @POST("/api/v1/user/chat/saveCallRelation")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> saveCallRelation(@Body RequestBody body);

    //群聊设置
    @POST("/api/v1/user/group/queryGroupNotifyInfo")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<GroupNotifyInfo>> queryGroupNotifyInfo();

    //获取开屏广告
    @POST("/api/v1/openScreenAd/getOpenScreenAd")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<OpenScreenAdEntity>>> getOpenScreenAd(@Body RequestBody body);

    /**
     * The Long is rendered into the path with toString, so userId 42 yields
     * /api/v1/return/getInFormation/42; a null Long throws at call creation.
     */
    @GET("/api/v1/return/getInFormation/{userId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<NewPersonalInfoEntity>> getInFormation(@Path("userId") Long userId);

    /**
     * Sends the same ADCheckScheduleEntity type that queryADCheckSchedule returns, so a fetched
     * schedule can be filled in and posted back.
     */
    @POST("/api/v1/userAD/checkUserInfo")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> checkUserInfo(@Body ADCheckScheduleEntity entity);

    /**
     * A bodyless GET returning the ADCheckScheduleEntity that checkUserInfo accepts.
     */
    @GET("/api/v1/userAD/queryADCheckSchedule")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<ADCheckScheduleEntity>> queryADCheckSchedule();

    //购买粉丝投流选择标签
    @GET("/api/v1/merchant/queryProductTagList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<ReleaseDiscountSelectorTagEntity>>> queryProductTagList();


    //选择发布动态或作品
    @POST("/api/v1/fansPush/selectDynamicVideoList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<MyWorksSelectorListEntity>> selectDynamicVideoList(@Body RequestBody body);

    //查询剩余可购买投流次数
    @POST("/api/v1/fansPush/remainBuyFansPush")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<MyWorksSelectorRemainBuyEntity>> remainBuyFansPush();

    //发布投流
    @POST("/api/v1/fansPush/releaseFansPush")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> releaseFansPush(@Body RequestBody body);

    //查询有效会员信息
    @GET("/api/v1/user/base")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UserMemberBean>> getUserMemberStatus();


    //获取陪聊投稿记录
    @POST("/api/v1/user/wish/push/history")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> getWishPushHistory(@Body RequestBody requestBody);

    //删除陪聊历史记录
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/wish/push/history/delectpushHistory/{id}")
    Observable<BaseBean<Object>> deleteWishPushHistory(
            @Path("id") String id
    );

    //获取陪聊详情
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/wish/push/history/details/{manageId}")
    Observable<BaseBean<Object>> getWishPushDetails(
            @Path("manageId") String manageId
    );


    //修改投流状态
    @Headers({"Domain-Name: swagger"})
    @DELETE()
    Observable<BaseBean<Object>> lowerShelfPushWish(String manageId);

    //添加陪聊信息
    @GET()
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> AddWishPushInfo(@Body RequestBody body);


    //获取陪聊投稿的观看用户
    @POST("/api/v1/user/wish/push/history/getViewRecord/{manageId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> getWishWatchUser(@Path("manageId") String manageId, @Body RequestBody requestBody);

    //查询白名单
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/common/param/query/{codes}")
    Observable<BaseBean<List<WhiteAccountBean>>> getWhiteAccount(@Path("codes") String codes);


    //查询认证状态
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/merchant/getApproveInfo")
    Observable<BaseBean<MerchantCertificationBean>> getApproveInfo();

    //门店认证数据提交
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/merchant/uploadApproveInfo")
    Observable<BaseBean<Object>> uploadApproveInfo(@Body UploadApproveInfoReqVO body);

    //修改商家基本信息
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/merchant/modifyMerchantInfo")
    Observable<BaseBean<Object>> modifyMerchantInfo(@Body RequestBody body);

    //获取商家信息
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/merchant/getMerchantInfo/{userId}")
    Observable<BaseBean<ShopDetailBean>> getMerchantInfo(@Path("userId") String userId);

    //获取商家拍的视频
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/merchantVideo/queryBuesCollectionList")
    Observable<BaseBean<IndexVideoBean>> queryBuesCollectionList(@Body RequestBody body);


    //视频播放量
    @POST("/api/v1/video/playNum")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> videoPlayCount(@Body RequestBody body);

    //记录观看时长
    @POST("/api/v1/video/recordWatchDuration")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> recordWatchDuration(@Body RequestBody body);

    //行业分类
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/setting/queryBizCate")
    Observable<BaseBean<IndustryBean>> getIndustry();

    //文件上传
    @POST("/aliyun/oss/upload")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UploadBean>> uploadNew(@Body RequestBody body);

    //文件上传（同步回调）
    @POST("/aliyun/oss/upload")
    @Headers({"Domain-Name: swagger"})
    Call<BaseBean<UploadBean>> uploadNewCallback(@Body RequestBody body);

    /**
     * Posts a NewPersonalDataEntity serialized by the converter; fields left null are handled by
     * that converter's null policy.
     */
    @POST("/api/v1/addUser/userAddFormation")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> userAddFormation(@Body NewPersonalDataEntity requestBody);


    /**
     * Takes the user id as a String, unlike getInFormation's Long, so callers pass it already
     * formatted.
     */
    @GET("/api/v1/return/getAliVideoInfo/{userId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<AliVideoRecommendVOBean>> getAliVideoInfo(@Path("userId") String id);

    //用户添加VCR视频
    @POST("/api/v1/addUser/addAliVideoInfo")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> userAddVCR(@Body RequestBody uploadBean);

    /**
     * Form-encoded POST: each Field becomes a key=value pair in the body, Retrofit leaves out any
     * Field whose value is null, and the reply is wrapped in BaseJson rather than BaseBean.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/videoManage")
    Observable<BaseJson<Object>> videoManage(@Field("videoId") String videoId, @Field("opType") String opType);

    /**
     * Sends misId, videoId and opType as form fields; for example misId 7, videoId 9 and opType 1
     * produce the body misId=7&videoId=9&opType=1.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/misAudit")
    Observable<BaseJson<Object>> misAudit(@Field("misId") String misId, @Field("videoId") String videoId, @Field("opType") String opType);

    /**
     * Its path lacks the api segment the neighbouring form calls use, so it resolves to a
     * different route on the host.
     */
    @FormUrlEncoded
    @POST("/video/v1/miAwardDetail")
    Observable<BaseJson<Object>> miAwardDetail(@Field("userId") String userId, @Field("linkId") String linkId);

    /**
     * Paging is passed as strings; page "1" and rows "20" are sent as page=1&rows=20 after userId
     * and linkId, and the payload is an untyped list inside BaseJson.
     */
    @FormUrlEncoded
    @POST("/video/v1/miAwardDetailVideo")
    Observable<BaseJson<List<Object>>> miAwardDetailVideo(@Field("userId") String userId, @Field("linkId") String linkId, @Field("page") String page, @Field("rows") String rows);

    /**
     * Seven string form fields are posted together; any left null, such as msId when none exists,
     * is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/editMs")
    Observable<BaseJson<Object>> editMs(@Field("rangeType") String rangeType, @Field("permType") String permType, @Field("typeArr") String typeArr,
                                        @Field("title") String title, @Field("content") String content, @Field("endTime") String endTime, @Field("msId") String msId);

    /**
     * 查询入驻审批信息
     */
    @POST("/api/v1/user/group/queryGroupAuditList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>>> queryGroupAuditList(@Body PageBean pageBean);

    /**
     * 用户积分列表
     */
    @POST("/api/v1/user/queryIntegralList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<IntegralListEntity>>>> queryIntegralList(@Body RequestBody pageBean);


    /**
     * 问答模块
     * <p>
     * 查询用户未回答的提问
     * 列表
     */
    @POST("/api/v1/pay/askAnswer/unAsk/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> getQuestionNoAnswer(@Body RequestBody pageBean);

    /**
     * 问答模块
     * <p>
     * 查询用户已回答的提问列表
     */
    @POST("/api/v1/pay/askAnswer/ask/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> getQuestionHasAnswer(@Body RequestBody pageBean);


    /**
     * 问答模块
     * <p>
     * 查询我未回答的提问
     * 列表
     */
    @POST("/api/v1/pay/askAnswer/unAnswer/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> MyQuestionNoAnswer(@Body RequestBody pageBean);

    /**
     * 问答模块
     * <p>
     * 查询我已回答的提问
     * 列表
     */
    @POST("/api/v1/pay/askAnswer/answer/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> MyQuestionHasAnswer(@Body RequestBody pageBean);

    /**
     * 问答模块
     * <p>
     * 回答提问
     */
    @POST("/api/v1/pay/askAnswer/answer")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> answerQuestion(@Body RequestBody pageBean);

    /**
     * 问答模块
     *
     * 删除提问
     */
    @POST("/api/v1/pay/askAnswer/delQuestionById/{questionId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> delQuestionById(@Path("questionId") String questionId);

    /**
     * Raw body in, untyped Object out, under the same videoRedPackage prefix as the feed and
     * comment-reward calls.
     */
    @POST("/api/v1/videoRedPackage/watchVideo")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> watchVideo(@Body RequestBody body);
    /**
     * Unlike watchVideo, the reply is typed as CommentAndReceiveRedPackageEntity, so the outcome
     * of the comment-and-receive request can be read from a model class.
     */
    @POST("/api/v1/videoRedPackage/commentAndReceiveRedPackage")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<CommentAndReceiveRedPackageEntity>> commentAndReceiveRedPackage(@Body RequestBody body);
}
