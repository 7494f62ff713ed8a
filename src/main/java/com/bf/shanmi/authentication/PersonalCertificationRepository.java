/*
 * Exposes five network calls for the certification screens as RxJava Observables. Each method asks
 * the repository manager for the HttpServer Retrofit service and returns that service's call as
 * is, without mapping, caching or error handling. The class keeps no state besides the manager, so
 * onDestroy has nothing to release.
 */
package com.bf.shanmi.authentication;

import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class PersonalCertificationRepository implements IModel {
    /**
     * Supplied by the caller. Every request method uses it to obtain the HttpServer service, so it
     * must be non-null before any call.
     */
    private IRepositoryManager mManager;

    public PersonalCertificationRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<QueryAuthenticationStatusBean>> queryAuthenticationStatus() {
        return mManager.createRetrofitService(HttpServer.class).queryAuthenticationStatus();
    }

    /**
     * The request body is passed through unchanged, so building the upload part is up to the
     * caller.
     */
    public Observable<BaseBean<UploadBean>> uploadNew(RequestBody file) {
        return mManager.createRetrofitService(HttpServer.class).uploadNew(file);
    }

    public Observable<BaseBean<Object>> userAddFormation(NewPersonalDataEntity map) {
        return mManager.createRetrofitService(HttpServer.class).userAddFormation(map);
    }

    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(requestBody);
    }

    public Observable<BaseBean<IndustryBean>> getIndustry(){
        return mManager.createRetrofitService(HttpServer.class).getIndustry();
    }

}
