package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.AttentionHeadData;
import com.bf.shanmi.mvp.model.entity.AttentionItem;
import com.bf.shanmi.mvp.model.entity.AttentionRecommendItem;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ClassificationItem;
import com.bf.shanmi.mvp.model.entity.CommentDetails;
import com.bf.shanmi.mvp.model.entity.CommentDetailsItem;
import com.bf.shanmi.mvp.model.entity.DyanmicBean;
import com.bf.shanmi.mvp.model.entity.FrendData;
import com.bf.shanmi.mvp.model.entity.GiftRankingBean;
import com.bf.shanmi.mvp.model.entity.HotWordBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;
import com.bf.shanmi.mvp.model.entity.PopularityRankBean;
import com.bf.shanmi.mvp.model.entity.RecommendPeopleBean;
import com.bf.shanmi.mvp.model.entity.Refresh;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.model.entity.SearchUserBean;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserHomePage;
import com.bf.shanmi.mvp.model.entity.UserMessages;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;
import com.bf.shanmi.mvp.model.entity.VideoReportTypeBean;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MainService {

    /**
     * 按点赞量查询视频
     * @param page
     * @param userId
     * @param rows
     * @return
     */
    @POST("/common/v1/videoListByLikeCount")
    @FormUrlEncoded
    Observable<BaseJson<List<PopularityRankBean>>> videoListByLikeCount(@Field("page") int page, @Field("userId") String userId , @Field("rows")String rows);

    /**
     * Only userId is sent. The request carries no page or rows, so this list cannot be paged from
     * the client. A null userId is omitted from the form rather than sent empty.
     */
    @POST("/common/v1/recommendList")
    @FormUrlEncoded
    Observable<BaseJson<List<AttentionRecommendItem>>> recommendList(@Field("userId") String userId);

    /**
     * 获取上次刷新的视频地址
     * @param userId
     * @param type
     * type 1刷新3新内容  2刷新5新内容 3 重新登录
     * @return
     */
    @POST("/video/v1/refreshPage")
    @FormUrlEncoded
    Observable<BaseJson<Refresh>> refreshPage(@Field("userId") String userId , @Field("type") String type);

    /**
     * 获取首页视频列表
     * @param page 页码（第一页：page=1）  每页条数：rows=10
     * @param userId            用户id
     * @param machine           机器码
     * @param opType            当前操作
     *                          1首次回调刷新/2逢场刷新/3点击刷新/4逢场刷新(刷新只返回不删除)
     * @param type              0最新1最热
     * @param keyword           搜索对应关键词
     * @param lgt               地址参数
     * @param lat               地址参数
     * @return
     */
    @POST("/video/v1/videoList")
    @FormUrlEncoded
    Observable<BaseJson<List<VideoBean>>> videoList(@Field("page") String page, @Field("rows") String rows,
                                                    @Field("userId") String userId, @Field("machine") String machine,
                                                    @Field("opType") String opType, @Field("type") String type,
                                                    @Field("keyword") String keyword, @Field("lgt") String lgt, @Field("lat") String lat);


    /**
     * 获取首页视频列表--根据type类型
     * @param page 页码（第一页：page=1）  每页条数：rows=10
     * @param userId            用户id
     * @param machine           机器码
     * @param opType            当前操作
     *                          1首次回调刷新/2逢场刷新/3点击刷新/4逢场刷新(刷新只返回不删除)
     * @param type              类型
     * @param keyword           搜索对应关键词
     * @param lgt               地址参数
     * @param lat               地址参数
     * @return
     */
    @POST("/video/v1/videoListType")
    @FormUrlEncoded
    Observable<BaseJson<List<VideoItem>>> videoListType(@Field("page") String page, @Field("rows") String rows,
                                                        @Field("userId") String userId, @Field("machine") String machine,
                                                        @Field("typeKw") String typeKw,
                                                        @Field("type") String type,
                                                        @Field("keyword") String keyword, @Field("lgt") String lgt, @Field("lat") String lat,
                                                        @Field("opType") String opType);


    /**
     * 根据linkId获取单个视频消息
     * @param linkId      视频地址
     * @param lgt           地址参数
     * @param lat           地址参数
     * @return
     */
    @POST("/api/video/v1/getSingleVideo")
    @FormUrlEncoded
    Observable<BaseJson<VideoBean>> getSingleVideo(@Field("linkId") String linkId, @Field("lgt") String lgt, @Field("lat") String lat);

    /**
     * 点击用户头像获取用户信息
     * @param userId
     * @param linkId
     * @param lookUserId
     * @param isEncrypt
     * @return
     */
    @POST("/user/v1/indexInfo")
    @FormUrlEncoded
    Observable<BaseJson<UserHomePage>> indexInfo(@Field("userId") String userId, @Field("linkId") String linkId, @Field("lookUserId") String lookUserId, @Field("isEncrypt") String isEncrypt);

    /**
     * 获取用户主页信息
     * @param requestBody
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/center/information")
    Observable<BaseBean<PersonPageBean>> indexInfoNew(@Body RequestBody requestBody);
    /**
     * 用户礼物列表
     *
     */
    @POST("/user/v1/userGiftList")
    @FormUrlEncoded
    Observable<BaseJson<List<GiftRankingBean>>> userGiftList(@Field("linkId") String linkId, @Field("userId") String userId,@Field("page") String page,@Field("rows") String rows);


    /**
     * @param userId                用户ID
     * @param lookUserId            查看用户ID
     * @param opType                视频类型(0最新,1最热)
     * @param page                  页码（第一页：page=1）
     * @param rows                  每页条数：rows=10
     * @return
     */
    @POST("/video/v1/indexInfoVideo")
    @FormUrlEncoded
    Observable<BaseJson<List<VideoItem>>> indexInfoVideo(@Field("userId") String userId,@Field("lookUserId") String lookUserId,
                                                         @Field("opType") String opType, @Field("page")String page,
                                                         @Field("rows")String rows);

    /**
     * 观看视频
     * @param userId                用户id
     * @param linkId                视频id
     * @return
     */
    @POST("video/v1/watchVideo")
    @FormUrlEncoded
    Observable<BaseJson<Object>> watchVideo(@Field("userId") String userId ,@Field("linkId") String linkId);


    /**
     * 点赞视频
     * @param linkId                视频id
     * @return
     */
    @POST("/api/video/v1/praise")
    @FormUrlEncoded
    Observable<BaseJson<ResultBoolean>> praise(@Field("linkId") String linkId);


    /**
     * 评论详情
     * @param commentId             评论id
     * @param userId                自己的userid
     * @return
     */
    @POST("/api/comment/v1/commentDetail")
    @FormUrlEncoded
    Observable<BaseJson<CommentDetails>> commentDetail(@Field("commentId") String commentId, @Field("userId") String userId);

    /**
     * 评论的回复列表
     * @param commentId             评论id
     * @param page                  页数
     * @param rows                  每页条数
     * @return
     */
    @POST("/api/comment/v1/commentReplyList")
    @FormUrlEncoded
    Observable<BaseJson<List<CommentDetailsItem>>> commentReplyList(@Field("commentId") String commentId, @Field("page") String page, @Field("rows") String rows);

    /**
     * 获取热门搜索关键词
     * @param page                      页数
     * @param rows                      每页条数
     * @return
     */
    @POST("/common/v1/hotWord")
    @FormUrlEncoded
    Observable<BaseJson<List<HotWordBean>>> hotWord(@Field("page") String page,@Field("rows") String rows);


    /**
     * 查询视频分类
     * @param type                      类型（videoTypeV8  videoCaseTypeV8）
     *                                  videoCaseTypeV8 是 特殊分类   videoTypeV8 是 大分类的分类
     * @return
     */
    @POST("/common/v1/videoCategory")
    @FormUrlEncoded
    Observable<BaseJson<List<ClassificationItem>>> videoCategory(@Field("type") String type);

    /**
     * 查看视频
     * @param videoId                      视频id
     * @param isCoupons                    是否使用优惠券（0不使用/1使用）
     *
     * 返回 data.playUrl 播放地址
     *
     * */
    @POST("/api/video/v1/unlockVideo")
    @FormUrlEncoded
    Observable<BaseJson<UnlockVideoBean>> unlockVideo(@Field("videoId") String videoId,@Field("isCoupons") String isCoupons);

    /**
     * 首页视频在分类右侧固定广告  如果上方广告的点击链接没选择则相当于是分类的下拉框  选择点击短视频类型则跳转短视频类型列表  这个是返回pm8视频
     * @param userId                      自己的userid  如果上方广告的点击链接没选择则相当于是分类的下拉框
     * 返回   按金额从大到小排序分页
     * */
    @POST("/common/v1/msVideoByTotalMoney")
    @FormUrlEncoded
    Observable<BaseJson<List<VideoItem>>> msVideoByTotalMoney(@Field("page") int page,@Field("userId")String userId,@Field("rows") String rows);


    /**
     * 首页视频在分类右侧固定广告  如果上方广告的点击链接没选择则相当于是分类的下拉框  选择点击短视频类型则跳转短视频类型列表  这个是返回pm8视频
     * @param userId                      自己的userid  如果上方广告的点击链接没选择则相当于是分类的下拉框
     * 返回   按人数从大到小排序分页
     * */
    @POST("/common/v1/msVideoByUserMoney")
    @FormUrlEncoded
    Observable<BaseJson<List<VideoItem>>> msVideoByUserMoney(@Field("page") int page,@Field("userId")String userId,@Field("rows") String rows);


    /**
     * 按解锁查询视频列表
     * @param page                        页数
     * @param userId                      自己的userid
     * @param rows                        每页条数
     * */
    @POST("/common/v1/videoByUnlock")
    @FormUrlEncoded
    Observable<BaseJson<List<VideoBean>>> videoByUnlock(@Field("page") int page,@Field("userId")String userId,@Field("rows") String rows);


    /**
     * 搜索
     * @param keyword       搜索内容
     * @param type          1 搜索视频  2 搜索用户
     * @param page          页数
     * @param userId
     * @param rows
     * @return
     */
    @POST("/common/v1/search")
    @FormUrlEncoded
    Observable<BaseJson<SearchResultBean>> search(@Field("keyword") String keyword, @Field("type") String type, @Field("page") String page, @Field("userId") String userId, @Field("rows") String rows);

    /**
     * Compared with search, this variant sends onlineType and no userId, and onlineType sits
     * between type and page. Calls moved over from search must shift their arguments. Because
     * every parameter is a String, a misplaced argument still compiles and is sent under the wrong
     * field name. The response parses into the same SearchResultBean as search.
     */
    @POST("/api/common/v3/search")
    @FormUrlEncoded
    Observable<BaseJson<SearchResultBean>> searchNew(@Field("keyword") String keyword, @Field("type") String type, @Field("onlineType") String onlineType, @Field("page") String page, @Field("rows") String rows);

    /**
     * 搜索所有
     * @param requestBody
     *      Params.newInstance()
     *       .push("keyword", "")
     *       .push("page", "")
     *       .push("num", "10")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/search/all")
    Observable<BaseBean<SearchResultBean>> searchAll(@Body RequestBody requestBody);

    /**
     * 搜索用户
     * @param requestBody
     *      Params.newInstance()
     *       .push("keyword", "")
     *       .push("page", "")
     *       .push("num", "10")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/search/user/page")
    Observable<BaseBean<SearchUserBean>> searchUser(@Body RequestBody requestBody);

    /**
     * 搜索闪拍
     * @param requestBody
     *      Params.newInstance()
     *       .push("keyword", "")
     *       .push("page", "")
     *       .push("num", "10")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/search/video/page")
    Observable<BaseBean<SearchShanpaiBean>> searchShanpai(@Body RequestBody requestBody);

    /**
     * 搜索伪独家
     * @param requestBody
     *      Params.newInstance()
     *       .push("keyword", "")
     *       .push("page", "")
     *       .push("num", "10")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/search/video/lock/page")
    Observable<BaseBean<SearchUnlockBean>> searchUnlock(@Body RequestBody requestBody);

    /**
     * 关注搜索
     * @param requestBody
     *      Params.newInstance()
     *       .push("keyword", "")
     *       .push("page", "")
     *       .push("num", "10")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/center/userAttentionUser")
    Observable<BaseBean<Object>> attentionSearch(@Body RequestBody requestBody);

    /**
     * 动态搜索
     * @param requestBody
     * Params.newInstance()
     *       .push("userId", "")
     *       .push("adcode", "")
     *       .push("type", 1)
     *       .push("num", "10")
     *       .push("page", "")
     *       .push("os", "")
     *       .push("device", "")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/dynamic/list")
    Observable<BaseBean<DyanmicBean>> show(@Body RequestBody requestBody);

    /**
     *
     * @param linkId        关注用户的id
     * @return
     */
    @POST("/api/friends/v1/attention")
    @FormUrlEncoded
    Observable<BaseJson<ResultBoolean>> attention(@Field("linkId") String linkId);

    /**
     * 根据用户关注回显用户头像
     * 首页显示 的
     * @param page          第几页
     * @param rows          没页条数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/indexAttentionList")
    Observable<BaseJson<List<AttentionItem>>> indexAttentionList(@Field("page")String page, @Field("rows") String rows);
    /**
     * 关注列表
     *
     * @param page          第几页
     * @param rows          每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/attentionList")
    Observable<BaseJson<AttentionHeadData>> attentionList(@Field("page") String page, @Field("rows") String rows);





    /**
     * 视频管理
     * @param videoId                   视频id
     * @param opType                    操作类型
     * @return
     */
    @POST("/api/video/v1/videoManage")
    @FormUrlEncoded
    Observable<BaseJson<Object>> videoManage(@Field("videoId") String videoId, @Field("opType") String opType);


    /**
     * 查询视频举报类型
     * @return
     */
    @GET("/api/v1/video/report/type")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<VideoReportTypeBean>>> videoReportType();

    /**
     * 举报视频
     * @param requestBody
     * Params.newInstance()
     *       .push("videoId", "")
     *       .push("reportType", "1")
     *       .push("rep", "")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/video/report")
    Observable<BaseBean<Object>> videoReports(@Body RequestBody requestBody);

    /**
     * 举报视频
     * @param videoId
     * @param keyword
     * @return
     */
    @POST("/api/video/v1/videoReport")
    @FormUrlEncoded
    Observable<BaseJson<Object>> videoReport(@Field("videoId") String videoId, @Field("keyword") String keyword);

    /**
     * 获取视频录制时长
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/videoTime")
    Observable<BaseJson<ShootTimeBean>> videoTime(@Field("") String content);

    /**
     * 获取个人信息
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/detailInfo")
    Observable<BaseJson<PersonalDetails>> detailInfo(@Field("") String content);

    /**
     * 获取粉丝用户的身份信息
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/sideInfo")
    Observable<BaseJson<UserMessages>> sideInfo(@Field("") String content);

    /**
     * 修改用户头像
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/upload")
    Observable<BaseJson<PersonalDetails>> updateAvator(@Field("") String content);


    /**
     * 获取粉丝列表
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/friends")
    Observable<BaseJson<List<FrendData>>> friends(@Field("page") String page, @Field("rows") String rows);

    /**
     * 获取已邀请的用户
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/v2/invitationUserList")
    Observable<BaseJson<List<RecommendPeopleBean>>> invitationUserList(@Field("page") String page, @Field("rows") String rows);

    // 获取钱包余额
    @Headers("Domain-Name: swagger")
    @GET("/api/v1/user/wallet/balance")
    Observable<BaseBean<WalletSunshaneBean>> getWalletSunshaneData();

}
