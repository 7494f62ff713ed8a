/*
 * Declares the background-music endpoints: marking a track as used, adding or removing a
 * favourite, listing music types, paging tracks by type, by past use and by favourites, searching
 * by name or author, and deleting a favourite. bgm and bgm_page_list post to the same path and
 * parse the same BgmPagListBean, so they build identical requests.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BGMTYPELISTBEAN;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Two requests differ from the rest. The favourites page path has no leading slash, so Retrofit
 * resolves it against the base URL's path instead of from the host root. bgmDelete is declared
 * through HTTP with hasBody true but has no Body parameter, so its DELETE goes out with an empty
 * body. The name search URL-encodes the name into the path and returns untyped data.
 */
public interface MusicService {

 /**
 * 修改音乐为已用状态
 */
@POST("/api/v1/bgm/used")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<Object>> bgmUsed(@Body RequestBody requestBody);


/**
 * 收藏或取消收藏背景音乐
 */
@POST("/api/v1/bgm/collection")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<Object>> bgmCollection(@Body RequestBody requestBody);


//根据音乐种类类型获取音乐列表：
@POST("/api/v1/bgm/page/list")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<BgmPagListBean>> bgm(@Body RequestBody requestBody);


//获取音乐类型列表
@GET("/api/v1/bgm/type/list")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<List<BGMTYPELISTBEAN>>> bgm_type_list();


//获取用户已录制过的音乐列表
@POST("/api/v1/bgm/used/page/list")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<BgmPagListBean>> bgm_used_page_list(@Body RequestBody requestBody);

//根据音乐种类类型获取音乐列表页面
@POST("/api/v1/bgm/page/list")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<BgmPagListBean>> bgm_page_list(@Body RequestBody requestBody);


//根据音乐名称/作者模糊查询音乐列表：
@GET("/api/v1/bgm/name/list/{name}")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<Object>> bgm_name(@Path("name") String name);



//按照时间区间获取用户已收藏的音乐列表页面：
@POST("api/v1/bgm/collection/page/list")
@Headers({"Domain-Name:swagger"})
Observable<BaseBean<BgmPagListBean>> bgm_collection_page_list(@Body RequestBody requestBody);


//删除已收藏的音乐
 @HTTP(method = "DELETE",path = "/api/v1/bgm/collection/{bgmId}",hasBody = true)
 @Headers({"Domain-Name:swagger"})
 Observable<BaseBean<Object>> bgmDelete(@Path("bgmId") String bgmId);




}
