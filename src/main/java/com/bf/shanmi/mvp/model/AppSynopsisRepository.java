/*
 * Model for static text pages: the app introduction, the service agreement, the privacy policy and
 * the community convention, each fetched by a PrettynumService call that takes no arguments. All
 * four return BaseBean<Object>, so the payload is untyped and the presenter has to cast or parse
 * it. Each call builds a fresh service proxy from the shared manager and returns the Observable
 * untouched.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.PrettynumService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AppSynopsisRepository implements IModel {

    private IRepositoryManager mManager;

    public AppSynopsisRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * 阐述app是什么
     */
    public Observable<BaseBean<Object>> getShanMiApp() {

        /**
          * 阐述app是什么
         */
        return mManager.createRetrofitService(PrettynumService.class).getShanMiApp();
    }

    /**
     * 服务协议
     */
    public Observable<BaseBean<Object>> getProtocol() {

        /**
         * 服务协议
         */
        return mManager.createRetrofitService(PrettynumService.class).getProtocol();
    }

    /**
     * 隐私政策
     */

    public Observable<BaseBean<Object>> getPrivacyPolicy() {
        /**
         * 隐私政策
         */
        return mManager.createRetrofitService(PrettynumService.class).getPrivacyPolicy();
    }


    /**
     * 社区公约
     */
    public Observable<BaseBean<Object>> getSocietyConvention() {
        /**
         * 社区公约
         */
        return mManager.createRetrofitService(PrettynumService.class).getSocietyConvention();
    }
}
