/*
 * Model for an about-us screen. Each method builds a Retrofit service proxy through the injected
 * repository manager and returns that proxy's Observable unchanged, so no request is sent until a
 * presenter subscribes. The methods share only the manager field and need no call order, and
 * onDestroy has nothing to release.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.api.PrettynumService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ServiceBean;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * @desc 关于我们
 */
public class AboutMyRepository implements IModel {

    /**
     * Supplies the Retrofit service proxies; every method here reads it, so it must be set through
     * the constructor before any call.
     */
    private IRepositoryManager mManager;

    public AboutMyRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
    * 查邮箱
    */
    public Observable<BaseBean<Object>> getEmail() {

        /**
         * 查邮箱
         */
        return mManager.createRetrofitService(PrettynumService.class).getEmail();
    }

    /**
     * 平台服务支持 (phone, WeChat, QQ by type)
     */
    public Observable<BaseJson<ServiceBean>> commonData(String type) {
        // Unlike getEmail, this uses the PrettynumService interface from the api.service package,
        // not the one imported from the api package, so changes to one interface do not reach the
        // other.
        return mManager.createRetrofitService(com.bf.shanmi.mvp.model.api.service.PrettynumService.class).commonData(type);
    }

    /**
     * 查询版本号
     */
    public Observable<BaseBean<UpdataAppBean>> upApp(String appType) {
        return mManager.createRetrofitService(LogInService.class).upApp(appType);
    }

    /**
     * Forwards a request body the caller has already built to LogInService.saveRecord; encoding
     * the body's content is the caller's job.
     */
    public Observable<BaseBean<Object>> saveRecord(RequestBody appType) {
        return mManager.createRetrofitService(LogInService.class).saveRecord(appType);
    }

    /**
     * 日志上传
     */
    public Observable<BaseBean<UploadLogBean>> uploadFile(RequestBody appVersion){
        return mManager.createRetrofitService(LogInService.class).uploadFile(appVersion);
    }

    /**
     * Passes the error bean object itself rather than a RequestBody, which leaves turning the bean
     * into a request to the Retrofit service layer.
     */
    public Observable<BaseBean<Object>> saveErrRecord(SaveAppErrVOBean data){
        return mManager.createRetrofitService(LogInService.class).saveErrRecord(data);
    }
}
