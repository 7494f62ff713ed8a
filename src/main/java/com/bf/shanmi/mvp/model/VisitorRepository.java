/*
 * Provides visitor-list actions: reading visitors through VisitorService, removing one by user id,
 * following through MainService.attentionSearch and blocking through CommonService.addBlackList,
 * each as a pass-through Retrofit observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.VisitorService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ResVisitorBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class VisitorRepository implements IModel {
    private IRepositoryManager mManager;

    public VisitorRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<BaseBean<ResVisitorBean>> getVisitorList(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(VisitorService.class).getVisitorList(requestBody);
    }

    public Observable<BaseBean<Object>> deleteVisitor(String fromUserId) {
        return mManager.createRetrofitService(VisitorService.class).deleteVisitor(fromUserId);
    }

    /**
     * Named attention here but calls attentionSearch on MainService.
     */
    public Observable<BaseBean<Object>> attention(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).attentionSearch(requestBody);
    }

    public Observable<BaseBean<Object>> addBlackList(RequestBody requestBody) {
        return mManager.createRetrofitService(CommonService.class).addBlackList(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
