/*
 * Declares Retrofit endpoints for background music: browsing, keyword search, favourites and
 * recent use. Each call returns an RxJava Observable, and the request is sent only once that
 * Observable is subscribed. The form-encoded calls under /api/music return BaseJson, while the bgm
 * calls carry a Domain-Name: swagger header, send a caller-built RequestBody and return BaseBean.
 * The first three methods post to the same selectMusic path and differ only in the musicTypeId
 * field and the bean the reply is parsed into. A caller must therefore pick the method whose bean
 * fits the queryType it sends. Form fields passed as null are left out of the body.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BGMTYPELISTBEAN;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.bf.shanmi.mvp.model.entity.GetCollectMusicListBean;
import com.bf.shanmi.mvp.model.entity.GetRecentlyMusicListBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicByKeyWordBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicClassificationBean;
import com.bf.shanmi.mvp.model.entity.SelectMusicsBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 约定了网络请求地址，参数，和返回类型
 */
public interface MusicService {
    /**
     * 获取首页音乐分类
     */
    @FormUrlEncoded()
    @POST("/api/music/v1/selectMusic")
    Observable<BaseJson<SelectMusicsBean>> selectMusics(@Field("queryType") String queryType,
                                            @Field("page") String page, @Field("rows")String rows);
    /**
     * 根据曲风或者是更多音乐获取音乐
     */
    @FormUrlEncoded()
    @POST("/api/music/v1/selectMusic")
    Observable<BaseJson<SelectMusicBean>> selectMusic(@Field("queryType") String queryType,
                                             @Field("page") String page, @Field("rows")String rows);

    /**
     * 根据音乐分类获取音乐
     */
    @FormUrlEncoded()
    @POST("/api/music/v1/selectMusic")
    Observable<BaseJson<SelectMusicClassificationBean>> selectMusicClassification(@Field("queryType") String queryType,
                                                                      @Field("musicTypeId") String musicTypeId,
                                            @Field("page") String page, @Field("rows")String rows);
    /**
     * 根据关键字搜索音乐
     */
    @FormUrlEncoded()
    @POST("/api/music/v1/selectMusicByKeyWord")
    Observable<BaseJson<List<SelectMusicByKeyWordBean>>> selectMusicByKeyWord(@Field("keyWord") String keyWord,
                                            @Field("page") String page, @Field("rows")String rows);
    /**
     * 将音乐名称关键字上报给服务器
     */
    @FormUrlEncoded()
    @POST("/api/music/v1/warnMusicName")
    Observable<BaseJson<Object>> warnMusicName(@Field("keyWord") String keyWord);
    /**
     * 收藏音乐
     */
    @FormUrlEncoded()
    @POST("/api/music/v3/collectMusic")
    Observable<BaseJson<Object>> collectMusic(@Field("musicId") String musicId);

    /**
     * 取消收藏音乐
     */
    @FormUrlEncoded()
    @POST("/api/music/v3/deleteCollectMusic")
    Observable<BaseJson<Object>> deleteCollectMusic(@Field("musicId") String musicId);

    /**
     * 获取视频音轨收藏列表
     */
    @FormUrlEncoded()
    @POST("/api/music/v3/getCollectMusicList")
    Observable<BaseJson<List<GetCollectMusicListBean>>> getCollectMusicList(@Field("page") String page,
                                                                            @Field("rows")String rows);

    /**
     * 视频音轨最近使用音乐添加到最近添加表
     */
    @FormUrlEncoded()
    @POST("/api/music/v3/recentlyMusic")
    Observable<BaseJson<Object>> recentlyMusic(@Field("musicId") String musicId);

    /**
     * 查询用户最近使用的音乐
     */
    @FormUrlEncoded()
    @POST("/api/music/v3/getRecentlyMusicList")
    Observable<BaseJson<List<GetRecentlyMusicListBean>>> getRecentlyMusicList(@Field("page") String page,
                                                                              @Field("rows")String rows);


    /**
     * Paging and filters, if any, travel inside the caller-built body, since the method takes no
     * other parameters; one page comes back as a BgmPagListBean.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/bgm/page/list")
    Observable<BaseBean<BgmPagListBean>> bgm_page_list(@Body RequestBody requestBody);

    /**
     * Pages through the bgm collection list. Its path has no leading slash, so Retrofit resolves
     * it against the base URL's own path rather than the host root as the sibling paths do. The
     * two agree only when the base URL has no path beyond the host.
     */
    @Headers("Domain-Name: swagger")
    @POST("api/v1/bgm/collection/page/list")
    Observable<BaseBean<BgmPagListBean>> bgm_collection_page_list(@Body RequestBody requestBody);
    /**
     * Reads pages of the /used resource that bgmUsed posts to, with the same request shape and
     * BgmPagListBean result as bgm_page_list.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/bgm/used/page/list")
    Observable<BaseBean<BgmPagListBean>> bgm_used_page_list(@Body RequestBody requestBody);
    /**
     * Takes no input and sends no paging, returning a list of bgm types in one response.
     */
    @GET("/api/v1/bgm/type/list")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<BGMTYPELISTBEAN>>> bgm_type_list();


    /**
     * Same path, header, body and result type as bgm_page_list, so either method sends an
     * identical request.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/bgm/page/list")
    Observable<BaseBean<BgmPagListBean>> bgm(@Body RequestBody requestBody);
    /**
     * Posts the caller's body to the collection resource; bgmDelete is the opposite call, naming
     * the item by id in the path instead of in a body.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/bgm/collection")
    Observable<BaseBean<Object>> bgmCollection(@Body RequestBody requestBody);

    @HTTP(method = "DELETE", path = "/api/v1/bgm/collection/{bgmId}", hasBody = true)
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> bgmDelete(@Path("bgmId") String bgmId);

    /**
     * Posts the caller's body to the /used resource whose pages bgm_used_page_list reads back.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/bgm/used")
    Observable<BaseBean<Object>> bgmUsed(@Body RequestBody requestBody);

    /**
     * The name is URL-encoded into the path, and the result is an untyped Object, so callers must
     * read the parsed data themselves.
     */
    @GET("/api/v1/bgm/name/list/{name}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> bgm_name(@Path("name") String name);

}
