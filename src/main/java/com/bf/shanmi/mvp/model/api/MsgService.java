/*
 * Declares the endpoints for the address list and for the user's own uploaded videos, which can be
 * listed and deleted by id. Each request is sent when its Observable is subscribed.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ConstantBean;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MsgService {

    /**
     * This method posts the caller's body and reads back a single ConstantBean, unlike
     * localVideoList below, which returns a list.
     */
    @POST("/api/v1/user/center/addressList")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<ConstantBean>> addressList(@Body RequestBody requestBody);

    //获取作品列表(我的作品)
    @POST("/api/v1/video/manuscript/page/list")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<List<LocalProductionBean>>> localVideoList(@Body RequestBody requestBody);

    //删除视频
    @DELETE("/api/v1/video/manuscript/{primaryId}")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> videoManage(@Path("primaryId") String primaryId);



}
