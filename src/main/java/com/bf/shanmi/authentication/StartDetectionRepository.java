/*
 * Thin model for the verification flow. Each method builds the HttpServer Retrofit service through
 * the repository manager and returns the request without running it, so the presenter chooses
 * threads and subscription. Three methods return Observables, while uploadPhotoCallback returns a
 * plain Call so the presenter can enqueue it with a callback that reports progress.
 */
package com.bf.shanmi.authentication;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.model.entity.VerifyStatusBean;
import com.bf.shanmi.mvp.model.entity.VerifyTokenBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * <p>
 * 功能描述:实人认证models
 */

public class StartDetectionRepository implements IModel {
    /**
     * The only source of Retrofit services here; the repository keeps no other state, which is why
     * onDestroy is empty.
     */
    private IRepositoryManager mManager;

    public StartDetectionRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    @Override
    public void onDestroy() {
    }

    /**
     * 上传图片
     */
    public Observable<BaseBean<UploadBean>> uploadPhoto(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).uploadNew(requestBody);
    }


    /**
     * 获取token
     */
    public Observable<BaseBean<VerifyTokenBean>> getToken(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).getToken(requestBody);
    }


    /**
     * 上传照片带进度条
     */
    public Call<BaseBean<UploadBean>> uploadPhotoCallback(FileRequestBody fileRequestBody) {
        return mManager.createRetrofitService(HttpServer.class).uploadNewCallback(fileRequestBody);
    }

    /**
     * 查询结果
     */
    public Observable<BaseBean<VerifyStatusBean>> queryVerifyResult(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).queryVerifyResult(requestBody);
    }
}
