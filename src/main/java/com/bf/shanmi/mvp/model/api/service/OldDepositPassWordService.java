/*
 * Declares one header-tagged Retrofit call that posts a caller-built body to the
 * transaction-password check and returns the reply in a BaseBean.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OldDepositPassWordService {

    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/setting/check/transactionPassword")
    Observable<BaseBean<Object>> checkOldTransactionPassword(@Body RequestBody param);
}
