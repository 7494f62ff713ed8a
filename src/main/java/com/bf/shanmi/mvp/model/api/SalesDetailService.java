/*
 * Declares two record-list endpoints, one for the user's own income records and one for another
 * user's spending records. Each posts a caller-built RequestBody and returns a BaseBean wrapping a
 * plain, unpaged list of SalesDetailBean.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SalesDetailBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SalesDetailService {
    //收益 记录
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/redPackagePersonalListNew")
    Observable<BaseBean<List<SalesDetailBean>>> getSalesDetail(@Body RequestBody requestBody);

    //查看他人 支出记录
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/redPackageToOthersPersonalListNew")
    Observable<BaseBean<List<SalesDetailBean>>> getSalesDetail2(@Body RequestBody requestBody);
}
