/*
 * Supports completing profile information with two HttpServer requests: one uploads a file body,
 * and the other submits a NewPersonalDataEntity through userAddFormation. The order in which they
 * are used is up to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class TopicPerfectInfoRepository implements IModel {
    private IRepositoryManager mManager;
    public TopicPerfectInfoRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Uses the same uploadNew endpoint as SubmitAttestationRepository.uploadPhoto and returns an
     * UploadBean.
     */
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.uploadNew(json);
    }

    /**
     * The entity is serialized by Retrofit's converter; the result is an untyped envelope.
     */
    public Observable<BaseBean<Object>> userAddFormation(NewPersonalDataEntity json) {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.userAddFormation(json);
    }

}
