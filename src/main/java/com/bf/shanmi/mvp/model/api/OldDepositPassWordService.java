/*
 * Declares one endpoint that posts a body the caller builds to check the current transaction
 * password. The data part is untyped, so the outcome is read from the BaseBean wrapper.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OldDepositPassWordService {
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/setting/check/transactionPassword")
    Observable<BaseBean<Object>> checkOldTransactionPassword(@Body RequestBody requestBody);
}
